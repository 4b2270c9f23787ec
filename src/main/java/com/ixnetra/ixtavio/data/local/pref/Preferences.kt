/*
 * Keeps the app's local settings and counters in one SharedPreferences file, with each property's
 * getter reading a key and its setter writing it through apply(). init must run before any other
 * member is used, because every accessor goes through the lateinit preferences field. Each of the
 * three created-count setters recomputes the limit flags, so hasLimitReached follows the counts
 * without a separate call. A feedback-dialog throttle combines per-screen shown flags, one shared
 * last-shown time, the usage counter and the feedback flag.
 */
package com.ixnetra.ixtavio.data.local.pref

import android.content.Context
import android.content.SharedPreferences

@Suppress("SameParameterValue")
object Preferences {

    const val PREFIX_ARROW = "PREFIX_ARROW"
    const val PREFIX_FEEDBACK_SHOWN = "PREFIX_FEEDBACK_SHOWN"

    /**
     * Reading or writing any property before init throws UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences
    /**
     * Appended to the onboarding key, so changing it makes shouldOpenOnBoard read a fresh key
     * whose default is true.
     */
    var additionalKey = "abc"
    /**
     * Equals 86,400,000 ms; shouldShowDialog compares elapsed milliseconds against it.
     */
    val oneDay = 24 * 60 * 60 * 1000L
    val fiveDay = 5* 24 * 60 * 60 * 1000L

    var hasLimitReachedProjects: Boolean
        get() = preferences.getBoolean("hasLimitReachedProjects_a", false)
        set(value) = preferences.edit().putBoolean("hasLimitReachedProjects_a", value).apply()

    var hasLimitReachedFolders: Boolean
        get() = preferences.getBoolean("hasLimitReachedFolders_a", false)
        set(value) = preferences.edit().putBoolean("hasLimitReachedFolders_a", value).apply()

    var hasLimitReachedTasks: Boolean
        get() = preferences.getBoolean("hasLimitReachedTasks_a", false)
        set(value) = preferences.edit().putBoolean("hasLimitReachedTasks_a", value).apply()

    var isPremiumBasic: Boolean
        get() = preferences.getBoolean("isPremiumBasic_a", false)
        set(value) = preferences.edit().putBoolean("isPremiumBasic_a", value).apply()

    /**
     * How many folders, projects and tasks a user who has not paid may create.
     */
    const val FREE_FOLDER_LIMIT = 5L
    const val FREE_PROJECT_LIMIT = 10L
    const val FREE_TASK_LIMIT = 50L

    /**
     * Reads all three counts back from storage rather than taking arguments; a value a setter has
     * just written is already visible because apply() updates the in-memory map at once. Example:
     * createdTaskCount = 50 gives 50 >= 50, so hasLimitReachedTasks becomes true, while 49 leaves
     * it false.
     */
    fun updateLimitsCount() {
        hasLimitReachedFolders = createdFolderCount >= FREE_FOLDER_LIMIT
        hasLimitReachedProjects = createdProjectCount >= FREE_PROJECT_LIMIT
        hasLimitReachedTasks = createdTaskCount >= FREE_TASK_LIMIT
    }

    /**
     * True when any one of the three stored flags is set, so it reflects the counts only as of the
     * last updateLimitsCount call.
     */
    val hasLimitReached: Boolean
        get() = hasLimitReachedTasks || hasLimitReachedProjects || hasLimitReachedFolders

    var isMatrixExpanded: Boolean
        get() = preferences.getBoolean("isMatrixExpanded", false)
        set(value) = preferences.edit().putBoolean("isMatrixExpanded", value).apply()

    var use24HourFormat: Boolean
        get() = preferences.getBoolean("use24HourFormat", true)
        set(value) = preferences.edit().putBoolean("use24HourFormat", value).apply()
    var themeUI: Int
        get() = preferences.getInt("themeUI", 1)
        set(value) = preferences.edit().putInt("themeUI", value).apply()

    var startWeek: Int
        get() = preferences.getInt("startWeek", -1)
        set(value) = preferences.edit().putInt("startWeek", value).apply()

    /**
     * A missing key yields the "" default, which is what the !! assertion relies on.
     */
    var email: String
        get() = preferences.getString("email", "")!!
        set(value) = preferences.edit().putString("email", value).apply()

    var fcm: String
        get() = preferences.getString("fcm", "")!!
        set(value) = preferences.edit().putString("fcm", value).apply()

    var createdProjectCount: Long
        get() = preferences.getLong("createdProjectCount", 0)
        set(value)  {
            preferences.edit().putLong("createdProjectCount", value).apply()
            // Must come after the write, since updateLimitsCount reads this count from preferences
            // rather than from value.
            updateLimitsCount()
        }

    var createdTaskCount: Long
        get() = preferences.getLong("createdTaskCount", 0)
        set(value) {
            preferences.edit().putLong("createdTaskCount", value).apply()
            updateLimitsCount()
        }

    var createdFolderCount: Long
        get() = preferences.getLong("createdFolderCount", 0)
        set(value) {
            preferences.edit().putLong("createdFolderCount", value).apply()
            updateLimitsCount()
        }

    var lastMainScreen: Long
        get() = preferences.getLong("lastMainScreen", 2)
        set(value) = preferences.edit().putLong("lastMainScreen", value).apply()

    var lastCalendarScreen: Int
        get() = preferences.getInt("lastCalendarScreen", 1)
        set(value) = preferences.edit().putInt("lastCalendarScreen", value).apply()

    var userLastVersionOfApp: Int
        get() = preferences.getInt("userLastVersionOfApp", 1)
        set(value) = preferences.edit().putInt("userLastVersionOfApp", value).apply()

    var userGiveFeedback: Boolean
        get() = preferences.getBoolean("userGiveFeedback", false)
        set(value) = preferences.edit().putBoolean("userGiveFeedback", value).apply()

    /**
     * The key is "shouldOpenOnBoard" followed by additionalKey, e.g. "shouldOpenOnBoardabc" with
     * the current value.
     */
    var shouldOpenOnBoard: Boolean
        get() = preferences.getBoolean("shouldOpenOnBoard$additionalKey", true)
        set(value) = preferences.edit().putBoolean("shouldOpenOnBoard$additionalKey", value).apply()

    var lastFeedbackShownTime: Long
        get() = preferences.getLong("lastFeedbackShownTime", 0)
        set(value) = preferences.edit().putLong("lastFeedbackShownTime", value).apply()

    var countUsingApp: Long
        get() = preferences.getLong("countUsingApp", 0)
        set(value) = preferences.edit().putLong("countUsingApp", value).apply()

    fun setLastHourHeightForScreen(screenName: String, height: Int) {
        val uniqueKey = "lastHourHeight_$screenName"
        preferences.edit().putInt(uniqueKey, height).apply()
    }

    /**
     * Returns -1 when nothing was stored for this screen name; each screen has its own
     * "lastHourHeight_" key.
     */
    fun getLastHourHeightForScreen(screenName: String): Int {
        val uniqueKey = "lastHourHeight_$screenName"
        return preferences.getInt(uniqueKey, -1)
    }

    fun init(context: Context) {
        // Repeated calls keep the first SharedPreferences instance, so the context passed to later
        // calls is ignored.
        if (!::preferences.isInitialized) {
            preferences = context.getSharedPreferences("ixtavio.local", Context.MODE_PRIVATE)
        }
    }

    /**
     * Builds keys like "PREFIX_ARROW_3_p7" for index 3 and projectsId "p7"; storing true only
     * changes what is read after an earlier hide, since the read default is already true.
     */
    fun showArrow(index: Int, projectsId: String) {
        preferences.edit().putBoolean("${PREFIX_ARROW}_${index}_$projectsId", true).apply()
    }

    fun hideArrow(index: Int, projectsId: String) {
        preferences.edit().putBoolean("${PREFIX_ARROW}_${index}_$projectsId", false).apply()
    }

    /**
     * Unset keys read as true, so an arrow shows until hideArrow stores false for that index and
     * project.
     */
    fun getArrowState(index: Int, projectsId: String): Boolean {
        return preferences.getBoolean("${PREFIX_ARROW}_${index}_$projectsId", true)
    }

    fun setArrowState(index: Int, projectsId: String, show: Boolean) {
        if (show) {
            showArrow(index, projectsId)
        } else {
            hideArrow(index, projectsId)
        }
    }

    /**
     * Marks this screen and stamps one shared time, so a show on any screen restarts the 24-hour
     * wait for every screen already marked.
     */
    fun setDialogShownTrue(screenName: String) {
        val uniqueKey = "${PREFIX_FEEDBACK_SHOWN}_$screenName"
        preferences.edit().putBoolean(uniqueKey, true).apply()
        lastFeedbackShownTime = System.currentTimeMillis() // Сохраняем время показа
    }

    /**
     * Returns false outright when feedback was given or countUsingApp is 0 or 1; otherwise true if
     * this screen was never marked, or if more than oneDay has passed since the last show on any
     * screen. Example: count 3, screen marked, last show 25 h ago gives 90,000,000 > 86,400,000,
     * so true; at 23 h it is false.
     */
    fun shouldShowDialog(screenName: String): Boolean {
        if (userGiveFeedback) return false
        if(countUsingApp < 2)
            return false

        val uniqueKey = "${PREFIX_FEEDBACK_SHOWN}_$screenName"
        val isDialogShown = preferences.getBoolean(uniqueKey, false)
        // Проверяем, прошло ли более 24 часов с момента последнего показа
        val timeSinceLastShown = System.currentTimeMillis() - lastFeedbackShownTime
        // A never-set lastFeedbackShownTime of 0 makes the elapsed time huge, but an unmarked
        // screen already passes through !isDialogShown.
        return !isDialogShown || timeSinceLastShown > oneDay
    }
}
