/*
 * Builds the two-entry code-to-text table that FallbackMessages.getMessage reads.
 */
package com.fenbelor.kuaishanglib.atom.entity;

import android.util.SparseArray;

class FallbackMessageMap extends SparseArray<String>{
	FallbackMessageMap(){
		put(FallbackMessages.unknownFallbackCode, "未知异常");
		put(FallbackMessages.systemFallbackCode, "系统异常");
	}
}
