/*
 * Delivers each ResponseMessage on the handler's thread: with no callback it only logs an error;
 * otherwise it calls onStart, then tries to decrypt a non-null result before onSuccess, or calls
 * onFailure with -2 when the result is null.
 */
package com.fenbelor.jalsavel.http;

import android.os.Handler;
import android.os.Message;

import com.jalsavel.content.DesDecryptor;
import com.fenbelor.jalsavel.util.Logger;

class ResponseHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		HttpManager.ResponseMessage responseMessage=(HttpManager.ResponseMessage)msg.obj;
		String result=responseMessage.result;
		// A message with a null callback is dropped after logging, and super.handleMessage is
		// skipped for it.
		if (responseMessage.callback==null) {
			Logger.logErrorFormat(HttpManager.TAG,"HttpCallback can not be null!" );
		}else{
			responseMessage.callback.onStart(responseMessage.mTag);
			if (result!=null) {
				// on decryption failure the raw response is passed on
				try {
					// A new decryptor is created for every response.
					DesDecryptor decryptor=new DesDecryptor();
					result=decryptor.decrypt(result);
				} catch (Exception e) {
				}
				
				responseMessage.callback.onSuccess(responseMessage.mTag,result);
			}else{
				// -2 signals that no response was received
				responseMessage.callback.onFailure(responseMessage.mTag,-2);
			}
			super.handleMessage(msg);
		}
	}

}
