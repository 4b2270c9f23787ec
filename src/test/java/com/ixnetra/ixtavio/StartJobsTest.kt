/*
 * Checks the app's first screens on top of AppTest. The router sends a first start to the welcome
 * pager and a later start to MainActivity. A link in the launching intent is opened as a view
 * intent, and the router then finishes. The welcome pager moves one page per click until its last
 * click clears the onboarding flag and opens MainActivity. The first test also checks what is
 * already set up before any activity starts: a launch count of one, a purchases user id and the
 * community attribute set to "true".
 */
package com.ixnetra.ixtavio

import android.content.Intent
import app.binding.ActivityWelcomeBinding
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.ui.main.MainActivity
import com.ixnetra.ixtavio.ui.main.router.MainRouterActivity
import com.ixnetra.ixtavio.ui.welcome.WelcomeActivity
import com.revenuecat.purchases.Purchases
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** J1 start, J2 a pushed link, J3 onboarding. */
class StartJobsTest : AppTest() {

    @Test
    fun firstStartOnboardsAndLaterStartsOpenTheMainScreen() {
        assertEquals(1, Preferences.countUsingApp)
        assertTrue(Purchases.sharedInstance.appUserID.isNotEmpty())
        assertEquals("true", Purchases.sharedInstance.attributes["user_community_all"])
        db.folderDao // the database is open
        val first = start(MainRouterActivity::class.java).get()
        assertEquals(WelcomeActivity::class.java.name, nextStarted(first)!!.component!!.className)

        // Clearing the flag is the only change between the two starts, and both go through the
        // same router, so the flag alone decides between WelcomeActivity and MainActivity.
        Preferences.shouldOpenOnBoard = false
        val later = start(MainRouterActivity::class.java).get()
        assertEquals(MainActivity::class.java.name, nextStarted(later)!!.component!!.className)
    }

    @Test
    fun aPushedLinkIsOpened() {
        val intent = Intent(app, MainRouterActivity::class.java).putExtra("notification_link", "https://example.org/news")
        val router = start(MainRouterActivity::class.java, intent).get()
        val opened = nextStarted(router)!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/news", opened.dataString)
        assertTrue(router.isFinishing)
    }

    @Test
    fun onboardingPagesThroughToTheMainScreen() {
        val welcome = start(WelcomeActivity::class.java).get()
        val binding = welcome.binding as ActivityWelcomeBinding
        // Three clicks move from page 0 to page 3, where the button reads the start text; the flag
        // is still set until the fourth click.
        repeat(3) { click(binding.nextText) }
        assertEquals(3, binding.viewPager.currentItem)
        assertEquals(welcome.getString(R.string.start), binding.nextText.text.toString())
        assertTrue(Preferences.shouldOpenOnBoard)
        click(binding.nextText)
        assertFalse(Preferences.shouldOpenOnBoard)
        assertEquals(MainActivity::class.java.name, nextStarted(welcome)!!.component!!.className)
    }
}
