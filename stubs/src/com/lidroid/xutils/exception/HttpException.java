// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: a failed HttpUtils request
// (no answer, or an HTTP status that is not a success).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
