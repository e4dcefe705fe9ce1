/*
 * Response whose JSON key data is mapped onto the list of games by the JSONField annotation;
 * status and message come from BaseResponse.
 */
package com.elvano.sdk.channel.api.response;

import com.elvano.android.framework.json.annotation.JSONField;
import com.elvano.sdk.channel.model.GameIntro;

import java.util.List;

public class GameListResponse extends BaseResponse {

    private static final long serialVersionUID = -7649854441561465L;

    @JSONField(name = "data")
    private List<GameIntro> games;

    public List<GameIntro> getGames() {
        return games;
    }

    public void setGames(List<GameIntro> games) {
        this.games = games;
    }
}
