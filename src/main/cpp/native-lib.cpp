#include <jni.h>

// STUB_URL is a build setting (pom.xml: stub.url) that points at the stub server in stubs/server.

extern "C" JNIEXPORT jstring JNICALL
Java_com_ralnelor_livetalk_girlsvideocall_Constant_baseAppUrl(JNIEnv *env, jclass) {
    return env->NewStringUTF(STUB_URL);
}

extern "C" JNIEXPORT jstring JNICALL
Java_com_ralnelor_livetalk_girlsvideocall_Constant_getSocketUrl(JNIEnv *env, jclass) {
    return env->NewStringUTF(STUB_URL);
}

extern "C" JNIEXPORT jstring JNICALL
Java_com_ralnelor_livetalk_girlsvideocall_Constant_getPrivacyPolicyUrl(JNIEnv *env, jclass) {
    return env->NewStringUTF(STUB_URL "privacy_policy.html");
}
