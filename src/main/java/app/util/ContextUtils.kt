/*
 * A static helper, callable from Java, returning a context's application context.
 */
package app.util

import android.content.Context

object ContextUtils {
    /** The application's context, which outlives any screen. */
    @JvmStatic
    fun getAppContext(context: Context): Context = context.applicationContext
}
