/*
 * Tells the connection pool how long, in milliseconds, to keep a connection alive after a
 * response.
 */
package com.dallario.wifi.portal;

import org.apache.http.HeaderElement;
import org.apache.http.HeaderElementIterator;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.message.BasicHeaderElementIterator;
import org.apache.http.protocol.HttpContext;

/**
* Determines the duration this connection can stay alive.
*/
class KeepAliveStrategy implements ConnectionKeepAliveStrategy {

    public long getKeepAliveDuration(final HttpResponse response, final HttpContext context) {
        // Honor 'keep-alive' header
        HeaderElementIterator it = new BasicHeaderElementIterator(
                response.headerIterator("Keep-Alive"));
        while (it.hasNext()) {
            HeaderElement he = it.nextElement();
            String param = he.getName();
            String value = he.getValue();
            // For "Keep-Alive: timeout=5, max=100" this returns 5000. A timeout that is not a
            // number is skipped, and the next element is checked.
            if (value != null && param.equalsIgnoreCase
                    ("timeout")) {
                try {
                    return Long.parseLong(value) * 1000;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // Without a usable timeout, the connection is kept for 30 seconds.
        return 30 * 1000;
    }

}
