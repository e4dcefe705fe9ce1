// Stand-in for the QQ open SDK's callback (com.tencent.tauth), which no package registry serves.
package com.tencent.tauth;

/**
 * Receives the outcome of a QQ sign-in or user-info request: its JSON result, an error, or a cancel.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
