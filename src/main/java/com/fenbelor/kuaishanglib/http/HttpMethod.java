package com.fenbelor.kuaishanglib.http;

/**
 * http request method.
 */
public enum HttpMethod {
    /**
     * request and configureMethod switch on these two values only.
     */
    GET,
    POST
}
