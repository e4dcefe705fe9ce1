/*
 * Holds a static hook for configuring a support ActionBar; configure leaves the given ActionBar
 * unchanged.
 */
package com.fenbelor.framework.util2;

import android.support.v7.app.ActionBar;

public class ActionBarUtils {

    public static void configure(ActionBar actionBar) {
    }

}
