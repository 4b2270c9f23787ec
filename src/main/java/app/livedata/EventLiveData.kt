/*
 * Delivers each set value at most once by guarding every observer with one shared flag, which the
 * observer wrappers clear.
 */
package app.livedata

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events: each value set is handed to the observers once, and not again
 * when an observer comes back (a screen rotated or returned to).
 */
class EventLiveData<T> : MutableLiveData<T>() {

    /**
     * The first wrapped observer to see a value clears this, so any other observers skip that
     * value.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /** Fires the event with no value, from any thread. */
    fun call() {
        // postValue ends in the overridden setValue on the main thread, so either path sets the
        // flag.
        if (Looper.myLooper() == Looper.getMainLooper()) value = null else postValue(null)
    }

    fun trigger() = call()
}
