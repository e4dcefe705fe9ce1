/*
 * Holds custom permission names as string constants inside a nested class.
 */
package com.fenbelor.jalsavel;

public final class Permissions {

    public static final class PermissionStrings {


        public static final String OPEN_SERVICE = "fyc.permission.OPEN_SERVICE";

        public static final String WIFI_FIND_NOTIFICATION = "fyc.permission.WIFI_FIND_NOTIFICATION";
    }

}
