/*
 * Holds the outcome of one request: the HTTP status or a local error code, and the raw body bytes.
 */
package com.dallario.wifi.request;

@SuppressWarnings("UnusedDeclaration")
public class ApiResponse {

    /**
     * 1000 marks a local failure such as an exception, and 1001 marks a failed preliminary
     * request; neither overlaps a real HTTP code.
     */
    public static final int STATUS_UNKNOWN_ERROR = 1000;
    public static final int STATUS_SERVER_ERROR = 1001;
    public static final int STATUS_OK = 200;

    protected int status;
    protected byte[] body;

    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    public byte[] getBody() {
        return body;
    }

    public String getBodyText(){
        String text = null;
        try {
            // A null body makes the constructor throw, which is caught here, so the method returns
            // null.
            text = new String(body, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }

    void setBody(byte[] body) {
        this.body = body;
    }
}
