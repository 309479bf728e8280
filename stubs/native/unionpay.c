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

static jstring key(JNIEnv *env, const char *value) {
    return (*env)->NewStringUTF(env, value);
}

JNIEXPORT jint JNICALL Java_com_unionpay_upomp_tbow_network_MyJni_encodePin(JNIEnv *env, jobject self, jint pin, jint len) {
    return pin * 10 + len;
}

/* payerName, orderInfoCache, cardInfo, merchantID, secretKey: kept by the plugin, read nowhere */
JNIEXPORT jstring JNICALL Java_com_unionpay_upomp_tbow_network_MyJni_getKey(JNIEnv *env, jobject self, jint s) {
    return key(env, "stand0in0payer0key000001");
}

JNIEXPORT jstring JNICALL Java_com_unionpay_upomp_tbow_network_MyJni_getKey1(JNIEnv *env, jobject self, jint s) {
    return key(env, "stand0in0order0key000002");
}

JNIEXPORT jstring JNICALL Java_com_unionpay_upomp_tbow_network_MyJni_getKey2(JNIEnv *env, jobject self, jint s) {
    return key(env, "stand0in0card0key0000003");
}

/* aesKey: the text table ConstantStrings */
JNIEXPORT jstring JNICALL Java_com_unionpay_upomp_tbow_network_MyJni_getKey3(JNIEnv *env, jobject self, jint s) {
    return key(env, "stand0in0text0key0000004");
}

JNIEXPORT jstring JNICALL Java_com_unionpay_upomp_tbow_network_MyJni_getKey4(JNIEnv *env, jobject self, jint s) {
    return key(env, "stand0in0merchant0key005");
}

/* digest of the shipped config asset */
JNIEXPORT jstring JNICALL Java_com_unionpay_upomp_tbow_network_MyJni_getKey5(JNIEnv *env, jobject self, jint s) {
    return key(env, CONFIG_MD5);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_upomp_tbow_network_MyJni_getKey6(JNIEnv *env, jobject self, jint s) {
    return key(env, "");
}

/* pinCache: the downloaded config kept in the file "data" */
JNIEXPORT jstring JNICALL Java_com_unionpay_upomp_tbow_network_MyJni_getKey7(JNIEnv *env, jobject self, jint s) {
    return key(env, "stand0in0config0key00007");
}

/* userMobile: the config asset and the plugin serial number in the prefs */
JNIEXPORT jstring JNICALL Java_com_unionpay_upomp_tbow_network_MyJni_getKey8(JNIEnv *env, jobject self, jint s) {
    return key(env, "stand0in0serial0key00008");
}

/* pbKey: the user names and phones remembered in the prefs */
JNIEXPORT jstring JNICALL Java_com_unionpay_upomp_tbow_network_MyJni_getKey9(JNIEnv *env, jobject self, jint s) {
    return key(env, "stand0in0prefs0key000009");
}

JNIEXPORT jstring JNICALL Java_com_unionpay_upomp_tbow_network_MyJni_getSaveKey(JNIEnv *env, jobject self, jint s) {
    return key(env, "stand0in0save0key0000010");
}
