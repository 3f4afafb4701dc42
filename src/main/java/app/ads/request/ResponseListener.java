package app.ads.request;

import com.google.android.gms.internal.ads.eo0;
import com.google.android.gms.internal.ads.t9;
import com.google.android.gms.internal.ads.y9;

final class ResponseListener implements t9 {
    final eo0 delegate;

    ResponseListener(eo0 delegate) {
        this.delegate = delegate;
    }

    /**
     * Each error is passed straight to delegate.f, with no filtering or null check.
     */
    @Override
    public final void a(y9 error) {
        delegate.f(error);
    }
}
