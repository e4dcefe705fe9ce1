/*
 * Forwards a dialog cancel, such as the back key, to the Handler as an empty message with what 0,
 * the same signal DismissClickListener sends.
 */
package seud.game.syb123.util;

import android.content.DialogInterface;
import android.os.Handler;

class CancelMessageListener implements DialogInterface.OnCancelListener {
    /**
     * 返回键 取消
     */
    private final Handler handler;

    CancelMessageListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        handler.sendEmptyMessage(0);
    }
}
