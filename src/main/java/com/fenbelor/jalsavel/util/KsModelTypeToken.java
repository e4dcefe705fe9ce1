/*
 * Gson type token capturing KsModel for JsonRequests.parseKsModel; it holds a reference to its
 * JsonRequests.
 */
package com.fenbelor.jalsavel.util;

import com.google.gson.reflect.TypeToken;
import com.fenbelor.jalsavel.gsondata.model.KsModel;

class KsModelTypeToken extends TypeToken<KsModel>{
	final JsonRequests owner;

	KsModelTypeToken(JsonRequests owner) {
		this.owner = owner;
	}
}
