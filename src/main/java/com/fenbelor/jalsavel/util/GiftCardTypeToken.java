/*
 * Captures GiftCard as a TypeToken type for Gson; owner stores the JsonRequests passed in.
 */
package com.fenbelor.jalsavel.util;

import com.google.gson.reflect.TypeToken;
import com.fenbelor.jalsavel.gsondata.model.GiftCard;

class GiftCardTypeToken extends TypeToken<GiftCard> {
	final JsonRequests owner;

	GiftCardTypeToken(JsonRequests owner) {
		super();
		this.owner = owner;
	}
}
