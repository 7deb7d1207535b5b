/*
 * Checks which package names have a launch intent on this device, either stopping at the first
 * match or keeping every match in input order.
 */
package app.events

import com.cysania.android.ktslwnykq.startup.SplashInitActivity
import com.cysania.android.ktslwnykq.util.LogX

object AppListHelper {
    fun hasLaunchablePackage(context: SplashInitActivity, packages: ArrayList<String>): Boolean {
        // any stops at the first launchable package, so later packages are not queried, and an
        // empty list gives false.
        return packages.any { pkg ->
            try {
                context.packageManager.getLaunchIntentForPackage(pkg) != null
            } catch (e: Exception) {
                LogX.e("AppListHelper", "检查应用安装状态失败：$pkg, ${e.message}", e)
                false
            }
        }
    }

    fun filterLaunchablePackages(context: SplashInitActivity, packages: ArrayList<String>): ArrayList<String> {
        val result = ArrayList<String>()
        for (pkg in packages) {
            try {
                if (context.packageManager.getLaunchIntentForPackage(pkg) != null) {
                    result.add(pkg)
                }
            } catch (e: Exception) {
                LogX.e("AppListHelper", "检查应用安装状态失败：$pkg, ${e.message}", e)
            }
        }
        return result
    }
}
