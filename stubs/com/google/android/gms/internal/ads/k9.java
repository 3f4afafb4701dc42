// Stand-in for the ads SDK's k9 (com.google.android.gms.internal.ads), which no registry here
// serves: a network response. Members are the ones app.ads.request.GetRequest uses.
package com.google.android.gms.internal.ads;

import java.util.Map;

public class k9 {
    /** Status code. */
    public final int a;
    /** Body; may be null. */
    public final byte[] b;
    /** Headers. */
    public final Map<String, String> c;

    public k9(int statusCode, byte[] body, Map<String, String> headers) {
        this.a = statusCode;
        this.b = body;
        this.c = headers;
    }
}
