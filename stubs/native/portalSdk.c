/*
 * Stand-in for the native libportalSdk.so that com.fenbelor.kuaishanglib.jni.portalSdk loads (the real
 * library is not available). It does a real, reversible encryption: an RC4 stream keyed with the setting
 * PORTALSDK_KEY (environment, when set) followed by the key bytes the caller passes. Encrypting and
 * decrypting are the same operation, so the stand-in server, calling the same library with the same key,
 * reads what the app sends and answers what the app can read.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static jbyteArray rc4(JNIEnv *env, jbyteArray data, jbyteArray keyBytes) {
    if (data == NULL) return NULL;
    const char *setting = getenv("PORTALSDK_KEY");
    size_t slen = setting ? strlen(setting) : 0;
    jsize klen = keyBytes ? (*env)->GetArrayLength(env, keyBytes) : 0;
    size_t keylen = slen + (size_t) klen;
    unsigned char *key = malloc(keylen ? keylen : 1);
    if (slen) memcpy(key, setting, slen);
    if (klen) (*env)->GetByteArrayRegion(env, keyBytes, 0, klen, (jbyte *) (key + slen));
    if (keylen == 0) { key[0] = 0; keylen = 1; }

    unsigned char s[256];
    int i, j = 0;
    for (i = 0; i < 256; i++) s[i] = (unsigned char) i;
    for (i = 0; i < 256; i++) {
        j = (j + s[i] + key[i % keylen]) & 0xff;
        unsigned char t = s[i]; s[i] = s[j]; s[j] = t;
    }
    free(key);

    jsize n = (*env)->GetArrayLength(env, data);
    jbyte *buf = malloc(n ? n : 1);
    (*env)->GetByteArrayRegion(env, data, 0, n, buf);
    int x = 0, y = 0;
    for (jsize k = 0; k < n; k++) {
        x = (x + 1) & 0xff;
        y = (y + s[x]) & 0xff;
        unsigned char t = s[x]; s[x] = s[y]; s[y] = t;
        buf[k] ^= s[(s[x] + s[y]) & 0xff];
    }
    jbyteArray out = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, out, 0, n, buf);
    free(buf);
    return out;
}

JNIEXPORT jbyteArray JNICALL Java_com_fenbelor_kuaishanglib_jni_portalSdk_encryptByteArray(
        JNIEnv *env, jobject self, jbyteArray data, jbyteArray keyBytes) {
    return rc4(env, data, keyBytes);
}

JNIEXPORT jbyteArray JNICALL Java_com_fenbelor_kuaishanglib_jni_portalSdk_decryptByteArray(
        JNIEnv *env, jobject self, jbyteArray data, jbyteArray keyBytes) {
    return rc4(env, data, keyBytes);
}
