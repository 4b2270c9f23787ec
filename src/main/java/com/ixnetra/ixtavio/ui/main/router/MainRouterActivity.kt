/*
 * Decides where the app goes on launch and then closes itself so it never stays on the back stack.
 * If the launching intent carries a notification link, that link is opened with a view intent.
 * Otherwise the onboarding preference chooses between the welcome screen and the main screen. Both
 * of those screens are started as the root of a fresh task.
 */
package com.ixnetra.ixtavio.ui.main.router

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.ui.main.MainActivity
import com.ixnetra.ixtavio.ui.welcome.WelcomeActivity

class MainRouterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("notification_link")) {
            intent?.extras?.let {
                it.getString("notification_link")?.let {
                    // startActivity throws when no installed app can handle the parsed link; the
                    // catch still finishes, so the router closes either way.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                        startActivity(intent)
                        finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        finish()
                    }
                }
            }
        } else {
            if (Preferences.shouldOpenOnBoard) {
                openWelcomeScreen()
            } else {
                openMainScreen()
            }
        }
    }

    private fun openMainScreen() {
        val intent = Intent(this, MainActivity::class.java).apply {
            // CLEAR_TASK only works together with NEW_TASK; it removes every existing activity in
            // the task, so pressing back from the main screen cannot return here or to older
            // screens.
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        finish()
    }

    private fun openWelcomeScreen() {
        val intent = Intent(this, WelcomeActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        finish()
    }
}
