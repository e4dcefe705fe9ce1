/*
 * Fixes AccountIntegral as the TypeToken type argument Gson reads at runtime; owner holds the
 * creating JsonRequests.
 */
package com.fenbelor.jalsavel.util;

import com.google.gson.reflect.TypeToken;
import com.fenbelor.jalsavel.gsondata.model.AccountIntegral;

class AccountIntegralTypeToken extends TypeToken<AccountIntegral> {
	final JsonRequests owner;

	AccountIntegralTypeToken(JsonRequests owner) {
		super();
		this.owner = owner;
	}
}
