package seud.game.syb123.config;

public class Config {
    /**
     * Null until assigned at runtime; nothing in this class sets it.
     */
    public static String cacheDir;
    public static final int PADDING = 20;

    /**
     * These flags are compile-time constants, so other classes inline them; change them only with
     * a full rebuild.
     */
    public static final boolean ENABLE_LOG = true;
    public static final boolean ENABLE_UPDATE = false;
    public static final boolean ENABLE_CRASH_REPORT = false;
}
