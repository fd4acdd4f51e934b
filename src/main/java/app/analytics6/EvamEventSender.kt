package app.analytics6

import app.di2.Bindable
import ru.mw.utils.Utils
import ru.mw.widget.mainscreen.evambanner.EvamBannerRepository
import ru.mw.widget.mainscreen.evambanner.objects.BannerEvent
import rx.schedulers.Schedulers

/**
 * Reports what the user did with a banner (view, click, close) to the banner service, besides the
 * main-screen analytics. Fire and forget: a failure is only logged.
 */
class EvamEventSender @Bindable constructor(
    private val bannerApi: EvamBannerRepository.BannerApi
) {
    fun sendEvent(bannerId: Long, event: BannerEvent) {
        bannerApi.postAnalytic(bannerId.toInt(), event)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Utils.logThrowable(it) })
    }
}
