/*
 * A RedirectHandler that refuses every redirect, so an HttpClient using it hands 3xx responses
 * back to the caller without following them.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

class NoRedirectHandler implements RedirectHandler {
    
    @Override
    public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        return false;
    }
    
    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) {
        return null;
    }
}
