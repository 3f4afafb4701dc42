// Stand-in for the ads SDK's na (com.google.android.gms.internal.ads), which no registry here
// serves: the cache entry made from a response. Only b(k9), which GetRequest calls, is here.
package com.google.android.gms.internal.ads;

import java.util.Map;

public class na {
    private final byte[] data;
    private final Map<String, String> headers;

    private na(byte[] data, Map<String, String> headers) {
        this.data = data;
        this.headers = headers;
    }

    /**
     * The entry holds the response's body and headers.
     */
    public static na b(k9 response) {
        return new na(response.b, response.c);
    }
}
