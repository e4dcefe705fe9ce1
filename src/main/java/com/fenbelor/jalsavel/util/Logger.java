/*
 * Writes messages to Android logcat and standard streams through static helpers. A singleton bound
 * to the first Context passed in also appends text to a dated log file on external storage,
 * uploads log files and deletes expired logs from the cache directory. Those file jobs run as
 * Runnable tasks on one single-thread executor, so they run in submission order, away from the
 * caller's thread. Each task packs its outcome into a LogResult and posts it to a main-looper
 * handler only when a callback was given. The handler then picks the StatusCallback or
 * FilesCallback by message code.
 */
package com.fenbelor.jalsavel.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.fenbelor.jalsavel.service.storage.LogCleaner;
import com.fenbelor.jalsavel.http.HttpUploader;

import de.blinkt.openvpn.files.FileUtils;
import de.blinkt.openvpn.files.StorageUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 日志输出工具
 */

public class Logger {
    // 常量
    private static final int WHAT_WRITE = 1;
    /**
     * These codes, with WHAT_WRITE above, are set as Message.what so LogHandler can tell write
     * results from file-list results.
     */
    private static final int WHAT_UPLOAD = 2;
    private static final int WHAT_CLEAN = 3;
    private static final String EMPTY_STRING = "";
    //需要用到的对象和变量
    private static Logger instance;
    private Context mContext;     //写日志的上下文
    /**
     * Tasks run one at a time on a single thread, so writes to the same file keep their order.
     */
    private Executor executor = Executors.newSingleThreadExecutor(); //线程池
    private File logDir;   //日志存放路径
    /**
     * The date is read once in the constructor, so an instance that stays alive past midnight
     * keeps appending to the earlier day's file.
     */
    private String logFileName;   //日志文件
    /**
     * Bound to the main looper, so every callback runs on the main thread even though the tasks
     * run on the executor's thread.
     */
    private LogHandler handler = new LogHandler(Looper.getMainLooper());

    private Logger() {
    }
    /**
     *
     * 新建
     */
    private Logger(Context context) {
        this.mContext = context;
        //外部存储器的文件路径
        this.logDir = FileUtils.getOrCreateDir(StorageUtils.getExternalStorageDir().toString() + "/" + StringUtil.getSimpleClassName(mContext.getPackageName()));
        this.logFileName = "log-" + DateUtil.getCurrentCompactDate() + ".log";
    }
    /**
     * 获取Logger 实例
     */
    public static Logger getInstance(Context context) {
        // Only the first Context is kept; contexts passed in later calls are ignored once the
        // instance exists.
        if (instance == null) {
            instance = new Logger(context);
        }
        return instance;
    }
    /**
     * @param msg Object 为字符串<br>
     */
    public static void logError(Object msg) {
        // The tag comes from getCallerClassName, which reads stack frame 2, the class that called
        // logError.
        Log.e(getCallerClassName(), String.valueOf(msg));
    }
    /**
     * @param msg Object 为字符串<br>
     */
    public static void logInfo(Object msg) {
        Log.i(getCallerClassName(), String.valueOf(msg));
    }
    /**
     * @param err 错误信息
     */
    public static void logThrowable(Throwable err) {
        // The message is empty, so all the detail comes from the throwable's stack trace.
        Log.e(getCallerClassName(), EMPTY_STRING, err);
    }
    /**
     * @param msg Object 为字符串<br>
     */
    public static void logInfo(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }
    /**
     * 按模板打印I LOG
     */
    public static void logInfoFormat(String tag, String msg, Object... args) {
        // The template is expanded first, e.g. ("Net", "%d items", 3) logs "3 items" under tag
        // Net. A mismatched template makes String.format throw instead of logging.
        Log.i(tag, String.format(msg, args));
    }
    /**
     * @param throwable 错误信息<br>
     */
    public static void logError(String tag, Throwable throwable) {
        Log.e(tag, EMPTY_STRING, throwable);
    }
    /**
     * 调试log
     */
    public static void logError(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
    /**
     * 按模板打印 E LOG
     */
    public static void logErrorFormat(String tag, String msg, Object... args) {
        Log.e(tag, String.format(msg, args));
    }
    /**
     *
     * @return 调用函数的函数名
     */
    public static String getCallerMethodName() {
        // Frame 0 is this method, so frame 1 is the method that called it.
        return new Throwable().getStackTrace()[1].getMethodName();
    }
    /**
     * @param msg Object 为字符串<br>
     */
    public static void printOut(Object msg) {
        System.out.println(msg);
    }
    /**
     * @param msg Object 为字符串<br>
     */
    public static void printTagged(String tag, Object msg) {
        // A null or empty tag prints the message alone; otherwise tag "Net" and message 42 print
        // "Net:42".
        System.out.println(TextUtils.isEmpty(tag) ? msg : (tag + ":" + msg));
    }
    /**
     * @param msg 错误信息<br>
     */
    public static void printErr(Object msg) {
        System.err.println(msg);
    }
    /**
     * @return 返回调用函数的类名<br>
     */
    public static String getCallerClassName() {
        // Frame 0 is this method and frame 1 the logging helper, so frame 2 is the helper's
        // caller. Called directly, it yields the caller's caller instead.
        return StringUtil.getSimpleClassName(new Throwable().getStackTrace()[2].getClassName());
    }
    /**
     * @return 返回调用函数的函数名<br>
     */
    public static String getCallerMethodNameFromThrowable() {
        // Same depth as getCallerClassName: the method name two frames up, not of the direct
        // caller.
        return new Throwable().getStackTrace()[2].getMethodName();
    }
    /**
     *
     * 写日志
     * @param text  输出信息
     */
    public void writeLog(String text) {
        // With a null callback the text is still written, but no result message is ever posted.
        this.writeLog(text, null);
    }
    /**
     *
     * 写日志
     * @param text  写入文本
     * @param callback  回调接口
     */
    public void writeLog(String text, StatusCallback callback) {
        this.writeLogToFile(logDir, logFileName, text, callback);
    }
    /**
     *
     * 写日志
     * @param dir  存放文件目录
     * @param fileName  文件名
     * @param text  写入文本
     * @param callback  回调接口
     */
    public void writeLogToFile(File dir, String fileName, String text,
                               StatusCallback callback) {
        // Returns at once; the write happens later on the executor, after any tasks queued before
        // it.
        this.executor.execute(new WriteTask(dir, fileName, text, callback));
    }
    /**
     * 清除日志
     * @param callback  回调接口
     */
    public void cleanLogs(FilesCallback callback) {
        this.executor.execute(new CleanTask(callback));
    }
    /**
     * 上传日志
     * @param id id
     * @param files 文件列表
     * @param callback 回调接口
     */
    public void uploadLogs(@Nullable String id, @Nullable List<File> files,
                           @Nullable FilesCallback callback) {
        // A null or empty list means every file FileUtils.listLogFiles finds in logDir is
        // uploaded.
        this.executor.execute(new UploadTask(id, files, callback));
    }
    /**
     * Empty marker type so LogResult can hold either callback kind and the handler can check it
     * with instanceof.
     */
    interface Callback {
    }
    // 处理日志请求信息的result
    static class LogResult {
        Callback callback; //回调接口
        boolean success; //成功标志
        /**
         * Only upload and clean tasks fill this; write results leave it null.
         */
        Map<String, Boolean> fileResults; //文件结果集
        //新建
        public LogResult(Callback callback) {
            this.callback = callback;
        }
        public void setSuccess(boolean success) {
            this.success = success;
        }
        public void setFileResults(Map<String, Boolean> fileResults) {
            this.fileResults = fileResults;
        }
    }
    // 接口
    public interface StatusCallback extends Callback {
        void onSuccess();
        void onError(int flag);
    }
    // 接口
    public interface FilesCallback extends Callback {
        void onFilesResult(Map<String, Boolean> results);
    }
    // 消息处理
    static class LogHandler extends Handler {
        // 新建
        public LogHandler(Looper looper) {
            super(looper);
        }
        // 消息处理
        @Override
        public void handleMessage(Message msg) {
            // The tasks always set obj to a LogResult before sending, so the cast holds for
            // messages from this class.
            LogResult logResult = (LogResult) msg.obj;
            if (msg.what == WHAT_WRITE) {
                StatusCallback callback = null;
                // 获取回调接口
                if (logResult.callback instanceof StatusCallback) {
                    callback = (StatusCallback) logResult.callback;
                }
                // 操作结束
                if (logResult.success) {
                    if (callback != null)
                        callback.onSuccess();
                }
                // 操作错误
                else {
                    // The flag passed is msg.what, which in this branch is always WHAT_WRITE, so
                    // callers receive 1 whatever the cause.
                    if (callback != null)
                        callback.onError(msg.what);
                }
            } else if (msg.what == WHAT_UPLOAD || msg.what == WHAT_CLEAN) {
                FilesCallback callback = null;
                // If the stored callback is not a FilesCallback, the result is dropped silently.
                if (logResult.callback instanceof FilesCallback) {
                    callback = (FilesCallback) logResult.callback;
                }
                if (callback != null) {
                    callback.onFilesResult(logResult.fileResults);
                }
            }
            super.handleMessage(msg);
        }
    }
    // 写日志的异步任务
    class WriteTask implements Runnable {
        private File dir;   //写入路径
        private String mFileName; //文件名
        private String mText; //文件信息
        private StatusCallback callback;//回调接口
        // 新建：绑定属性
        public WriteTask(File dir, String fileName, String text, StatusCallback callback) {
            this.dir = dir;
            this.mFileName = fileName;
            this.mText = text;
            this.callback = callback;
        }
        @Override
        public void run() {
            // 上下文对象异常
            if (mContext == null) {
                logError("mContext can not be null!");
                return;
            }
            // The message is taken before the outcome is known and is only sent when a callback
            // exists; otherwise it is never dispatched.
            Message message = handler.obtainMessage(WHAT_WRITE);
            LogResult result = new LogResult(callback);
            // When external storage is not mounted, the write counts as failed without any
            // attempt.
            if (StorageUtils.isExternalStorageMounted()) {
                // appendText returns null on failure.
                if (FileUtils.appendText(mText, dir, mFileName) == null) {
                    result.setSuccess(false);
                } else {
                    result.setSuccess(true);
                }
            } else {
                result.setSuccess(false);
            }
            message.obj = result;
            if (callback != null) {
                handler.sendMessage(message);
            }
        }
    }
    // 上传日志的异步任务
    class UploadTask implements Runnable {
        private List<File> files; //上传的文件列表
        private String id; // 上传文件夹对应的key
        private FilesCallback callback; //回调接口
        // 新建：绑定属性
        public UploadTask(String id, List<File> files, FilesCallback callback) {
            this.id = id;
            this.files = files;
            this.callback = callback;
        }
        @Override
        public void run() {
            if (mContext == null) {
                logError("mContext can not be null!");
                return;
            }
            Message message = handler.obtainMessage(WHAT_UPLOAD);
            LogResult result = new LogResult(callback);
            // 上传信息
            Map<String, String> maps = new ArrayMap<>();
            maps.put("id", id);
            // Replaces the field, so a task given no files uploads whatever is in logDir when it
            // runs.
            if (CollectionUtil.isListEmpty(files)) {
                files = FileUtils.listLogFiles(logDir);
            }
            // 上传结果
            Map<String, Boolean> results = new ArrayMap<>();
            //上传文件
            for (File file : files) {
                // A non-empty response string counts as success; null or "" counts as failure.
                String res = HttpUploader.upload(EMPTY_STRING, maps, file);
                if (!TextUtils.isEmpty(res)) {
                    //TODO 判断结果，然后决定是否删除文件呢？
                    FileUtils.deleteRecursive(file);
                    // Uploaded files are deleted locally, failed ones kept. For example, with
                    // files a and b where b fails, the result is {a: true, b: false} and only a is
                    // removed.
                    results.put(file.getPath(), true);
                } else {
                    results.put(file.getPath(), false);
                }
            }
            result.setFileResults(results);
            message.obj = result;
            if (callback != null) {
                handler.sendMessage(message);
            }
        }
    }
    //清除日志的异步任务，将过期的文件删除
    class CleanTask implements Runnable {
        private FilesCallback callback; //回调接口
        // 新建：绑定属性
        public CleanTask(FilesCallback callback) {
            this.callback = callback;
        }
        @Override
        public void run() {
            if (mContext == null) {
                logError("mContext can not be null!");
                return;
            }
            Message message = handler.obtainMessage(WHAT_CLEAN);
            LogResult result = new LogResult(callback);
            // 清除cache目录下的日志
            File cacheDir = new File(mContext.getCacheDir(), "logs");
            // 获取目录下的所有文件
            File[] files = cacheDir.listFiles();
            // 过期的文件
            Map<String, Boolean> results = new ArrayMap<>();
            // 存在过期的文件，获取文件信息
            if (files != null && files.length != 0) {
                results = LogCleaner.checkExpired(DateUtil.getCurrentDate(), Arrays.asList(files));
            }
            // 删除过期的文件
            if(results!=null){
                for (Map.Entry<String, Boolean> entry : results.entrySet()) {
                    // Only entries marked true are deleted, with the key used as the file path;
                    // false entries stay on disk but are still reported.
                    if (entry.getValue())
                        FileUtils.deleteFile(entry.getKey());
                }
            }
            // 返回结果信息
            result.setFileResults(results);
            message.obj = result;
            if (callback != null) {
                handler.sendMessage(message);
            }
        }
    }
}
