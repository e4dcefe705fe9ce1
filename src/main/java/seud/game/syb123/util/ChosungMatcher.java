/*
 * Tests whether target occurs as a contiguous run in source. A target character found in
 * CHOSUNG_TABLE also matches any precomposed Hangul syllable in source whose initial consonant
 * maps to that entry, while every other character must match exactly. matchChosung walks source
 * with backtracking, using isHangulSyllable, isChosung and toChosung for each comparison.
 */
package seud.game.syb123.util;

/**
 * 韩文首字母匹配
 */
public class ChosungMatcher {

    private static final char HANGUL_START = 0xAC00; // 가
    private static final char HANGUL_END = 0xD7A3; // 힣

    private static final char LATIN_EXT_MARK = 0x024C;

    private static final char[] CHOSUNG_TABLE =
            new char[]{12593, 12594, 12596, 12599, 12600, 12601,
                    12609, 12610, 12611, 12613, 12614, 12615, 12616,
                    12617, 12618, 12619, 12620, 12621, 12622};

    public static boolean matchChosung(String source, String target) {
        // Null input or a target longer than source gives false; an empty target matches any
        // non-null source.
        if (source == null || target == null || target.length() > source.length()) {
            return false;
        } else if (target.length() == 0) {
            return true;
        } else {
            // sourceStart counts the target characters matched so far, so it indexes target.
            int sourceStart = 0;
            for (int i = 0; ; i++) {
                if (isHangulSyllable(source.charAt(i)) &&
                        isChosung(target.charAt(sourceStart))) {
                    if (target.charAt(sourceStart) == toChosung(source.charAt(i))) {
                        sourceStart++;
                    } else {
                        if (sourceStart > 0) {
                            // After a partial match fails, i returns to where that match began,
                            // and the loop's i++ restarts one character later.
                            i -= sourceStart;
                            sourceStart = 0;
                        }
                    }
                } else {
                    if (target.charAt(sourceStart) == source.charAt(i)) {
                        sourceStart++;
                    } else {
                        if (sourceStart > 0) {
                            i -= sourceStart;
                            sourceStart = 0;
                        }
                    }
                }
                // Stops after the last source character or once the whole target has matched.
                if (i >= source.length() - 1 || sourceStart >= target.length()) {
                    break;
                }

            }

            return sourceStart == target.length();
        }
    }

    // 韩文
    private static boolean isHangulSyllable(char c) {
        return c >= HANGUL_START && c <= HANGUL_END;
    }

    private static boolean isChosung(char c) {
        boolean result = false;

        for (char ch : CHOSUNG_TABLE) {
            if (c == ch) {
                result = true;
                break;
            }
        }

        return result;
    }

    private static char toChosung(char c) {
        // Syllables come in blocks of 21*28 = 588 per initial consonant, so e.g. 0xAC00 + 588 =
        // 0xAE4C yields table index 1.
        return CHOSUNG_TABLE[(c - HANGUL_START) / (21 * 28)];
    }

}
