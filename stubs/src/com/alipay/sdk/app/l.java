// Stand-in for the payment SDK's result holder (com.alipay.sdk.app), which no package registry serves.
package com.alipay.sdk.app;

/** The result of the last authorization page, as the SDK hands it to the app's caller. */
public class l {

    /** The result the waiting AuthTask reads after H5AuthActivity has closed. */
    public static String a;

    /** The result of a page the user left without finishing. */
    public static String a() {
        m canceled = m.CANCELED;
        return a(canceled.a(), canceled.b(), "");
    }

    /** A result: its status code, the text that explains it and the page's own answer. */
    public static String a(int status, String memo, String result) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
