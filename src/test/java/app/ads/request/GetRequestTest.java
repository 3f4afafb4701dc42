/*
 * Checks that a GetRequest hands both outcomes to the eo0 it was built with. A response passed to
 * p lands in the callback's response field and leaves error null. An error given to the listener
 * held in the request's errorListener field lands in error and leaves response null. The first
 * test repeats delivery with the kn0 logger at FINE, including a 204 whose body is null.
 */
package app.ads.request;

import com.google.android.gms.internal.ads.eo0;
import com.google.android.gms.internal.ads.k9;
import com.google.android.gms.internal.ads.kn0;
import com.google.android.gms.internal.ads.p9;
import com.google.android.gms.internal.ads.t9;
import com.google.android.gms.internal.ads.y9;
import org.junit.Test;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import static org.junit.Assert.*;

public class GetRequestTest {

    // A GET's parsed response reaches the callback, with or without a body and body logging.
    @Test
    public void responseReachesTheCallback() {
        eo0 callback = new eo0();
        GetRequest request = new GetRequest("http://127.0.0.1/ad", new HashMap<>(), callback);
        k9 response = new k9(200, "ok".getBytes(StandardCharsets.UTF_8), Map.of("Content-Type", "text/plain"));
        assertNotNull(request.i(response));
        request.p(response);
        assertSame(response, callback.response);
        assertNull(callback.error);

        // With bodies logged, a response without a body still reaches the callback.
        Logger logger = Logger.getLogger(kn0.class.getName());
        Level level = logger.getLevel();
        // With FINE set, kn0.l() must report true, so the deliveries below run with bodies logged.
        logger.setLevel(Level.FINE);
        try {
            assertTrue(kn0.l());
            k9 empty = new k9(204, null, Map.of());
            request.p(empty);
            assertSame(empty, callback.response);
            // Delivering the first response again shows the field is overwritten on each call, not
            // kept from the first.
            request.p(response);
            assertSame(response, callback.response);
        } finally {
            // The saved level may be null, meaning inherited, and restoring it keeps FINE from
            // leaking into other tests that share this logger.
            logger.setLevel(level);
        }
    }

    // An error on the request reaches the same callback through its ResponseListener.
    @Test
    public void errorReachesTheCallbackThroughTheListener() throws Exception {
        eo0 callback = new eo0();
        GetRequest request = new GetRequest("http://127.0.0.1/ad", new HashMap<>(), callback);
        // The field is declared on p9, so it must be looked up there, and get succeeds only
        // because the request is a p9.
        Field field = p9.class.getDeclaredField("errorListener");
        field.setAccessible(true);
        t9 listener = (t9) field.get(request);
        assertTrue(listener instanceof ResponseListener);
        y9 error = new y9("timeout");
        listener.a(error);
        assertSame(error, callback.error);
        assertNull(callback.response);
    }
}
