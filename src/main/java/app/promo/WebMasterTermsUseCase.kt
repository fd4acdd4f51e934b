package app.promo

import app.webmaster.state.WebMasterViewState
import io.reactivex.Observable
import ru.mw.cards.webmaster.view.WebMasterActivity
import ru.mw.exchange.usecase.UseCase
import ru.mw.vasSubscription.api.model.VasTermsDto
import ru.mw.vasSubscription.model.webMasterPackage.PackageResult
import ru.mw.vasSubscription.model.webMasterPackage.WebMasterPackageModel

class WebMasterTermsUseCase(
        private val packageModel: WebMasterPackageModel,
        private val success: (String) -> Unit) : UseCase<Unit, WebMasterViewState>() {

    override fun execute(input: Observable<Unit>): Observable<WebMasterViewState> = with(input) {
        // Each new trigger goes through switchMap, so an earlier pending read is dropped. The terms'
        // load ends in data or a failure (not its loading state); missing data or a missing infoUrl
        // falls back to the default URL.
        switchMap { packageModel.loadTerms(false); packageModel.termsResults().filter { it !is PackageResult.Loading<*> }.take(1) }
                .map { (it.value as VasTermsDto?)?.infoUrl ?: WebMasterActivity.url }
                .doOnNext { success(it) }
                .flatMap { Observable.empty<WebMasterViewState>() } // the URL only goes to the callback, no state is emitted
    }

}
