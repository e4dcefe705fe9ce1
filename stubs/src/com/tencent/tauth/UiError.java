// Stand-in for the QQ open SDK's error record (com.tencent.tauth), which no package registry serves.
package com.tencent.tauth;

/**
 * Why a QQ request failed.
 */
public class UiError {
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
