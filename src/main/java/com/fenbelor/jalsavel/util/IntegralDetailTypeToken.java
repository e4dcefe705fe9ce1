/*
 * Fixes IntegralDetal as the TypeToken type argument, letting Gson resolve it at runtime; owner
 * references the creating JsonRequests.
 */
package com.fenbelor.jalsavel.util;

import com.google.gson.reflect.TypeToken;
import com.fenbelor.jalsavel.gsondata.model.IntegralDetal;

class IntegralDetailTypeToken extends TypeToken<IntegralDetal> {
	final JsonRequests owner;

	IntegralDetailTypeToken(JsonRequests owner) {
		super();
		this.owner = owner;
	}
}
