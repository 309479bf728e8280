/*
 * Stand-in for the plugin's native library "UnionPay" (com.unionpay.upomp.tbow.network.MyJni).
 * Not part of the library: the Maven build compiles it with gcc for the tests and the start example.
 * It hands out keys of its own: 24-character 3DES keys where the plugin uses the key as such, and for
 * getKey5 the MD5 (upper-case hex) of the config asset src/main/assets/upomp_tbow_config.xml that
 * the project ships; change it together with that file.
 */
#include <jni.h>
#include "com_unionpay_upomp_tbow_network_MyJni.h"

#define CONFIG_MD5 "5C90441BC56EF7AEFA68E685E3F8B302"

/* One getter of the class MyJni that hands out a fixed key. */
#define KEY(name, value) \
    JNIEXPORT jstring JNICALL Java_com_unionpay_upomp_tbow_network_MyJni_##name(JNIEnv *env, jobject self, jint s) { \
        return (*env)->NewStringUTF(env, value); \
    }

JNIEXPORT jint JNICALL Java_com_unionpay_upomp_tbow_network_MyJni_encodePin(JNIEnv *env, jobject self, jint pin, jint len) {
    return pin * 10 + len;
}

/* payerName, orderInfoCache, cardInfo, merchantID, secretKey: kept by the plugin, read nowhere */
KEY(getKey, "stand0in0payer0key000001")
KEY(getKey1, "stand0in0order0key000002")
KEY(getKey2, "stand0in0card0key0000003")
/* aesKey: the text table ConstantStrings */
KEY(getKey3, "stand0in0text0key0000004")
KEY(getKey4, "stand0in0merchant0key005")
/* digest of the shipped config asset */
KEY(getKey5, CONFIG_MD5)
KEY(getKey6, "")
/* pinCache: the downloaded config kept in the file "data" */
KEY(getKey7, "stand0in0config0key00007")
/* userMobile: the config asset and the plugin serial number in the prefs */
KEY(getKey8, "stand0in0serial0key00008")
/* pbKey: the user names and phones remembered in the prefs */
KEY(getKey9, "stand0in0prefs0key000009")
KEY(getSaveKey, "stand0in0save0key0000010")
