package seud.game.syb123.util;

// Logging is disabled: all output methods are no-ops.
public class LogUtils2 {
    private static final String TAG = "SEUD.LOG";

    public static final void info(String text) {
    }

    public static final void warn(String text) {
    }

    public static final void error(String text) {
    }

    public static final void error(String text, Throwable err) {
    }

    public static final void debug(String text) {
    }

    public static final void debug(String text, Throwable err) {
    }

    /**
     * Prefixes text as "Class(method:line):".
     */
    public static final String withCallerLocation(String text) {
        try {
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            // Index 4 skips getStackTrace, this method and the logging wrappers above it. A
            // shorter stack throws, and the catch then returns the bare text.
            StackTraceElement caller = stack[4];
            return String.format("%s(%s:%s):%s", caller.getClassName(), caller.getMethodName(), caller.getLineNumber(), text);
        } catch (Exception ex) {
            return text;
        }
    }
}
