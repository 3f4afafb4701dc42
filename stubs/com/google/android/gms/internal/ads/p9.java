// Stand-in for the ads SDK's p9 (com.google.android.gms.internal.ads), which no registry here
// serves: a request with its method, URL and error listener. Members are the ones
// app.ads.request.GetRequest uses.
package com.google.android.gms.internal.ads;

public abstract class p9 {
    private final int method;
    private final String url;
    private final t9 errorListener;

    public p9(int method, String url, t9 errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** Parses a network response. */
    protected abstract v9 i(k9 response);

    /** Delivers a parsed response. */
    protected abstract void p(Object response);
}
