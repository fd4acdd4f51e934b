/*
 * Looks up a package through PackageManager: a successful getPackageInfo means installed, and
 * NameNotFoundException means not installed.
 */
package app.packagecheck

import android.content.Context
import android.content.pm.PackageManager

class AndroidPackageChecker(private val context: Context) : PackageChecker {
    override fun isInstalled(packageName: String) = try {
        // The returned info is discarded, and any other exception propagates.
        context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
