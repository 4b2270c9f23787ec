/*
 * Covers settings, the account and paid plan, export and import of the database, push messages,
 * the feedback prompt and the subscription info screen, all in Robolectric. Each test drives a
 * real screen or service and checks three things: Preferences values, database rows, and intents,
 * toasts or notifications that result. Dialogs are found through the dialog helper and operated
 * through their view bindings. Settings are read back by opening a fresh screen. Export and import
 * work on zip4j files on disk, and each import is fed in by handing a file Uri to the screen as an
 * activity result.
 */
package com.ixnetra.ixtavio

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import app.binding.AccountActivityBinding
import app.binding.ActivityExportImportBinding
import app.binding.CalendarWeekBinding
import app.binding.DialogFeedbackBinding
import app.binding.DialogInputEmailBinding
import app.binding.DialogInputPasswordBinding
import app.binding.FragmentSettingsBinding
import app.binding.PremiumBasicDialogBinding
import app.binding.SelectThemeDialogBinding
import app.binding.DialogSelectStartWeekTypeBinding
import app.calendar.CalendarWeekFragment
import com.ixnetra.ixtavio.core.fcm.IxtaVioMessagingService
import com.ixnetra.ixtavio.data.local.entity.Task
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.ui.account.AccountActivity
import com.ixnetra.ixtavio.ui.account.EmailInputDialog
import com.ixnetra.ixtavio.ui.account.PremiumBasicDialogFragment
import com.ixnetra.ixtavio.ui.main.MainActivity
import com.ixnetra.ixtavio.ui.project.ProjectActivity
import com.ixnetra.ixtavio.ui.settings.SettingsActivity
import com.ixnetra.ixtavio.ui.settings.SettingsFragment
import com.ixnetra.ixtavio.ui.settings.export.ExportImportActivity
import com.ixnetra.ixtavio.ui.settings.export.ImportPasswordDialog
import com.ixnetra.ixtavio.ui.subscribtion.SubscriptionInfoActivity
import com.google.firebase.messaging.RemoteMessage
import com.revenuecat.purchases.Purchases
import feedback.FeedbackDialog
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * J26 settings, J27 the account and paid plan, J28 export, J29 import, J30 push messages, J31 the
 * feedback prompt, J32 the subscription info screen.
 */
class SettingsAndDataTest : AppTest() {

    /**
     * Each call starts a new SettingsActivity, so values shown come from stored preferences.
     */
    private fun settings(): SettingsActivity = start(SettingsActivity::class.java).get()

    /**
     * The settings form is the screen's only SettingsFragment.
     */
    private fun form(screen: SettingsActivity) =
        screen.all().filterIsInstance<SettingsFragment>().single().binding as FragmentSettingsBinding

    @Test
    fun settingsKeepTheThemeTheWeekStartAndTheClockAndOpenTheLinks() {
        // Each entry pairs a theme dialog row, the themeUI value it should store and the night
        // mode it should lead to; for example, the night row stores 2 and gives MODE_NIGHT_YES.
        for ((row, option, mode) in listOf(
            Triple({ b: SelectThemeDialogBinding -> b.llNight }, 2, AppCompatDelegate.MODE_NIGHT_YES),
            Triple({ b: SelectThemeDialogBinding -> b.llLight }, 1, AppCompatDelegate.MODE_NIGHT_NO),
            Triple({ b: SelectThemeDialogBinding -> b.llSystem }, 0, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
        )) {
            val screen = settings()
            click(form(screen).colorLayout)
            // Picking a theme stores it and restarts MainActivity.
            click(row(dialog<ui.dialog.SelectThemeTypeDialog>(screen).binding as SelectThemeDialogBinding))
            assertEquals(option, Preferences.themeUI)
            assertEquals(MainActivity::class.java.name, nextStarted(screen)!!.component!!.className)
            screen.finish()
            // The night mode is reset to unspecified first, so the check sees the mode
            // applyThemeMode sets and not the previous iteration's.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
            app.applyThemeMode()
            assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
        }

        // lastMainScreen is set to 2 so that MainActivity opens on the page holding the week
        // calendar.
        Preferences.lastMainScreen = 2
        val main = start(MainActivity::class.java)
        val screen = settings()
        click(form(screen).startWeekLayout)
        click((dialog<ui.dialog.SelectStartWeekTypeDialog>(screen).binding as DialogSelectStartWeekTypeBinding).wednesdayLayout)
        assertEquals(Calendar.WEDNESDAY, Preferences.startWeek)
        // The chosen day is stored as the Calendar constant and shown as the localized day name.
        assertEquals(screen.getString(R.string.wednesday), form(screen).startWeekText.text.toString())
        // The main screen is expected to show the new first day only after it comes back through
        // restart and resume.
        main.pause().stop().restart().start().resume()
        val week = main.get().all().filterIsInstance<CalendarWeekFragment>().single().binding as CalendarWeekBinding
        waitFor { true }
        assertEquals(Calendar.WEDNESDAY, week.weekView.firstDayOfWeek)

        // The clock setting is checked as a toggle against its starting value, so the test holds
        // for either default.
        val before = Preferences.use24HourFormat
        click(form(screen).use24HourLayout)
        assertEquals(!before, Preferences.use24HourFormat)
        // A newly opened settings screen must show the toggled value on its switch.
        assertEquals(!before, form(settings()).use24Switch.isChecked)

        // Each external link must start an ACTION_VIEW intent.
        for (link in listOf(form(screen).privacyLayout, form(screen).rateLayout, form(screen).instagramIcon, form(screen).twitterIcon, form(screen).facebookIcon)) {
            click(link)
            assertEquals(Intent.ACTION_VIEW, nextStarted(screen)!!.action)
        }
        // Writing a review opens a mail app through an ACTION_SENDTO intent with a mailto Uri.
        click(form(screen).writeReviewLayout)
        val mail = nextStarted(screen)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
    }

    @Test
    fun theAccountShowsTheFreePlanAsksForAnEmailAndReportsTheUnpaidAnswer() {
        val screen = start(AccountActivity::class.java).get()
        val account = screen.binding as AccountActivityBinding
        waitFor("the plan") { account.tvPlan.text.toString() == screen.getString(R.string.free) }
        click(account.btnPremium)
        val email = dialog<EmailInputDialog>(screen).binding as DialogInputEmailBinding
        // Text that is not an email keeps the OK button disabled.
        email.emailEdit.setText("not an email")
        assertFalse(email.okButton.isEnabled)
        email.emailEdit.setText(" ana@example.org ")
        click(email.okButton)
        // The stored email has the spaces around it trimmed.
        assertEquals("ana@example.org", Preferences.email)

        waitFor("the offer") { screen.all().any { it is PremiumBasicDialogFragment } }
        val offer = dialog<PremiumBasicDialogFragment>(screen).binding as PremiumBasicDialogBinding
        click(offer.flDialog)
        // Buying fails in the test environment, which is reported by a toast containing "not
        // available".
        waitFor("the purchase refused") { ShadowToast.getTextOfLatestToast()?.contains("not available") == true }
        click(offer.container)
        // A restore with no active plan reports no_active_plan and leaves the label on the free
        // plan.
        waitFor("no plan restored") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.no_active_plan) }
        assertEquals(screen.getString(R.string.free), account.tvPlan.text.toString())

        // Once the basic entitlement is active, the label switches to the paid plan and the
        // premium button opens the store's subscription management page.
        Purchases.sharedInstance.setEntitlementForTest("basic", true)
        waitFor("the paid plan") { account.tvPlan.text.toString() == screen.getString(R.string.plan1) }
        click(account.btnPremium)
        assertEquals("https://play.google.com/store/account/subscriptions", nextStarted(screen)!!.dataString)
    }

    /**
     * Export asks for a password first and starts only after OK is clicked.
     */
    private fun export(screen: ExportImportActivity, password: String) {
        click((screen.binding as ActivityExportImportBinding).exportDataLayout)
        val dialog = dialog<ImportPasswordDialog>(screen).binding as DialogInputPasswordBinding
        dialog.passwordEdit.setText(password)
        click(dialog.okButton)
    }

    /**
     * Import takes its file as the result of the picker intent, then asks for the zip's password.
     */
    private fun import(screen: ExportImportActivity, zip: File, password: String) {
        click((screen.binding as ActivityExportImportBinding).importDataLayout)
        val pick = nextStarted(screen)!!
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(zip)))
        val dialog = dialog<ImportPasswordDialog>(screen).binding as DialogInputPasswordBinding
        dialog.passwordEdit.setText(password)
        click(dialog.okButton)
    }

    @Test
    fun anExportIsAProtectedZipThatImportsBack() {
        // Two tasks are seeded so that the restored names can be compared afterwards.
        runBlocking { db.taskRepository.upsertTasks(listOf(Task("t1", "Dig"), Task("t2", "Sow"))) }
        val screen = start(ExportImportActivity::class.java).get()
        export(screen, "secret1")
        var share: Intent? = null
        waitFor("the share sheet") { nextStarted(screen).also { share = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, share!!.action)
        // The share text must not contain the password used for the zip.
        assertFalse(share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("secret1"))
        // The export is an encrypted zip in the external files directory, and it holds an entry
        // ending in ixtavio_import.db.
        val zip = File(app.getExternalFilesDir(null), "backup_database.zip")
        assertTrue(ZipFile(zip).isEncrypted)
        assertTrue(ZipFile(zip).fileHeaders.any { it.fileName.endsWith("ixtavio_import.db") })

        // A copy in the cache directory is what both imports below read.
        val copy = File(app.cacheDir, "kept.zip").also { zip.copyTo(it, true) }
        // Tasks are cleared, so any rows present afterwards can only have come from the zip.
        runBlocking { db.taskRepository.clearTasks() }
        import(screen, copy, "wrong-password")
        waitFor("the wrong password said") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.wrong_password) }
        // A wrong password reports wrong_password and leaves the table empty.
        assertTrue(runBlocking { db.taskRepository.getAllTasks() }.isEmpty())

        import(screen, copy, "secret1")
        waitFor("the rows back") { runBlocking { db.taskRepository.getAllTasks() }.map { it.name }.sorted() == listOf("Dig", "Sow") }

        // With the write-ahead log file removed, a new export is expected to report wrong_file and
        // start no share intent.
        File(app.getDatabasePath("ixtavio.db-wal").path).delete()
        export(screen, "secret2")
        waitFor("the failed export said") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.wrong_file) }
        assertNull(nextStarted(screen))
    }

    @Test
    fun aZipWithoutTheDatabaseLeavesTheDataAndSaysSo() {
        runBlocking { db.taskRepository.upsertTasks(listOf(Task("t1", "Dig"))) }
        val screen = start(ExportImportActivity::class.java).get()
        val note = File(app.cacheDir, "note.txt").apply { writeText("no database here") }
        val zip = File(app.cacheDir, "note.zip")
        // The zip is encrypted with AES and opens with the right password, but it holds only a
        // text note and no database entry.
        ZipFile(zip, "secret1".toCharArray()).addFile(note, ZipParameters().apply { isEncryptFiles = true; encryptionMethod = EncryptionMethod.AES })

        import(screen, zip, "secret1")
        waitFor("the file refused") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.wrong_file) }
        // Waiting one more second before counting toasts checks that no second toast follows the
        // refusal.
        val settled = System.currentTimeMillis() + 1000
        waitFor("a second more") { System.currentTimeMillis() > settled }
        assertEquals(1, ShadowToast.shownToastCount())
        // The refused import leaves the existing row in place.
        assertEquals(listOf("Dig"), runBlocking { db.taskRepository.getAllTasks() }.map { it.name })
    }

    @Test
    fun aCommunityPushPostsItsLinkAndANewTokenIsKept() {
        // The messaging service is built and created through Robolectric without a running
        // Firebase connection.
        val service = Robolectric.buildService(IxtaVioMessagingService::class.java).create().get()
        // The data map carries the community action and its link, and the notification part gives
        // the title and body.
        service.onMessageReceived(RemoteMessage(mapOf("action" to "community", "notification_link" to "https://example.org/club"),
            RemoteMessage.Notification("Club", "Meet us")))
        // Exactly one notification is posted, and tapping it opens the link from the message data.
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, opens.action)
        assertEquals("https://example.org/club", opens.dataString)

        // The new token reaches Preferences.fcm, and waitFor allows that to happen after the call
        // returns.
        service.onNewToken("token-1")
        waitFor("the token stored") { Preferences.fcm == "token-1" }
    }

    @Test
    fun theFeedbackPromptShowsOncePerScreenAndKeepsTheAnswer() {
        // The usage count is set before any screen opens.
        Preferences.countUsingApp = 2
        val project = ProjectDto("p1", "Garden")
        runBlocking { ixtavio.repository.DelegatingIxtaVioRepository().saveProject(project) }
        fun open() = start(ProjectActivity::class.java, Intent(app, ProjectActivity::class.java).putExtra("PROJECT", project))
        val screen = open()
        // The prompt does not appear while the screen is stopped, even after two seconds of
        // main-looper time.
        screen.pause().saveInstanceState(android.os.Bundle()).stop()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(screen.get().all().none { it is FeedbackDialog })
        // After the screen resumes and two more seconds pass, the prompt appears, and this screen
        // class is then marked as shown.
        screen.restart().start().resume()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val first = screen.get()
        val prompt = dialog<FeedbackDialog>(first).binding as DialogFeedbackBinding
        assertFalse(Preferences.shouldShowDialog(first.localClassName))
        // Confirming the prompt records that feedback was given.
        click(prompt.okButton)
        assertTrue(Preferences.userGiveFeedback)

        // Opening the same screen again shows no prompt.
        val second = open().get()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(second.all().none { it is FeedbackDialog })
    }

    @Test
    fun theSubscriptionInfoScreenOpens() {
        // The check is only that the screen does not finish on start.
        val screen = start(SubscriptionInfoActivity::class.java).get()
        assertFalse(screen.isFinishing)
    }
}
