/*
 * Closes the dialog on click, then sends the Handler an empty message with what 0, so the handler
 * cannot tell this confirm apart from a cancel through CancelMessageListener.
 */
package seud.game.syb123.util;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

/**
 *  监听 弹出框的点击事件
 */
class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Handler handler;

    DismissClickListener(Dialog dialog, Handler handler) {
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        handler.sendEmptyMessage(0);
    }
}
