/*
 * Fixes Integrate as the TypeToken type argument for Gson; owner references the JsonRequests
 * supplied at construction.
 */
package com.fenbelor.jalsavel.util;

import com.google.gson.reflect.TypeToken;
import com.fenbelor.jalsavel.gsondata.model.Integrate;

class IntegrateTypeToken extends TypeToken<Integrate> {
	final JsonRequests owner;

	IntegrateTypeToken(JsonRequests owner) {
		super();
		this.owner = owner;
	}
}
