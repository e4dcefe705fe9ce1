/*
 * Caches strings built from char-array slices in a fixed 512-slot table, so repeated identical
 * slices return one shared String instance instead of a new allocation.
 */
package com.google.gson.c;

final class g {

    private final String[] pool = new String[512];

    public String get(char[] chars, int offset, int length) {

        int hash = 0;
        for (int i = offset; i < offset + length; i++) {
            hash = 31 * hash + chars[i];
        }

        // Mixes high bits into low ones before masking with 511, which works because 512 is a
        // power of two. Each slot holds one string, and a mismatch overwrites it.
        hash ^= (hash >>> 20) ^ (hash >>> 12);
        hash ^= (hash >>> 7) ^ (hash >>> 4);
        int index = hash & (pool.length - 1);

        String pooled = pool[index];
        if (pooled == null || pooled.length() != length) {
            String result = new String(chars, offset, length);
            pool[index] = result;
            return result;
        }
        for (int i = 0; i < length; i++) {
            if (pooled.charAt(i) != chars[offset + i]) {
                String result = new String(chars, offset, length);
                pool[index] = result;
                return result;
            }
        }
        return pooled;
    }
}
