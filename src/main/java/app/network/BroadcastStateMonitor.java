/*
 * Keeps a set of StateT listeners and an active flag, and keeps one broadcast receiver registered
 * with the stored context only while the monitor is active or has listeners. setActive records the
 * flag, then re-checks registration: it creates and registers a StateReceiver when one is needed
 * and none exists, and unregisters it once the flag is off and the set is empty. notifyListeners
 * passes a state to each listener; subclasses supply onReceive. The public methods are
 * synchronized on the instance, so registration changes and notification do not interleave.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.annotation.Nullable;

import app.common.Host;
import app.util.ContextUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class BroadcastStateMonitor<StateT>
{
   @Nullable
   private StateReceiver receiver = null;
   private volatile boolean active = false;
   private final IntentFilter filter;
   private final Context context;

   /**
    * Read by updateRegistration to decide registration, and copied under the instance lock in
    * notifyListeners.
    */
   protected final Set<StateListener<StateT>> listeners = new HashSet();
   protected abstract void onReceive(Context context, Intent intent);

   protected BroadcastStateMonitor(Host host, IntentFilter filter, Context context) {
      super();

      this.host = host;
      this.filter = filter;

      Context appContext = ContextUtils.getAppContext(context);
      this.context = appContext;
   }

   protected final Host host;

   public final synchronized void notifyListeners(StateT state) {
      // Iterates a snapshot, so a listener that changes the set from onStateChanged does not
      // disturb this loop; delivery order follows HashSet and is unspecified.
      Iterator iterator = (new HashSet(listeners)).iterator();

      while(iterator.hasNext()) {
         StateListener stateListener = (StateListener)iterator.next();
         stateListener.onStateChanged(state);
      }
   }


   public final synchronized boolean isRegistered() {
      boolean registered;
      if (receiver != null) {
         registered = true;
      } else {
         registered = false;
      }

      return registered;
   }

   public final synchronized void setActive(boolean active) {
      this.active = active;
      this.updateRegistration();
   }

   // Keeps the receiver registered only while the monitor is active or has listeners.
   private final void updateRegistration() {
      // The null check keeps a second receiver from being registered while one already exists.
      if ((active || !listeners.isEmpty()) && this.receiver == null) {
         StateReceiver receiver = this.receiver = new StateReceiver(this);
         context.registerReceiver(receiver, filter);
      }

      if (!active && listeners.isEmpty()) {
         StateReceiver receiver = this.receiver;
         if (receiver != null) {
            context.unregisterReceiver(receiver);
            this.receiver = null;
         }
      }

   }
}
