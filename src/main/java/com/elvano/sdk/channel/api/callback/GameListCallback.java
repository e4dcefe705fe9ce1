/*
 * Receives the result of a game list request: the games, or a failure message.
 */
package com.elvano.sdk.channel.api.callback;

import com.elvano.sdk.channel.model.GameIntro;

import java.util.List;

public interface GameListCallback{
        void onSuccess(List<GameIntro> games);

        void onFailed(String msg);
}
