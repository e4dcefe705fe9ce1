/*
 * Stand-in for the native libzbar.so that com.fenbelor.jalsavel.third.FindScanZbarManager loads (the
 * real bar code library is not available). It really reads a bar code from the camera frame it is
 * handed: the frame's luminance plane (the first w*h bytes of an NV21 preview frame), turned 90
 * degrees clockwise first when rotate is set (the portrait screen's view of the landscape camera),
 * cut to the crop rectangle (left, top, width, height, in the turned frame's pixels), then searched
 * along rows and columns, both ways, for a Code 128 symbol (code sets A, B and C, with the check
 * character verified). It answers the symbol's text, or null when the frame holds none.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

/* Bar and space widths, in modules, of the Code 128 values 0..106 (103-105 start A/B/C, 106 stop). */
static const char *PATTERNS[107] = {
    "212222", "222122", "222221", "121223", "121322", "131222", "122213", "122312", "132212", "221213",
    "221312", "231212", "112232", "122132", "122231", "113222", "123122", "123221", "223211", "221132",
    "221231", "213212", "223112", "312131", "311222", "321122", "321221", "312212", "322112", "322211",
    "212123", "212321", "232121", "111323", "131123", "131321", "112313", "132113", "132311", "211313",
    "231113", "231311", "112133", "112331", "132131", "113123", "113321", "133121", "313121", "211331",
    "231131", "213113", "213311", "213131", "311123", "311321", "331121", "312113", "312311", "332111",
    "314111", "221411", "431111", "111224", "111422", "121124", "121421", "141122", "141221", "112214",
    "112412", "122114", "122411", "142112", "142211", "241211", "221114", "413111", "241112", "134111",
    "111242", "121142", "121241", "114212", "124112", "124211", "411212", "421112", "421211", "212141",
    "214121", "412121", "111143", "111341", "131141", "114113", "114311", "411113", "411311", "113141",
    "114131", "311141", "411131", "211412", "211214", "211232", "2331112"
};

#define START_A 103
#define STOP 106
#define SET_A 0
#define SET_B 1
#define SET_C 2

/* The value whose pattern is nearest the six widths (scaled to 11 modules), or -1 when none is near. */
static int symbol_value(const int *runs) {
    int sum = 0, i, v, best = -1, bestError = 6 * 16 / 4;
    for (i = 0; i < 6; i++) {
        sum += runs[i];
    }
    if (sum < 11) {
        return -1;
    }
    for (v = 0; v < 107; v++) {
        int error = 0;
        for (i = 0; i < 6; i++) {
            int scaled = runs[i] * 11 * 16 / sum - (PATTERNS[v][i] - '0') * 16;
            error += scaled < 0 ? -scaled : scaled;
        }
        if (error < bestError) {
            bestError = error;
            best = v;
        }
    }
    return best;
}

/* Appends the text of the data values (between start and check character) to out. */
static void to_text(const int *values, int count, int set, char *out) {
    int i, shift = -1;
    size_t n = 0;
    for (i = 0; i < count; i++) {
        int v = values[i];
        int current = shift >= 0 ? shift : set;
        shift = -1;
        if (current == SET_C) {
            if (v < 100) {
                out[n++] = (char) ('0' + v / 10);
                out[n++] = (char) ('0' + v % 10);
            } else if (v == 100) {
                set = SET_B;
            } else if (v == 101) {
                set = SET_A;
            }
        } else if (v < 96) {
            int c = current == SET_B || v < 64 ? v + 32 : v - 64;
            if (c != 0) {
                out[n++] = (char) c;
            }
        } else if (v == 98) {
            shift = current == SET_A ? SET_B : SET_A;
        } else if (v == 99) {
            set = SET_C;
        } else if (v == 100 && current == SET_A) {
            set = SET_B;
        } else if (v == 101 && current == SET_B) {
            set = SET_A;
        }
        /* 96, 97, 102 (FNC3, FNC2, FNC1) and FNC4 carry no text */
    }
    out[n] = 0;
}

/* The text of a Code 128 symbol read left to right on the n luminance values, or NULL. */
static char *decode_line(const unsigned char *line, int n) {
    int i, min = 255, max = 0, count = 0, s;
    char *text = NULL;
    for (i = 0; i < n; i++) {
        if (line[i] < min) min = line[i];
        if (line[i] > max) max = line[i];
    }
    if (max - min < 40) {
        return NULL;
    }
    int threshold = (min + max) / 2;
    int *runs = malloc(sizeof(int) * (n + 1));
    char *dark = malloc(n + 1);
    int *values = malloc(sizeof(int) * (n / 6 + 2));
    for (i = 0; i < n;) {
        int start = i;
        char d = line[i] < threshold;
        while (i < n && (line[i] < threshold) == d) i++;
        runs[count] = i - start;
        dark[count++] = d;
    }
    for (s = 0; s + 12 <= count && text == NULL; s++) {
        int start = dark[s] ? symbol_value(runs + s) : -1, pos, nv = 0, v = -1, sum, k;
        if (start < START_A || start == STOP) {
            continue;
        }
        for (pos = s + 6; pos + 6 <= count; pos += 6) {
            v = symbol_value(runs + pos);
            if (v < 0 || v >= START_A) break;
            values[nv++] = v;
        }
        /* at least one data value and the check character, then the stop */
        if (v != STOP || nv < 2) {
            continue;
        }
        sum = start;
        for (k = 0; k < nv - 1; k++) {
            sum += (k + 1) * values[k];
        }
        if (sum % 103 != values[nv - 1]) {
            continue;
        }
        text = malloc(2 * nv + 1);
        to_text(values, nv - 1, start - START_A, text);
    }
    free(values);
    free(dark);
    free(runs);
    return text;
}

/* The text read on the line, or, failing that, on the line read right to left. */
static char *decode_both_ways(unsigned char *line, int n) {
    char *text = decode_line(line, n);
    int i;
    if (text == NULL) {
        for (i = 0; i < n / 2; i++) {
            unsigned char t = line[i];
            line[i] = line[n - 1 - i];
            line[n - 1 - i] = t;
        }
        text = decode_line(line, n);
    }
    return text;
}

JNIEXPORT jstring JNICALL Java_com_fenbelor_jalsavel_third_FindScanZbarManager_decode(
        JNIEnv *env, jobject self, jbyteArray bytes, jint w, jint h, jboolean rotate,
        jint left, jint top, jint width, jint height) {
    if (bytes == NULL || w <= 0 || h <= 0 || (*env)->GetArrayLength(env, bytes) < w * h) {
        return NULL;
    }
    unsigned char *frame = malloc((size_t) w * h);
    (*env)->GetByteArrayRegion(env, bytes, 0, w * h, (jbyte *) frame);
    unsigned char *image = frame;
    int iw = w, ih = h, x, y, i;
    if (rotate) {
        image = malloc((size_t) w * h);
        iw = h;
        ih = w;
        for (y = 0; y < h; y++) {
            for (x = 0; x < w; x++) {
                image[x * iw + (h - 1 - y)] = frame[y * w + x];
            }
        }
    }
    int l = left, t = top, r = left + width, b = top + height;
    if (width <= 0 || height <= 0) {
        l = 0; t = 0; r = iw; b = ih;
    }
    if (l < 0) l = 0;
    if (t < 0) t = 0;
    if (r > iw) r = iw;
    if (b > ih) b = ih;
    char *text = NULL;
    if (r - l > 0 && b - t > 0) {
        int cw = r - l, ch = b - t, tries;
        unsigned char *line = malloc((size_t) (cw > ch ? cw : ch));
        /* rows spread over the crop, then columns */
        tries = ch < 15 ? ch : 15;
        for (i = 0; i < tries && text == NULL; i++) {
            int row = t + (i + 1) * ch / (tries + 1);
            memcpy(line, image + (size_t) row * iw + l, cw);
            text = decode_both_ways(line, cw);
        }
        tries = cw < 15 ? cw : 15;
        for (i = 0; i < tries && text == NULL; i++) {
            int col = l + (i + 1) * cw / (tries + 1);
            for (y = 0; y < ch; y++) {
                line[y] = image[(size_t) (t + y) * iw + col];
            }
            text = decode_both_ways(line, ch);
        }
        free(line);
    }
    if (image != frame) {
        free(image);
    }
    free(frame);
    jstring result = text == NULL ? NULL : (*env)->NewStringUTF(env, text);
    free(text);
    return result;
}
