/*
 * Forwards every broadcast it receives, unchanged, to the BroadcastStateMonitor given at
 * construction, and holds no state besides that reference.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver a monitor registers while it is active; it hands each broadcast to the monitor.
 */
final class StateReceiver extends BroadcastReceiver {
   private final BroadcastStateMonitor<?> monitor;

   StateReceiver(BroadcastStateMonitor<?> monitor) {
      this.monitor = monitor;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      monitor.onReceive(context, intent);
   }
}
