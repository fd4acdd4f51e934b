/*
 * Defines in-app update operations with no-op defaults. Every method does nothing, the streams
 * never emit or complete, and no deep link handler is returned, so an implementer overrides only
 * what it supports.
 */
package ru.mw.update

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import install.InAppInstallState
import io.reactivex.Observable
import ru.mw.deeplinkhandler.DeepLinkHandler

interface InAppUpdateManager {

    fun unregisterListener() {}

    fun completeUpdate() {}

    fun observeUpdateInfo(): Observable<AppUpdateInfo> = Observable.never()

    fun resetActivity() {}

    fun startUpdateIfNeeded(appUpdateInfo: AppUpdateInfo, activity: Activity) {}

    fun startUpdate(appUpdateInfo: AppUpdateInfo, updateType: Int, activity: Activity?) {}

    fun handleActivityResult(resultCode: Int, ignoreOnCancel: Boolean) {}

    fun ignoreUpdate() {}

    fun createUpdateInfoSource(): Observable<AppUpdateInfo> = Observable.never()

    fun getDeepLinkHandler(): DeepLinkHandler? {
        return null
    }

    companion object {
        /**
         * InAppUpdater passes this as the request code when it starts an update flow for an
         * activity result.
         */
        const val UPDATE_REQUEST_CODE = 2020
    }

    fun setActivity(activity: Activity) {}

    fun getInstallStateObservable(): Observable<InAppInstallState> = Observable.never()
}
