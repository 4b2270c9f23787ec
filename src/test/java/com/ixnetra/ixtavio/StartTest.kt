/*
 * Walks the app from its launcher intent through every activity it starts in turn, with native
 * graphics so that views draw real pixels. Each pass builds the named activity with Robolectric
 * and runs it through create, start and resume. It then drains the main looper so posted work and
 * any further start take place, saves a PNG of the window and takes the next started intent. The
 * walk stops at the first screen that starts nothing.
 */
package com.ixnetra.ixtavio

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.ixnetra.ixtavio.ui.main.router.MainRouterActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The program's start: Robolectric plays Android, creating the application of the manifest and
 * sending the launcher intent. Each screen started from there is followed, drawn to
 * target/screens/ and named on the console.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun start() {
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(org.robolectric.RuntimeEnvironment.getApplication(), MainRouterActivity::class.java)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            ShadowLooper.idleMainLooper()
            println("Screen: ${type.simpleName}")
            screenshot(activity, type.simpleName)
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    companion object {
        fun screenshot(activity: Activity, name: String) {
            val view = activity.window.decorView
            // A window that was never laid out has width 0, and createBitmap throws for a zero
            // size, so such a screen is skipped and gets no file.
            if (view.width == 0) return
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val dir = File("target/screens").apply { mkdirs() }
            File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
