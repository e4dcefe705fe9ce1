package seud.game.syb123.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ResultHandler extends Handler {

    private final FileUtils.HttpCallback listener;

    private final String url;

    ResultHandler(Looper looper, FileUtils.HttpCallback httpListener, String url) {
        super(looper);
        this.listener = httpListener;
        this.url = url;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message code other than SUCCESS is reported as a failure.
        switch (msg.what) {
            case RequestHelper.SUCCESS:
                // arg1 is passed on as a decimal string; 200 becomes "200".
                this.listener.onResult(this.url, Integer.toString(msg.arg1), msg.obj != null ? msg.obj.toString() : null);
                break;
            case RequestHelper.FAILURE:
            default:
                this.listener.onError(this.url, Integer.toString(msg.arg1),
                        msg.obj != null && msg.obj instanceof Exception ? (Exception) msg.obj : null);
                break;
        }

        super.handleMessage(msg);
    }
}
