/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenbelor.framework.util;

public class Placeholder {
}
