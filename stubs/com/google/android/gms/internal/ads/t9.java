// Stand-in for the ads SDK's t9 (com.google.android.gms.internal.ads), which no registry here
// serves: the error listener a request reports its errors to. Members are the ones
// app.ads.request.ResponseListener uses.
package com.google.android.gms.internal.ads;

public interface t9 {
    void a(y9 error);
}
