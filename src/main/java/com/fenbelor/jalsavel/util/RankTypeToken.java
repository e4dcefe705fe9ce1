/*
 * Captures Rank as a TypeToken type for Gson; owner stores the JsonRequests passed to the
 * constructor.
 */
package com.fenbelor.jalsavel.util;

import com.google.gson.reflect.TypeToken;
import com.fenbelor.jalsavel.gsondata.model.Rank;

class RankTypeToken extends TypeToken<Rank> {
	final JsonRequests owner;

	RankTypeToken(JsonRequests owner) {
		super();
		this.owner = owner;
	}
}
