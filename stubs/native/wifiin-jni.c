/*
 * Stand-in for the native libwifiin-jni.so that com.evtatix.jni.JNI loads (the real library is not
 * available). Only the natives the SDK calls are here:
 *  - the server addresses: the setting WIFIIN_SERVER (environment; default http://wifiin.example)
 *    followed by a fixed path per call; the Java side sends them through ServerSettings.resolve;
 *  - getEncrypt/getDecrypt: a real, reversible encryption: an RC4 stream keyed with the setting
 *    WIFIIN_JNI_KEY (environment; default "wifiin-jni") over the text's UTF-8 bytes, written as
 *    upper-case hex. Decrypting text that is not such hex gives "";
 *  - getVerifyCode(a, b) and getKeyHash(context) (a hash of the package name): FNV-1a 64-bit hashes
 *    keyed the same way, as 16 hex digits.
 * The stand-in server calls the same library, so both ends agree on addresses, keys and hashes.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char *setting(const char *name, const char *fallback) {
    const char *value = getenv(name);
    return value != NULL && value[0] != '\0' ? value : fallback;
}

static const char *cipher_key(void) {
    return setting("WIFIIN_JNI_KEY", "wifiin-jni");
}

static jstring server_url(JNIEnv *env, const char *path) {
    const char *base = setting("WIFIIN_SERVER", "http://wifiin.example");
    size_t blen = strlen(base);
    while (blen > 0 && base[blen - 1] == '/') blen--;
    char *url = malloc(blen + strlen(path) + 1);
    memcpy(url, base, blen);
    strcpy(url + blen, path);
    jstring result = (*env)->NewStringUTF(env, url);
    free(url);
    return result;
}

static void rc4(unsigned char *buf, size_t n) {
    const unsigned char *key = (const unsigned char *) cipher_key();
    size_t keylen = strlen((const char *) key);
    unsigned char s[256];
    int i, j = 0;
    for (i = 0; i < 256; i++) s[i] = (unsigned char) i;
    for (i = 0; i < 256; i++) {
        j = (j + s[i] + key[i % keylen]) & 0xff;
        unsigned char t = s[i]; s[i] = s[j]; s[j] = t;
    }
    int x = 0, y = 0;
    for (size_t k = 0; k < n; k++) {
        x = (x + 1) & 0xff;
        y = (y + s[x]) & 0xff;
        unsigned char t = s[x]; s[x] = s[y]; s[y] = t;
        buf[k] ^= s[(s[x] + s[y]) & 0xff];
    }
}

/* text.getBytes("UTF-8") */
static jbyteArray utf8_bytes(JNIEnv *env, jstring text) {
    jclass stringClass = (*env)->GetObjectClass(env, text);
    jmethodID getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
    return (jbyteArray) (*env)->CallObjectMethod(env, text, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
}

/* new String(bytes, "UTF-8") */
static jstring utf8_string(JNIEnv *env, const unsigned char *bytes, jsize n) {
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, stringClass, "<init>", "([BLjava/lang/String;)V");
    jbyteArray array = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, array, 0, n, (const jbyte *) bytes);
    return (jstring) (*env)->NewObject(env, stringClass, init, array, (*env)->NewStringUTF(env, "UTF-8"));
}

static uint64_t fnv1a(uint64_t hash, const char *text) {
    for (const unsigned char *p = (const unsigned char *) text; *p; p++) {
        hash ^= *p;
        hash *= 1099511628211ULL;
    }
    return hash;
}

/* FNV-1a of key|a|b as 16 hex digits */
static jstring keyed_hash(JNIEnv *env, const char *a, const char *b) {
    uint64_t hash = fnv1a(14695981039346656037ULL, cipher_key());
    hash = fnv1a(hash, "|");
    hash = fnv1a(hash, a);
    hash = fnv1a(hash, "|");
    hash = fnv1a(hash, b);
    char out[17];
    snprintf(out, sizeof out, "%016llX", (unsigned long long) hash);
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL Java_com_evtatix_jni_JNI_getEncrypt(JNIEnv *env, jobject self, jstring text) {
    if (text == NULL) return NULL;
    jbyteArray bytes = utf8_bytes(env, text);
    jsize n = (*env)->GetArrayLength(env, bytes);
    unsigned char *buf = malloc(n ? n : 1);
    (*env)->GetByteArrayRegion(env, bytes, 0, n, (jbyte *) buf);
    rc4(buf, n);
    static const char digits[] = "0123456789ABCDEF";
    char *hex = malloc(2 * (size_t) n + 1);
    for (jsize i = 0; i < n; i++) {
        hex[2 * i] = digits[buf[i] >> 4];
        hex[2 * i + 1] = digits[buf[i] & 15];
    }
    hex[2 * n] = '\0';
    jstring result = (*env)->NewStringUTF(env, hex);
    free(hex);
    free(buf);
    return result;
}

static int hex_value(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    return -1;
}

JNIEXPORT jstring JNICALL Java_com_evtatix_jni_JNI_getDecrypt(JNIEnv *env, jobject self, jstring text) {
    if (text == NULL) return NULL;
    const char *hex = (*env)->GetStringUTFChars(env, text, NULL);
    size_t len = strlen(hex);
    size_t n = len / 2;
    unsigned char *buf = malloc(n ? n : 1);
    int valid = len % 2 == 0;
    for (size_t i = 0; valid && i < n; i++) {
        int hi = hex_value(hex[2 * i]), lo = hex_value(hex[2 * i + 1]);
        if (hi < 0 || lo < 0) valid = 0;
        else buf[i] = (unsigned char) (hi << 4 | lo);
    }
    (*env)->ReleaseStringUTFChars(env, text, hex);
    jstring result;
    if (valid) {
        rc4(buf, n);
        result = utf8_string(env, buf, (jsize) n);
    } else {
        result = (*env)->NewStringUTF(env, "");
    }
    free(buf);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_evtatix_jni_JNI_getVerifyCode(JNIEnv *env, jobject self, jstring phone, jstring machineCode) {
    const char *a = phone ? (*env)->GetStringUTFChars(env, phone, NULL) : "";
    const char *b = machineCode ? (*env)->GetStringUTFChars(env, machineCode, NULL) : "";
    jstring result = keyed_hash(env, a, b);
    if (phone) (*env)->ReleaseStringUTFChars(env, phone, a);
    if (machineCode) (*env)->ReleaseStringUTFChars(env, machineCode, b);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_evtatix_jni_JNI_getKeyHash(JNIEnv *env, jobject self, jobject context) {
    jclass contextClass = (*env)->GetObjectClass(env, context);
    jmethodID getPackageName = (*env)->GetMethodID(env, contextClass, "getPackageName", "()Ljava/lang/String;");
    jstring packageName = (jstring) (*env)->CallObjectMethod(env, context, getPackageName);
    if ((*env)->ExceptionCheck(env) || packageName == NULL) return NULL;
    const char *name = (*env)->GetStringUTFChars(env, packageName, NULL);
    jstring result = keyed_hash(env, "signature", name);
    (*env)->ReleaseStringUTFChars(env, packageName, name);
    return result;
}

#define SERVER_URL(method, path) \
    JNIEXPORT jstring JNICALL Java_com_evtatix_jni_JNI_##method(JNIEnv *env, jobject self) { \
        return server_url(env, path); \
    }

SERVER_URL(getActivateURL, "/sdk/activate")
SERVER_URL(getUserLoginURL, "/sdk/login")
SERVER_URL(getRetriveAccountURL, "/sdk/account/retrieve")
SERVER_URL(getAccountUpdateURL, "/sdk/account/update")
SERVER_URL(getOfflineURL, "/sdk/offline")
SERVER_URL(getSendHeartURL, "/sdk/heart")
SERVER_URL(getNotifyConnectionURL, "/sdk/notify/connection")
SERVER_URL(getUpLoadApInfoURL, "/sdk/apinfo/upload")
SERVER_URL(getRemainderURL, "/sdk/remainder")
SERVER_URL(getUploadEventURL, "/sdk/event/upload")
