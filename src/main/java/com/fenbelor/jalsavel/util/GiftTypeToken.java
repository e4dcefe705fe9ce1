/*
 * Captures Gift as a TypeToken type for Gson; owner keeps the JsonRequests given to the
 * constructor.
 */
package com.fenbelor.jalsavel.util;

import com.google.gson.reflect.TypeToken;
import com.fenbelor.jalsavel.gsondata.model.Gift;

class GiftTypeToken extends TypeToken<Gift> {
	final JsonRequests owner;

	GiftTypeToken(JsonRequests owner) {
		super();
		this.owner = owner;
	}
}
