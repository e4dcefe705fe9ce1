package de.blinkt.openvpn.files;

import java.io.Closeable;

public class IoUtils {

    private IoUtils() {
    }

    /**
     * Closes each argument in turn with seud.game.syb123.util.IoUtils.closeQuietly: nulls are
     * skipped and an IOException does not stop the others from being closed.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables != null) {
            for (Closeable closeable : closeables) {
                seud.game.syb123.util.IoUtils.closeQuietly(closeable);
            }
        }
    }
}
