package com.fenbelor.kuaishanglib.util;

import android.util.SparseArray;

import com.jalsavel.content.ErrorCodes;

/**
 * The texts of the SDK's own status codes -1 to -52 for StatusCodes.describeCode, worded as in the
 * app's message table. Codes the table has no text for are left out.
 */
class StatusMessages extends SparseArray<String> {
	StatusMessages() {
		for (int code = -1; code >= -52; code--) {
			String key = String.valueOf(code);
			String text = ErrorCodes.lookupMessage(key);
			// lookupMessage gives the code itself back when it has no text
			if (!key.equals(text)) {
				put(code, text);
			}
		}
	}
}
