/*
 * Stand-in for the app's native request signer, the library "mwnative-sign" that
 * cn.raldelor.c.api.sign.SignNative loads. The real library is not part of this source tree and
 * its secret is not re-created here: this one returns a plain digest of the JSON it is given,
 * the 64-bit FNV-1a hash of its UTF-8 bytes as 16 lower-case hex digits. The local server does
 * not check signatures.
 *
 * Java side: private static native String sign(Context context, String params);
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <string.h>

JNIEXPORT jstring JNICALL
Java_cn_raldelor_c_api_sign_SignNative_sign(JNIEnv *env, jclass clazz, jobject context, jstring params)
{
    (void) clazz;
    (void) context;
    uint64_t hash = 0xcbf29ce484222325ULL;
    if (params != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, params, NULL);
        if (chars == NULL) {
            return NULL; /* OutOfMemoryError is pending */
        }
        for (const unsigned char *p = (const unsigned char *) chars; *p != 0; p++) {
            hash ^= *p;
            hash *= 0x100000001b3ULL;
        }
        (*env)->ReleaseStringUTFChars(env, params, chars);
    }
    char hex[17];
    snprintf(hex, sizeof(hex), "%016llx", (unsigned long long) hash);
    return (*env)->NewStringUTF(env, hex);
}
