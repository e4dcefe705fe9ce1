package com.fenbelor.kuaishanglib.atom.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Waits for an incoming SMS that holds a validation code (4 to 8 digits) and hands the first such
 * code to the callback, once.
 */
class SmsCodeWatcher {

    interface SmsCodeCallback {
        void onCodeReceived(String code);
    }

    private static final Pattern CODE = Pattern.compile("(?<![0-9])([0-9]{4,8})(?![0-9])");

    private final Context mContext;
    private final SmsCodeCallback callback;
    private BroadcastReceiver receiver;

    SmsCodeWatcher(Context context, SmsCodeCallback callback) {
        this.mContext = context;
        this.callback = callback;
    }

    synchronized void start() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                if (messages == null) {
                    return;
                }
                for (SmsMessage message : messages) {
                    String body = message == null ? null : message.getMessageBody();
                    Matcher matcher = body == null ? null : CODE.matcher(body);
                    if (matcher != null && matcher.find()) {
                        stop();
                        callback.onCodeReceived(matcher.group(1));
                        return;
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }

    synchronized void stop() {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
