/*
 * Holds the separator character also seen joining codes in @Options paths.
 */
package com.fenbelor.kuaishanglib.business.wifi;

public interface Separators {
    public static final String SEPARATOR = "|";
}
