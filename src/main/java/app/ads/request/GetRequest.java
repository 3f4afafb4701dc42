/*
 * Sends a request for the URL with method code 0 and records it as a GET on its own kn0 logger.
 * Responses are logged, then passed to callback.e. Errors go through ResponseListener to
 * callback.f.
 */
package app.ads.request;

import com.google.android.gms.internal.ads.eo0;
import com.google.android.gms.internal.ads.k9;
import com.google.android.gms.internal.ads.kn0;
import com.google.android.gms.internal.ads.na;
import com.google.android.gms.internal.ads.p9;
import com.google.android.gms.internal.ads.v9;

import java.util.Map;

public final class GetRequest extends p9 {
    private final kn0 requestLogger;
    private final eo0 callback;

    public GetRequest(String url, Map map, final eo0 callback) {
        super(0, url, new ResponseListener(callback));
        this.callback = callback;
        this.requestLogger = new kn0(null);
        this.requestLogger.d(url, "GET", null, null);
    }

    @Override
    protected final v9 i(final k9 response) {
        return v9.b(response, na.b(response));
    }

    @Override
    protected final void p(final Object obj) {
        final k9 response = (k9) obj;
        this.requestLogger.f(response.c, response.a);
        byte[] body = response.b;
        // The body goes to the logger only when the static kn0.l() check holds and the body is
        // non-null. The callback still runs either way.
        if (kn0.l() && body != null) {
            this.requestLogger.h(body);
        }
        this.callback.e(response);
    }
}
