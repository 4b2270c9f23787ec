/*
 * Callback through which a monitor delivers each new StateT value, which is marked non-null.
 */
package app.network;

import androidx.annotation.NonNull;

public abstract interface StateListener<StateT> {
    public abstract void onStateChanged(@NonNull StateT state);
}
