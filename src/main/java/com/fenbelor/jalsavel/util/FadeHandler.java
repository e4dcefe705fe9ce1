/*
 * Animates a view's alpha in steps of 0.1 every 20 ms by posting message 1 back to itself until
 * the view is fully opaque or fully transparent; arg1 of 1 fades in, any other value fades out.
 */
package com.fenbelor.jalsavel.util;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.View;

class FadeHandler extends Handler {

    FadeHandler(){
        super();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 1:
                View view = (View)msg.obj;
                boolean flag;
                if (msg.arg1 == 1) {
                    flag = true;
                } else {
                    flag = false;
                }

                if(flag) {
                    if(ViewCompat.getAlpha(view) >= 1.0F) {
                        // At the limit the loop stops, and removeMessages(1) drops every pending
                        // fade message on this handler, including ones queued for other views.
                        removeMessages(1);
                        return;
                    }

                    ViewCompat.setAlpha(view, ViewCompat.getAlpha(view) + 0.1F);
                } else {
                    if(ViewCompat.getAlpha(view) <= 0.0F) {
                        removeMessages(1);
                        return;
                    }

                    ViewCompat.setAlpha(view, ViewCompat.getAlpha(view) - 0.1F);
                }

                // 继续下一步渐变，保留方向与目标视图
                this.sendMessageDelayed(this.obtainMessage(1, msg.arg1, 0, view), 20L);
            default:
        }
    }
}
