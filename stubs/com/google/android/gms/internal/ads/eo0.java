// Stand-in for the ads SDK's eo0 (com.google.android.gms.internal.ads), which no registry here
// serves: the callback a GET ends in, holding the response or the error it got. Members are the
// ones app.ads.request.GetRequest and ResponseListener use.
package com.google.android.gms.internal.ads;

public class eo0 {
    public k9 response;
    public y9 error;

    public void e(k9 response) {
        this.response = response;
    }

    public void f(y9 error) {
        this.error = error;
    }
}
