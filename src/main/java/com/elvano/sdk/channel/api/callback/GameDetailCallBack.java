/*
 * Receives the result of a game detail request: details, or a failure message.
 */
package com.elvano.sdk.channel.api.callback;

import com.elvano.sdk.channel.model.GameDetail;

public interface GameDetailCallBack {
    void onSuccess(GameDetail gameDetail);

    void onFailed(String msg);
}
