/*
 * Turns each trigger emission into a stream of update screen states. It loads update info,
 * retrying up to three times on the io scheduler, and branches on its availability code. For two
 * of those codes it then follows the install-state stream. A loading state always comes first, and
 * any error that survives the retries ends in the state that offers the store. Events meant for
 * the presenter leave through onAction while the stream is running, so they fire only as install
 * states or update info arrive.
 */
package ru.mw.update.presenter.usecase

import android.content.Context
import android.text.format.Formatter
import app.single.EventSource
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.mw.exchange.usecase.UseCase
import ru.mw.update.InAppUpdateManager
import ru.mw.update.presenter.InAppUpdatePresenter
import ru.mw.update.view.InAppUpdateViewState

/**
 * Keeps no state beyond its constructor arguments. onAction is the only way this class reaches the
 * presenter.
 */
internal class AppUpdateUseCase(
    private val updateHelper: InAppUpdateManager,
    private val context: Context,
    private val onAction: (EventSource<*>) -> Unit,
) : UseCase<Unit, InAppUpdateViewState>() {

    /**
     * switchMap drops the subscription of an earlier check when a new Unit arrives, so only the
     * latest check emits states.
     */
    override fun execute(input: Observable<Unit>): Observable<InAppUpdateViewState> = input.switchMap {
        // retry(3) resubscribes up to three more times, so four failures in a row are needed
        // before onErrorReturn gives the store state.
        updateHelper.createUpdateInfoSource()
            .retry(3)
            .subscribeOn(Schedulers.io())
            .flatMap { updateInfo ->
                when {
                    // With code 2 and type 0 allowed, the update info goes to onAction first. The
                    // in-app outdated state is then shown until install states start to arrive.
                    updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(0) -> {
                        onAction(InAppUpdatePresenter.UpdateInfoEvent(updateInfo))
                        observeInstallState(installImmediately = true)
                            .startWith(buildOutdatedState())
                    }
                    // Code 3 follows install states with installImmediately false, so code 11
                    // later shows the install button but sends no CheckUpdateEvent.
                    updateInfo.updateAvailability() == 3 -> {
                        observeInstallState(installImmediately = false)
                    }
                    else -> Observable.just(buildOutdatedState(playStore = true))
                }
            }
            .startWith(InAppUpdateViewState(isLoading = true))
            .onErrorReturn { buildOutdatedState(playStore = true) }
    }

    // maps the status code of each install state to a screen state
    private fun observeInstallState(installImmediately: Boolean): Observable<InAppUpdateViewState> = updateHelper
        .getInstallStateObservable()
        .map { installState ->
            when (installState.status()) {
                1 -> {
                    InAppUpdateViewState(title = "Обновление скачивается")
                }
                2 -> {
                    // Both sizes come from the same emission, so the subtitle is refreshed on
                    // every progress update, for example "Загружено 1.5 MB из 10 MB".
                    InAppUpdateViewState(title = "Обновление скачивается", subTitle = "Загружено ${formatSize(installState.downloadedBytes())} из ${formatSize(installState.totalBytes())}")
                }
                3, 4 -> {
                    InAppUpdateViewState(title = "Обновление устанавливается")
                }
                5, 6 -> {
                    InAppUpdateViewState(
                        title = "В процессе скачивания обновления произошла ошибка",
                        isInAppUpdate = true
                    )
                }
                // When installImmediately is true, CheckUpdateEvent is sent on every emission with
                // code 11, not just the first one.
                11 -> {
                    if (installImmediately) {
                        onAction(InAppUpdatePresenter.CheckUpdateEvent())
                    }
                    InAppUpdateViewState(
                        title = "Установите обновление",
                        isUpdateDownloaded = true
                    )
                }
                else -> buildOutdatedState()
            }
        }

    /**
     * Uses the context so that the unit and number format follow the device's locale.
     */
    private fun formatSize(sizeBytes: Long): String = Formatter.formatShortFileSize(context, sizeBytes)

    /**
     * The two variants share their text and differ only in one flag: playStore shows the store
     * button, and otherwise the fragment shows the in-app update button.
     */
    private fun buildOutdatedState(playStore: Boolean = false): InAppUpdateViewState =
        when {
            playStore -> {
                InAppUpdateViewState(
                    title = "Надо обновиться",
                    subTitle = "Ваша версия кошелька эту\u00A0функцию не\u00A0поддерживает",
                    openPlayStore = true
                )
            }
            else -> {
                InAppUpdateViewState(
                    title = "Надо обновиться",
                    subTitle = "Ваша версия кошелька эту\u00A0функцию не\u00A0поддерживает",
                    isInAppUpdate = true
                )
            }
        }
}
