/*
 * Response whose JSON key data is mapped onto the list of ads by the JSONField annotation; status
 * and message come from BaseResponse.
 */
package com.elvano.sdk.channel.api.response;

import com.elvano.android.framework.json.annotation.JSONField;
import com.elvano.sdk.channel.model.AdIntro;

import java.util.List;

public class AdListResponse extends BaseResponse {

    private static final long serialVersionUID = -6549746498798764L;

    @JSONField(name = "data")
    private List<AdIntro> ads;

    public List<AdIntro> getAds() {
        return ads;
    }

    public void setAds(List<AdIntro> ads) {
        this.ads = ads;
    }
}
