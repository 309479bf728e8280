/*
 * Encodes each outgoing request and decodes the server's reply. encodeRequest builds the request
 * XML, generates a fresh 24-character key, stores it on the request, RSA-encrypts it, encrypts the
 * XML with it, and joins the device id, encrypted key, body and digest with '|'. handleResponse
 * splits the reply on '|', decrypts the body with that same stored key when the header is "1", and
 * then hands the XML to the request's parser. For any other header it keeps the plain body and
 * signature in static fields and calls onResponse. The static helpers wrap DesEdeCipher with a
 * caller-supplied key and return fallbacks instead of throwing.
 */
package com.unionpay.upomp.tbow.network;

import com.unionpay.upomp.tbow.utils.Base64;
import com.unionpay.upomp.tbow.utils.ByteAccumulator;
import com.unionpay.upomp.tbow.utils.DesEdeCipher;
import com.unionpay.upomp.tbow.utils.HashUtil;
import com.unionpay.upomp.tbow.utils.PinBlock;
import com.unionpay.upomp.tbow.utils.RsaCipher;
import com.unionpay.upomp.tbow.utils.ShareConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.security.SecureRandom;
import java.util.Random;

public class MessageCodec {

    private static String deviceId = "";
    private static String defaultKey = "";
    private static String sessionKey = "";
    private static String cipherKey;
    private static String keyPrefix = "";
    private static String keySuffix = "";
    public static String lastResponse = "";
    public static String lastSignature = "";
    
    /**
     * Each character is a lowercase letter or a digit, with even odds. nextInt(26)+97 covers 'a'
     * to 'z', and nextInt(10) gives 0 to 9. For example, len 3 may give "a7k", and a len of zero
     * or less gives "".
     */
    public static String randomString(int len) {
    	Random random = new SecureRandom();
    	String resultStr = "";
    	for ( int i = 0; i< len;i++ ) {
    		// nextInt(2) yields only 0 or 1, so the remainder leaves it unchanged and exactly one
    		// case runs per character.
    		switch(random.nextInt(2) % 2)
    		{
    			case 0:int ran1 = random.nextInt(26) + 97;
    				   resultStr += String.valueOf((char)ran1);
    				   break;
    			case 1:int ran2 = random.nextInt(10);
    				   resultStr += String.valueOf(ran2);
    				   break;
    		}
    		
    	}
    	return resultStr;
    }

    /**
     * Decrypts with the caller's key k. On any exception it returns the input text unchanged, so
     * the caller gets the ciphertext back rather than an error.
     */
    public static String decryptText(String text, String k) {
        resetKeys();
        resetPrefix();
        cipherKey = keyPrefix + keySuffix;

        try {
            return DesEdeCipher.decrypt(text, k);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return text;
        }
    }

    /**
     * Builds a PIN block from the password and card number, then RSA-encrypts it with the server
     * key. Any failure yields "".
     */
    public static String encryptPin(char[] pan, char[] password) {

        PinBlock pin = new PinBlock();

        String encrypted = "";

        try {
            encrypted = RsaCipher.encryptWithServerKey(pin.getPinBlock(password, pan));
        }
        catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return encrypted;
    }

    private static void resetKeys() {
        defaultKey = "PLACEHOLDER_KEY";
        sessionKey = "";
    }

    public static void setDeviceId(String deviceId) {
        MessageCodec.deviceId = deviceId;
    }

    /**
     * Encrypts the platform-default-charset bytes of text under k. Any exception, including a
     * NullPointerException from a null text, is caught and yields "".
     */
    public static String encryptData(String text, String k) {
        resetKeys();
        resetPrefix();
        cipherKey = keyPrefix + keySuffix;

        try {
            return DesEdeCipher.encrypt(text.getBytes(), k);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    private static void resetPrefix() {
        keyPrefix = "";
        keySuffix = "";
    }

    /**
     * Empty input is returned as is, without calling the cipher. A null text throws a
     * NullPointerException at the equals check, which sits outside the try.
     */
    public static String decryptIfPresent(String text, String k) {
        if (!text.equals("")) {
            resetKeys();
            resetPrefix();
            cipherKey = keyPrefix + keySuffix;

            try {
                return DesEdeCipher.decrypt(text, k);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return text;
            }
        }
        else {
            return text;
        }
    }

    /**
     * Empty input gives "" without encrypting. Otherwise this behaves like encryptData.
     */
    public static String encryptDataIfPresent(String text, String k) {
        if (!text.equals("")) {
            resetKeys();
            resetPrefix();
            cipherKey = keyPrefix + keySuffix;

            try {
                return DesEdeCipher.encrypt(text.getBytes(), k);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return "";
            }
        }
        else {
            return "";
        }
    }

    /**
     * build() must run before clearBuffer(), and the new key must be stored on the request before
     * handleResponse runs, because the reply is decrypted with request.key. If RSA or DES throws,
     * key and body stay "" and the message is still assembled with those fields empty.
     */
    public String encodeRequest(XmlRequest request) {
        String header = Base64.encode(deviceId.getBytes());
        String body = "";
        String key = "";
        String signature = "";

        ByteAccumulator xmlBytes = request.build();
        // A new key is made on every call, so each getRequestBody call produces a different
        // ciphertext and a different reply key.
        request.key = MessageCodec.randomString(24);
        try {
            key = RsaCipher.encryptWithPublicKey(request.key);
            body = DesEdeCipher.encrypt(xmlBytes.toByteArray(), request.key);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The digest covers the plaintext XML bytes, not the encrypted body.
        signature = Base64.encode(HashUtil.digest(xmlBytes.toByteArray()));

        String encoded = header + "|"
                + key + "|"
                + body + "|"
                + signature;
        // Every space is removed from the whole joined message, including the Base64 segments.
        encoded = encoded.replace(" ", "");
        // This nulls the request's buffer, and the next buildHeader recreates it.
        request.clearBuffer();
        System.gc();
        return encoded;
    }

    /**
     * Lines are concatenated without separators, so line breaks in the reply are dropped before
     * splitting.
     */
    public void handleResponse(XmlRequest request, InputStream serverStream) throws IOException {
        String encoded;
        BufferedReader rd = new BufferedReader(new InputStreamReader(serverStream));

        StringBuilder respBuffer = new StringBuilder();

        try {
            while ((encoded = rd.readLine()) != null) {
                respBuffer.append(encoded);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

        encoded = respBuffer.toString();
        ShareConfig.logInfo("", encoded);

        // The first '|' ends the header, the second ends the body, and the rest is the signature.
        // For example, "1|abc|xyz" gives "1", "abc" and "xyz". With fewer than two '|', indexOf
        // returns -1 and substring throws an unchecked StringIndexOutOfBoundsException, not an
        // IOException.
        int start = 0, end;
        end = encoded.indexOf("|", start);
        String header = encoded.substring(start, end);
        start = end + 1;
        end = encoded.indexOf("|", start);
        String body = encoded.substring(start, end);
        String sig = encoded.substring(end + 1);

        // A decrypt failure is rethrown as an IOException wrapping its cause, so RequestTask
        // records it as a failure.
        if (header.equals("1")) {
            try {
                body = DesEdeCipher.decrypt(body, request.key);
            }
            catch (Exception e) {
                e.printStackTrace();
                throw new IOException(e);
            }

            ShareConfig.logVerbose("" + request.getRequestName(), body);
            request.parseXml(new StringReader(body));
        }
        else {
            ShareConfig.logVerbose("", "" + body);
            lastResponse = body;
            String decoded = Base64.decode(sig).toString();
            ShareConfig.logVerbose("", decoded);
            lastSignature = decoded;
            request.onResponse(body);
        }
    }
}
