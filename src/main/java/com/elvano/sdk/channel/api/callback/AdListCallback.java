/*
 * Receives the result of an ad list request: ads, or a failure message.
 */
package com.elvano.sdk.channel.api.callback;

import com.elvano.sdk.channel.model.AdIntro;

import java.util.List;

public interface AdListCallback{
        void onSuccess(List<AdIntro> ads);

        void onFailed(String msg);
}
