// Stand-in for the OpenVPN engine's status hub (de.blinkt.openvpn.core.VpnStatus, with its listener types,
// ConnectionStatus and LogItem), which no package registry serves. It keeps the engine's log, its last state
// and its traffic counters, and tells the registered listeners of each.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where the engine and its users report log lines, connection states and byte counts. Each report is
 * handed on to the listeners on the reporting thread. A listener added later is told the last state
 * and the log kept so far at once.
 */
public class VpnStatus {

    private static final String TAG = "OpenVPN";
    /** The oldest lines are dropped beyond this many. */
    private static final int MAX_LOG_ENTRIES = 1000;

    private static final LinkedList<LogItem> logBuffer = new LinkedList<LogItem>();
    private static final List<LogListener> logListeners = new CopyOnWriteArrayList<LogListener>();
    private static final List<StateListener> stateListeners = new CopyOnWriteArrayList<StateListener>();
    private static final List<ByteCountListener> byteCountListeners = new CopyOnWriteArrayList<ByteCountListener>();

    private static String lastState;
    private static String lastStateMessage = "";
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    private static long lastIn;
    private static long lastOut;

    /** How far a connection has got; every state report carries one. */
    public enum ConnectionStatus {
        LEVEL_CONNECTED,
        LEVEL_CONNECTING,
        LEVEL_AUTH_FAILED,
        LEVEL_WAITING_FOR_USER_INPUT,
        LEVEL_NOTCONNECTED
    }

    public interface LogListener {
        void newLog(LogItem logItem);
    }

    public interface StateListener {
        void updateState(String state, String info, ConnectionStatus level);
    }

    public interface ByteCountListener {
        /** Totals since the connection came up, and the change since the previous report. */
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    /** One line of the engine's log. */
    public static class LogItem {
        private final String message;

        LogItem(String message) {
            this.message = message;
        }

        public String getString(Context context) {
            return message;
        }
    }

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
        newLogItem(new LogItem(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
        newLogItem(new LogItem(message));
    }

    /** The tag leads the line, e.g. "checkNetWork: ...". */
    public static void logError(String tag, String message) {
        Log.e(TAG, tag + ": " + message);
        newLogItem(new LogItem(tag + ": " + message));
    }

    public static void logException(String context, Exception e) {
        Log.e(TAG, context, e);
        newLogItem(new LogItem(context + ": " + e));
    }

    private static void newLogItem(LogItem item) {
        synchronized (logBuffer) {
            logBuffer.add(item);
            if (logBuffer.size() > MAX_LOG_ENTRIES) {
                logBuffer.removeFirst();
            }
        }
        for (LogListener listener : logListeners) {
            listener.newLog(item);
        }
    }

    /** Records the state as the last one and tells every state listener. */
    public static void updateStateString(String state, String message, ConnectionStatus level) {
        synchronized (VpnStatus.class) {
            lastState = state;
            lastStateMessage = message;
            lastLevel = level;
        }
        for (StateListener listener : stateListeners) {
            listener.updateState(state, message, level);
        }
    }

    /**
     * Takes the totals since the connection came up; a total below the previous one (a new connection)
     * starts the change afresh from zero.
     */
    static void updateByteCount(long in, long out) {
        long diffIn;
        long diffOut;
        synchronized (VpnStatus.class) {
            diffIn = in >= lastIn ? in - lastIn : in;
            diffOut = out >= lastOut ? out - lastOut : out;
            lastIn = in;
            lastOut = out;
        }
        for (ByteCountListener listener : byteCountListeners) {
            listener.updateByteCount(in, out, diffIn, diffOut);
        }
    }

    public static void addLogListener(LogListener listener) {
        List<LogItem> kept;
        synchronized (logBuffer) {
            kept = new ArrayList<LogItem>(logBuffer);
        }
        logListeners.add(listener);
        for (LogItem item : kept) {
            listener.newLog(item);
        }
    }

    public static void removeLogListener(LogListener listener) {
        logListeners.remove(listener);
    }

    public static void addStateListener(StateListener listener) {
        String state;
        String message;
        ConnectionStatus level;
        synchronized (VpnStatus.class) {
            state = lastState;
            message = lastStateMessage;
            level = lastLevel;
        }
        stateListeners.add(listener);
        if (state != null) {
            listener.updateState(state, message, level);
        }
    }

    public static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public static void addByteCountListener(ByteCountListener listener) {
        byteCountListeners.add(listener);
    }

    public static void removeByteCountListener(ByteCountListener listener) {
        byteCountListeners.remove(listener);
    }
}
