/*
 * Tracks the screen state for the monitor that owns this receiver, setting its flag to true on
 * ACTION_USER_PRESENT and false on ACTION_SCREEN_OFF.
 */
package app.ads.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
    final ScreenStateMonitor owner;

    ScreenStateReceiver(ScreenStateMonitor screenStateMonitor) {
        this.owner = screenStateMonitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The flag turns true only when the user unlocks, not when the screen turns on. Any other
        // action leaves it unchanged.
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            ScreenStateMonitor.setScreenOn(this.owner, true);
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            ScreenStateMonitor.setScreenOn(this.owner, false);
        }
    }
}
