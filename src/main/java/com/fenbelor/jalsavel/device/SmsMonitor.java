package com.fenbelor.jalsavel.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * 监听收到的短信 (android.provider.Telephony.SMS_RECEIVED): 发件号码以给定前缀开头 (去掉 +86 后)
 * 且正文含关键字时, 把正文交给回调. 同一时间只有一个监听.
 */
public class SmsMonitor {

	public static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

	public interface SmsCallback {
		void onSmsReceived(String sms);
	}

	private static SmsMonitor instance;

	private final Context context;

	private SmsReceiver receiver;

	private SmsMonitor(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized SmsMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new SmsMonitor(context);
		}
		return instance;
	}

	/**
	 * @param senderPrefix 发件号码的前缀, 如 "10"
	 * @param keyword 正文须含的关键字, 如 "验证码"
	 */
	public synchronized void startListening(String senderPrefix, String keyword, SmsCallback callback) {
		stopListening();
		receiver = new SmsReceiver(senderPrefix, keyword, callback);
		IntentFilter filter = new IntentFilter(ACTION_SMS_RECEIVED);
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		if (Build.VERSION.SDK_INT >= 33) {
			// the SMS broadcast comes from the system telephony, outside this app
			context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	public synchronized void stopListening() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	private static class SmsReceiver extends BroadcastReceiver {

		private final String senderPrefix;
		private final String keyword;
		private final SmsCallback callback;

		SmsReceiver(String senderPrefix, String keyword, SmsCallback callback) {
			this.senderPrefix = senderPrefix;
			this.keyword = keyword;
			this.callback = callback;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			Object[] pdus = bundle == null ? null : (Object[]) bundle.get("pdus");
			if (pdus == null) {
				return;
			}
			for (Object pdu : pdus) {
				SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
				if (message == null) {
					continue;
				}
				String from = message.getOriginatingAddress();
				String body = message.getMessageBody();
				if (from != null && from.startsWith("+86")) {
					from = from.substring("+86".length());
				}
				if (from != null && body != null
						&& (senderPrefix == null || from.startsWith(senderPrefix))
						&& (keyword == null || body.contains(keyword))) {
					if (callback != null) {
						callback.onSmsReceived(body);
					}
					break;
				}
			}
		}
	}
}
