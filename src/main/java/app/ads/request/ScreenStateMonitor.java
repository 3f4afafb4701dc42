package app.ads.request;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells whether the screen is on: it turns on at unlock and off when the screen goes off.
 */
public final class ScreenStateMonitor {
    // The monitor is created while the app is in use, so the screen starts as on.
    private boolean screenOn = true;

    public ScreenStateMonitor(Context context) {
        IntentFilter filter = new IntentFilter();
        // Unlock, not screen-on, counts as on: a lit lock screen still reads off.
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(new ScreenStateReceiver(this), filter);
    }

    /**
     * The receiver registered above writes through this: true on unlock, false on screen-off.
     */
    static void setScreenOn(ScreenStateMonitor monitor, boolean on) {
        monitor.screenOn = on;
    }

    public boolean isScreenOn() {
        return screenOn;
    }
}
