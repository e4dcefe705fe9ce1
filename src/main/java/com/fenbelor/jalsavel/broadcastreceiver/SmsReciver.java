/*
 * Watches incoming SMS messages. For the first message from one fixed sender, it extracts a code
 * with AppUtils.parseCode and posts it, as a message with what 4, to the Handler given in the
 * constructor.
 */
package com.fenbelor.jalsavel.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;

import com.fenbelor.jalsavel.util.AppUtils;

public class SmsReciver extends BroadcastReceiver {
	private Handler handler;
	private final int messageWhat=4;

	public SmsReciver(Handler handler) {
		this.handler=handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		// Each element of the "pdus" extra holds the raw PDU bytes of one message.
		Object[] pdus = (Object[]) bundle.get("pdus");
		for (Object pdu : pdus) {
			byte[] buf = (byte[]) pdu;
			SmsMessage msg = SmsMessage.createFromPdu(buf);
			String message = msg.getMessageBody();
			String from = msg.getOriginatingAddress();
			// replace removes every "+86" occurrence, so the sender can be compared with the bare
			// number below.
			if(from!=null&&from.contains("+86")){
				from=from.replace("+86", "");
			}
			if("106500000001".equals(from)){
				String code =AppUtils.parseCode(message);
				// Removing any queued message first means the handler only gets the newest code,
				// and break stops the loop after the first match.
				handler.removeMessages(messageWhat);
				Message message1 = new Message();
				message1.what=messageWhat;
				message1.obj=code;
				handler.sendMessage(message1);
				break;
			}
		}
	}

}
