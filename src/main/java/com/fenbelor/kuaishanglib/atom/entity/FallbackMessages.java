/*
 * Maps the two fallback codes 49999 and 49998 to Chinese texts through a FallbackMessageMap built
 * at class load, and returns the 49999 text for any other code.
 */
package com.fenbelor.kuaishanglib.atom.entity;

import android.util.SparseArray;

public class FallbackMessages {
	/**未知异常*/
	public final static int unknownFallbackCode = 49999;
	/**系统异常 */
	public final static int systemFallbackCode = 49998;
	
	private static SparseArray<String> messages = new FallbackMessageMap();
	
	public static String getMessage(int errorCode){
		if(messages.get(errorCode) == null){
			return messages.get(unknownFallbackCode);
		}
		return messages.get(errorCode);
	}
}
