/*
 * Builds a new TimeCheckPrefs from the given context on every invoke, so callers never share an
 * instance.
 */
package app.events

import android.content.Context

/** Factory of TimeCheckPrefs (id 23, TimeCheckPrefs.factory). */
class TimeCheckPrefsFactory(private val id: Int) : (Context) -> TimeCheckPrefs {
    override fun invoke(context: Context): TimeCheckPrefs = TimeCheckPrefs(context)
}
