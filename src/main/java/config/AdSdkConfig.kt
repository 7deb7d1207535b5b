package config

import android.content.Context
import app.events.TimeCheckPrefs

/** Factory of TimeCheckPrefs (id 23, TimeCheckPrefs.factory). */
class AdSdkConfig(private val id: Int) : (Context) -> TimeCheckPrefs {
    override fun invoke(context: Context): TimeCheckPrefs = TimeCheckPrefs(context)
}
