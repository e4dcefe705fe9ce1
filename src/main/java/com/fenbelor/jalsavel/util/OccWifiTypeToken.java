/*
 * Gson type token for OccWifi, carrying a JsonRequests owner.
 */
package com.fenbelor.jalsavel.util;

import com.google.gson.reflect.TypeToken;
import com.fenbelor.jalsavel.gsondata.model.OccWifi;

class OccWifiTypeToken extends TypeToken<OccWifi> {
	OccWifiTypeToken(JsonRequests owner) {
		super();
		this.owner = owner;
	}

	final JsonRequests owner;
}
