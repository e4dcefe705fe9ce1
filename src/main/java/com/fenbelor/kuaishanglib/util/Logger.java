/*
 * Provides static logging helpers that send messages to Android's log or to standard output, with
 * the log tag taken from the caller's class through the stack trace. A lazily created singleton
 * also appends text to a dated log file on external storage. It does this on a one-thread executor
 * and reports the outcome on the main thread. LogTask writes the file and sets a result code.
 * LogHandler turns that code into a call to the LogCallback.
 */
package com.fenbelor.kuaishanglib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import de.blinkt.openvpn.files.StorageUtils;
import de.blinkt.openvpn.files.StringUtils;

public class Logger {

    /**
     * Set only by the first getInstance call. LogTask needs it to name the log directory after the
     * package.
     */
    private Context mContext;

    /**
     * A single instance per Logger.
     */
    private static Logger instance;

    /**
     * Result codes carried in Message.what from LogTask to LogHandler. Only LOG_SAVED leads to
     * onSuccess; the other two are passed to onFailure.
     */
    public static final int LOG_SAVED = 1;
    public static final int LOG_FAIL = 0;
    public static final int LOG_NO_SDCARD = -1;

    /**
     * A single worker thread runs log writes one at a time, in the order they were submitted, so
     * appends to the same file do not interleave.
     */
    private Executor executor = Executors.newFixedThreadPool(1);
    /**
     * Bound to the main looper, so LogCallback methods always run on the main thread.
     */
    private LogHandler handler = new LogHandler(Looper.getMainLooper());

    /**
     * The instance is created on the first call. After that the context argument is ignored and
     * the first context is kept.
     */
    public static Logger getInstance(Context context) {
        if (instance == null) {
            instance = new Logger(context);
        }
        return instance;
    }

    public interface LogCallback {
        void onFailure(int errorCode);

        void onSuccess();
    }

    // Private constructor
    private Logger() {
    }

    private Logger(Context context) {
        mContext = context;
    }

    public static void error(Object message) {
        Log.e(callerTag(), String.valueOf(message));
    }

    public static void info(Object message) {
        Log.i(callerTag(), String.valueOf(message));
    }

    public static void logThrowable(Throwable throwable) {
        Log.e(callerTag(), "", throwable);
    }

    public static void info(String tag, Object message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void error(String tag, Throwable throwable) {
        Log.e(tag, "", throwable);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }

    /**
     * 返回执行该函数的方法名称
     * 
     * @return 方法的简单方法名
     */
    public static String currentMethodName() {
        // Index 0 of the stack trace is this method, so index 1 is the method that called
        // currentMethodName.
        return new Throwable().getStackTrace()[1].getMethodName();
    }

    public static void printStdout(Object message) {
        System.out.println(message);
    }

    public static void printStdout(String tag, Object message) {
        System.out.println(!TextUtils.isEmpty(tag) ? tag + ":" + message
                : message);
    }

    public static void printStderr(Object message) {
        System.err.println(message);
    }

    /**
     * 调用者类名
     * <p>
     * 在被调用的方法中调用本方法获得调用者类名
     * </p>
     * 
     * @return 调用者类名
     * @see Throwable#getStackTrace()
     */
    public static String callerTag() {
        // Index 0 is callerTag and index 1 is the Logger method that called it, such as
        // error(Object). Index 2 is therefore the class that called that Logger method. Called
        // directly from other code, it names the class one level further up.
        return StringUtils.getClassSimpleName(new Throwable().getStackTrace()[2]
                .getClassName());
    }

    /**
     * 调用者方法名
     * 
     * <p>
     * 在被调用的方法中调用本方法获得调用者方法名
     * </p>
     * 
     * @return 调用者方法名
     * @see Throwable#getStackTrace()
     */
    public static String callerMethodName() {
        return new Throwable().getStackTrace()[2].getMethodName();
    }

    static class MessageHolder {
        LogCallback callback;

        public MessageHolder(LogCallback callback) {
            this.callback = callback;
        }
    }

    class LogTask implements Runnable {
        private String mText;
        private LogCallback callback;

        public LogTask(String mText, LogCallback callback) {
            super();
            this.mText = mText;
            this.callback = callback;
        }

        @Override
        public void run() {
            // With no context there is no package name to build the directory from, so the write
            // is dropped and no callback is sent.
            if (mContext == null) {
                Logger.error("mContext can not be null!");
                return;
            } else {
                Message message = handler.obtainMessage();
                MessageHolder msgHolder = new MessageHolder(callback);
                if (StorageUtils.isExternalStorageMounted()) {
                    // The target is <external storage>/<result of StringUtils.getClassSimpleName
                    // on the package name>/log-<TimeUtils.nowCompactDate()>.log. appendText
                    // returns null on any failure, including the directory not being created.
                    File savedFile = FileUtils.appendText(
                            mText,
                            FileUtils.createDirectory(StorageUtils
                                    .getExternalStorageDir().toString()
                                    + "/"
                                    + StringUtils.getClassSimpleName(mContext
                                            .getPackageName())),
                            "log-" + TimeUtils.nowCompactDate() + ".log");
                    if (savedFile == null) {
                        message.what = LOG_FAIL;
                    } else {
                        message.what = LOG_SAVED;
                    }
                } else {
                    message.what = LOG_NO_SDCARD;
                }

                message.obj = msgHolder;
                // The result message is only sent when a callback exists. Writes started through
                // logMessage therefore produce no message at all.
                if (this.callback != null) {
                    handler.sendMessage(message);
                }
            }
        }
    }

    static class LogHandler extends Handler {

        public LogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message sent here carries a MessageHolder in obj. Any code other than
            // LOG_SAVED, such as 0 or -1, is passed to onFailure as it is.
            MessageHolder msgHolder = (MessageHolder) msg.obj;
            if (msg.what == LOG_SAVED) {
                if (msgHolder.callback != null) {
                    msgHolder.callback.onSuccess();
                }
            } else {
                if (msgHolder.callback != null) {
                    msgHolder.callback.onFailure(msg.what);
                }
            }

            super.handleMessage(msg);
        }
    }

    /**
     * Fire-and-forget: the text is queued for the file without a callback, so failures go
     * unreported.
     */
    public void logMessage(String message) {
        writeLogAsync(message, null);
    }

    /**
     * Returns at once. The write happens later on the executor thread, and the callback, if one is
     * given, runs on the main thread.
     */
    public void writeLogAsync(String text, LogCallback callback) {
        executor.execute(new LogTask(text, callback));
    }

}
