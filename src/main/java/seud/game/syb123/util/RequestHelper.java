package seud.game.syb123.util;

import android.content.Context;
import android.os.Looper;

public class RequestHelper {

    public static final int SUCCESS = 1;

    public static final int FAILURE = 2;

    /**
     * The callback runs on the main thread, whichever thread delivers the result.
     */
    public static void request(Context context, String url, FileUtils.HttpCallback<String> cb) {
        ResultHandler resultHandler = new ResultHandler(Looper.getMainLooper(), cb, url);
        HttpFetchTask task = new HttpFetchTask(resultHandler);
        task.execute(url);
    }
}
