/*
 * Gson type token capturing LuckDraw for JsonRequests.parseGift_luckdraw_service; it holds a
 * reference to its JsonRequests.
 */
package com.fenbelor.jalsavel.util;

import com.google.gson.reflect.TypeToken;
import com.fenbelor.jalsavel.gsondata.model.LuckDraw;

class LuckDrawTypeToken extends TypeToken<LuckDraw> {
	final JsonRequests owner;

	LuckDrawTypeToken(JsonRequests owner) {
		this.owner = owner;
	}
}
