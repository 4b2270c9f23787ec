/*
 * Builds a list of region time zones from the JVM, moves the zone given to setTimeZoneId to the
 * front, and filters the list for a search. setTimeZoneId must be called before load, and load
 * before search.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import java.util.Locale
import java.util.TimeZone
import model.TimeZoneItem

/**
 * The time zones to pick from, the task's current one first, narrowed by a search.
 */
class TimeZoneViewModel : BaseViewModel() {

    private var timeZoneId: String? = null
    private var all = listOf<TimeZoneItem>()
    val timeZones = MutableLiveData<List<TimeZoneItem>>()

    fun setTimeZoneId(id: String?) {
        timeZoneId = id
    }

    /** Region/City ids only, as "America/Argentina/Buenos_Aires"; the plain aliases are left out. */
    fun load() {
        all = TimeZone.getAvailableIDs()
            .filter { it.contains('/') && !it.startsWith("Etc/") && !it.startsWith("SystemV/") }
            .map { id ->
                val zone = TimeZone.getTimeZone(id)
                // Raw offset in minutes, without daylight saving: -210 gives -03 and 30, shown as
                // GMT-03:30.
                val offset = zone.rawOffset / 60000
                TimeZoneItem(
                    id = id,
                    name = zone.getDisplayName(false, TimeZone.LONG, Locale.getDefault()),
                    city = id.substringAfterLast('/').replace('_', ' '),
                    state = String.format(Locale.US, "GMT%+03d:%02d", offset / 60, Math.abs(offset % 60)),
                    country = id.substringBefore('/'),
                )
            }
            .sortedBy { it.id != timeZoneId }
        // The sort puts the zone whose id matches first (false sorts before true) and keeps the
        // rest in order; a null id moves none.
        timeZones.value = all
    }

    /**
     * Matching ignores case, and an empty query matches every zone.
     */
    fun search(query: String) {
        timeZones.value = all.filter {
            it.id.contains(query, true) || it.name.contains(query, true) || it.city.contains(query, true)
        }
    }
}
