/*
 * Gson type token that captures InteraglInfo for JsonRequests.parseGift_Integral_service and keeps
 * its owner.
 */
package com.fenbelor.jalsavel.util;

import com.google.gson.reflect.TypeToken;
import com.fenbelor.jalsavel.gsondata.model.InteraglInfo;

class InteraglInfoTypeToken extends TypeToken<InteraglInfo> {
	final JsonRequests owner;

	InteraglInfoTypeToken(JsonRequests owner) {
		this.owner = owner;
	}
}
