package seud.game.syb123.util;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * The answer to an HTTP request (RequestHelper, and the reply adapters of seud.wo1m.message.api
     * that pass it on): onResult with the url, the HTTP code as a string ("200") and the body, or
     * onError with the url, the code and the exception when the request failed.
     */
    public interface HttpCallback<T> {
        void onResult(String url, String httpCode, T result);

        void onError(String url, String httpCode, Exception e);
    }
}
