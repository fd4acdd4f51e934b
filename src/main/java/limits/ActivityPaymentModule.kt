package limits

import io.reactivex.Observable
import ru.mw.common.limits.model.LimitConfigurationData
import ru.mw.exchange.usecase.UseCase
import ru.mw.velteFen.model.limits.LimitDto
import ru.mw.velteFen.model.limits.toCommonLimitForPersonDto
import ru.mw.velteFen.model.limits.toCommonLimitType
import ru.mw.velteFen.view.LimitsState
import ru.mw.velteFen.view.VelteFenView

/**
 * Opens the configuration of the limit the user tapped on the personal limits screen
 * (VelteFenPresenter): each selection reads the cached limits once, hands them with the chosen
 * type to openConfiguration and emits no state.
 */
class ActivityPaymentModule(
    private val limits: Observable<List<LimitDto>>,
    private val openConfiguration: (LimitConfigurationData) -> Unit
) : UseCase<VelteFenView.LimitTypeSelected, LimitsState>() {

    override fun execute(input: Observable<VelteFenView.LimitTypeSelected>): Observable<LimitsState> {
        return input
            .flatMap { selected -> selected.events() }
            .flatMap { type ->
                limits.take(1).map { list ->
                    LimitConfigurationData(type.toCommonLimitType(), list.map { it.toCommonLimitForPersonDto() })
                }
            }
            .doOnNext { openConfiguration(it) }
            .flatMap { Observable.empty<LimitsState>() }
    }
}
