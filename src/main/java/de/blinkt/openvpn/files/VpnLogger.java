/*
 * Static helpers write to logcat or the standard streams, tagging messages with the calling class
 * taken from the stack trace. A lazily created singleton appends text to a log file on external
 * storage using one background thread, so writes run one after another in submission order. Each
 * write's outcome goes as a Message to a Handler on the main looper, which calls the optional
 * Callback there: onComplete on success, onResult with 0 for a failed write or -1 when storage is
 * not mounted.
 */
package de.blinkt.openvpn.files;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import de.blinkt.openvpn.core.VpnStatus;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class VpnLogger {

    private static VpnLogger instance;
    private Context mContext;
    private Executor executor = Executors.newFixedThreadPool(1);
    private CallbackHandler handler = new CallbackHandler(Looper.getMainLooper());

    private VpnLogger(Context context) {
        this.mContext = context;
    }

    private VpnLogger() {
    }

    public static VpnLogger getInstance(Context context) {
        if (instance == null) {
            // Only the first call's context is kept; later calls return the same instance and
            // ignore their argument.
            instance = new VpnLogger(context);
        }
        return instance;
    }

    /**
     * 简写Log输出
     */
    public static void logErrorMessage(Object s) {
        Log.e(getCallerTag(), String.valueOf(s));
    }

    public static void logInfoMessage(Object s) {
        Log.i(getCallerTag(), String.valueOf(s));
    }

    public static void logThrowable(Throwable throwable) {
        Log.e(getCallerTag(), "", throwable);
    }

    public static void logTagInfo(String tag, Object s) {
        Log.i(tag, String.valueOf(s));
    }

    public static void logFormattedInfo(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void logTagError(String tag, Throwable throwable) {
        Log.e(tag, "", throwable);
    }

    public static void logTagErrorWithMessage(String tag, String s, Throwable throwable) {
        Log.e(tag, s, throwable);
    }

    public static void logFormattedError(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }

    /**
     * 获取方法名
     */
    public static String getCallerMethod() {

        // Frame 0 is this method, so frame 1 is the method that called it.
        return new Throwable().getStackTrace()[1]
                .getMethodName();

    }

    /**
     * 简写System输出
     */
    public static void printOut(Object s) {
        System.out.println(s);
    }

    public static void printLabeled(String label, Object value) {
        // Prints "label:value", or only the value when label is null or empty.
        System.out.println(TextUtils.isEmpty(label) ? value : label + ":" + value);
    }

    public static void printErr(Object s) {
        System.err.println(s);
    }

    /**
     * getCaller
     */
    public static String getCallerTag() {
        // Frame 2 skips this method and the helper that called it, naming the class that called
        // logErrorMessage, logInfoMessage or logThrowable; called directly, it names the caller's
        // caller. Inner-class names are cut at "$".
        return StringUtils.getClassSimpleName(new Throwable().getStackTrace()[2].getClassName());
    }

    public static String getCallerMethodName() {
        return new Throwable().getStackTrace()[2].getMethodName();
    }

    public void logTagOnly(String tagText) {
        // No callback is given, so no result is reported.
        writeLogAsync(tagText, null);
    }

    public void writeLogAsync(String text, Callback callback) {
        WriteTask writeTask = new WriteTask(text, callback);
        executor.execute(writeTask);
    }

    /**
     * unstatic inner class <code>WriteTask</code>
     */
    class WriteTask implements Runnable {
        private String mText;

        public WriteTask(String text, Callback callback) {
            this.mText = text;
            this.callback = callback;
        }

        private Callback callback;

        @Override
        public void run() {
            if (mContext == null) {
                VpnStatus.logError("mContext can not be null!");
            } else {
                Message message = handler.obtainMessage();
                CallbackHolder holder = new CallbackHolder(callback);
                if (StorageUtils.isExternalStorageMounted()) {
                    File vpnDir = StorageUtils.getExternalStorageDir();
                    // The folder is named after the last dot-separated part of the package name,
                    // so "x.y.app" gives "<storage>/app"; the file name embeds
                    // TimeUtils.getCompactDate, so writes with the same date string share one
                    // file.
                    String logDir = vpnDir.toString() + "/" + StringUtils.getClassSimpleName(mContext.getPackageName());
                    String fileName = "log-" + TimeUtils.getCompactDate() + "-vpn.log";
                    File saveFile = FileUtils.appendText(mText, FileUtils.getOrCreateDir(logDir), fileName);
                    // appendText returns null when the file cannot be created or writing fails,
                    // which becomes code 0.
                    if (saveFile == null) {
                        message.what = 0;
                    } else {
                        message.what = 1;
                    }

                } else {
                    message.what = -1;
                }
                message.obj = holder;
                // Without a callback nothing is posted to the main thread.
                if (callback != null) {
                    handler.sendMessage(message);
                }
            }
        }
    }

    /***************
     * callback Area
     *******************************/
    public interface Callback {
        void onComplete();

        void onResult(int resultCode);
    }

    static class CallbackHolder {
        Callback callback;

        public CallbackHolder(Callback callback) {
            this.callback = callback;
        }
    }

    static class CallbackHandler extends Handler {
        public CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            CallbackHolder holder = (CallbackHolder) msg.obj;
            // Code 1 is success; any other code, 0 or -1, goes to onResult.
            if (msg.what == 1) {//success
                if (holder.callback != null) {
                    holder.callback.onComplete();
                }
            } else {
                if (holder.callback != null) {

                    holder.callback.onResult(msg.what);
                }
            }
            super.handleMessage(msg);
        }
    }
}
