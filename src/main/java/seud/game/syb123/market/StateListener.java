package seud.game.syb123.market;

public interface StateListener {
    /**
     * State codes start at 1; none of them is zero.
     */
    int CONNECTING = 1;
    int CONNECTED = 2;
    int SUSPENDED = 3;
    int DISCONNECTED = 4;

    void onProgress(int state, long check);
}
