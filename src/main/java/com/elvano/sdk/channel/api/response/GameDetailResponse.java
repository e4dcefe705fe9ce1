/*
 * Response whose JSON key data is mapped onto a single game's details by the JSONField annotation;
 * status and message come from BaseResponse.
 */
package com.elvano.sdk.channel.api.response;

import com.elvano.android.framework.json.annotation.JSONField;
import com.elvano.sdk.channel.model.GameDetail;

public class GameDetailResponse extends BaseResponse {
    private static final long serialVersionUID = -54987654646789796L;

    @JSONField(name = "data")
    private GameDetail gameDetail;

    public GameDetail getGameDetail() {
        return gameDetail;
    }

    public void setGameDetail(GameDetail gameDetail) {
        this.gameDetail = gameDetail;
    }
}
