// Stand-in for the ads SDK's y9 (com.google.android.gms.internal.ads), which no registry here
// serves: the error a request reports to its t9 listener.
package com.google.android.gms.internal.ads;

public class y9 extends Exception {
    public y9(String message) {
        super(message);
    }
}
