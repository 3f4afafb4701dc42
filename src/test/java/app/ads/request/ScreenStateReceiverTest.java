package app.ads.request;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenStateReceiverTest {

    private static void send(Context context, String action) {
        context.sendBroadcast(new Intent(action));
        // Broadcasts are dispatched on the main looper; idling it runs the receiver before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The monitor reads "off" after screen-off and "on" only after unlock, not at screen-on.
    @Test
    public void monitorFollowsUnlockAndScreenOff() {
        Context context = RuntimeEnvironment.getApplication();
        ScreenStateMonitor monitor = new ScreenStateMonitor(context);
        // On before any broadcast has arrived.
        assertTrue(monitor.isScreenOn());
        send(context, Intent.ACTION_SCREEN_OFF);
        assertFalse(monitor.isScreenOn());
        // The screen lighting up without an unlock does not count as on.
        send(context, Intent.ACTION_SCREEN_ON);
        assertFalse(monitor.isScreenOn());
        send(context, Intent.ACTION_USER_PRESENT);
        assertTrue(monitor.isScreenOn());
        send(context, Intent.ACTION_SCREEN_OFF);
        assertFalse(monitor.isScreenOn());
    }
}
