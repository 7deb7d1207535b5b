/*
 * Opens the private SharedPreferences file "time_check_sp" and keeps a volatile shared instance
 * slot and a factory in the companion.
 */
package app.events

import android.content.Context
import android.content.SharedPreferences

class TimeCheckPrefs(context: Context) {

    companion object {
        @Volatile var instance: TimeCheckPrefs? = null

        val factory = TimeCheckPrefsFactory(23)
    }

    val prefs: SharedPreferences = context.getSharedPreferences("time_check_sp", Context.MODE_PRIVATE)

}
