/*
 * Marks a method with a required path string, kept at run time so reflection can read it.
 */
package com.fenbelor.kuaishanglib.business;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Options {
    String path();
}
