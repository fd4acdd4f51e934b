/*
 * Runs the in-app update screen as an MVI presenter: public calls dispatch events, and
 * createActions routes each event to its handler. All update work goes through the injected
 * InAppUpdateManager.
 */
package ru.mw.update.presenter

import android.content.Intent
import android.net.Uri
import com.google.android.play.core.appupdate.AppUpdateInfo
import io.reactivex.Observable
import javax.inject.Inject
import app.state.merge.Merger
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.mvi.MviPresenter
import ru.mw.mvi.MviPresenter2
import ru.mw.update.InAppUpdateManager
import ru.mw.update.presenter.usecase.AppUpdateUseCase
import ru.mw.update.view.InAppUpdateView
import ru.mw.update.view.InAppUpdateViewState
import app.single.UnitSingleProvider
import app.single.ValueSingleProvider

class InAppUpdatePresenter @Inject constructor(
    private val updateHelper: InAppUpdateManager,
    private val app: AuthenticatedApplication
) : MviPresenter2<InAppUpdateView, InAppUpdateViewState>() {

    private fun handleUpdateInfo(appUpdateInfo: AppUpdateInfo) {
        startUpdateFlow(appUpdateInfo)
    }

    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo) {
        // Without an attached view nothing starts, because the update needs the host activity.
        mView?.run {
            // 0 — гибкое обновление
            updateHelper.startUpdate(appUpdateInfo, 0, getHostActivity())
        }
    }

    private fun handleCheckUpdate(unit: Unit) {
        runUpdate()
    }

    private fun openStore(unit: Unit) {
        mView.openIntent(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}")))
    }

    override fun createActions(): List<Observable<InAppUpdateViewState>> {
        return listOf(
            bindAction(InitEvent::class.java, AppUpdateUseCase(updateHelper, app) {
                dispatch(it)
            }),
            bindEffect(UpdateInfoEvent::class.java) {
                handleUpdateInfo(it)
            },
            bindEffect(CheckUpdateEvent::class.java) {
                handleCheckUpdate(it)
            },
            bindEffect(OpenStoreEvent::class.java) {
                openStore(it)
            }
        )
    }

    override fun onInit() {
        init()
    }

    override fun getView(): MviPresenter.MviView<InAppUpdateViewState> {
        return mView
    }

    override fun getReducer(): Merger<InAppUpdateViewState> {
        // Each new state replaces the previous one whole; no fields are merged.
        return createReducer { _, next -> next }
    }

    fun init() {
        dispatch(InitEvent())
    }

    fun onActivityResult(resultCode: Int) {
        // Only the result code is forwarded; the second argument is always false here.
        updateHelper.handleActivityResult(resultCode, false)
    }

    fun onCheckRequested() {
        dispatch(CheckUpdateEvent())
    }

    fun onOpenStoreRequested() {
        dispatch(OpenStoreEvent())
    }

    private fun runUpdate() {
        // The listener is unregistered first, then the manager is told to complete the update.
        updateHelper.unregisterListener()
        updateHelper.completeUpdate()
    }

    internal class InitEvent : UnitSingleProvider()

    internal class UpdateInfoEvent(appUpdateInfo: AppUpdateInfo) : ValueSingleProvider<AppUpdateInfo>(appUpdateInfo)

    internal class CheckUpdateEvent : UnitSingleProvider()

    internal class OpenStoreEvent : UnitSingleProvider()
}
