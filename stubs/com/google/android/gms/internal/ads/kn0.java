// Stand-in for the ads SDK's kn0 (com.google.android.gms.internal.ads), which no registry here
// serves: a request logger. Members are the ones app.ads.request.GetRequest uses; it writes to
// java.util.logging.
package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class kn0 {
    private static final Logger LOG = Logger.getLogger(kn0.class.getName());

    private final Object tag;

    public kn0(Object tag) {
        this.tag = tag;
    }

    /**
     * True when bodies are logged, that is when the logger takes FINE records.
     */
    public static boolean l() {
        return LOG.isLoggable(Level.FINE);
    }

    private String prefix() {
        return tag == null ? "" : tag + " ";
    }

    /** Logs a request. */
    public void d(String url, String method, Map<String, String> headers, byte[] body) {
        LOG.info(prefix() + "request " + method + " " + url + " headers=" + headers
                + (body == null ? "" : " body=" + body.length + " bytes"));
    }

    /** Logs a response's headers and status code. */
    public void f(Map<String, String> headers, int statusCode) {
        LOG.info(prefix() + "response " + statusCode + " headers=" + headers);
    }

    /** Logs a response body. */
    public void h(byte[] body) {
        LOG.fine(prefix() + "body " + new String(body, java.nio.charset.StandardCharsets.UTF_8));
    }
}
