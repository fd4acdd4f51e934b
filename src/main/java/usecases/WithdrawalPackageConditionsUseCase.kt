/*
 * On each trigger, emits a loading `AllState` first, then reads only the first conditions value.
 * That value goes to the `onNext` callback, and the stream then emits an empty `AllState` that
 * clears loading. A failure becomes an `AllState` carrying the error. `switchMap` abandons an
 * earlier request when a new trigger arrives.
 */
package usecases

import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.tariffs.withdrawal.model.PackageConditions
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageModel
import ru.mw.tariffs.withdrawal.presenter.WithdrawalPackagePresenter.PackageViewState

class WithdrawalPackageConditionsUseCase(
  val model: WithdrawalPackageModel,
  val onNext: (PackageConditions) -> Unit) : UseCase<Unit, PackageViewState>() {

  override fun execute(input: Observable<Unit>): Observable<PackageViewState> {
    return input
      .switchMap {
        model.getConditions()
          .take(1)
          .doOnNext(::emitConditions)
          .map(::toLoadingState)
          .onErrorReturn(::toErrorState)
          .startWith(PackageViewState.AllState(isLoading = true))
      }
  }


  private fun emitConditions(conditions: PackageConditions): Unit {
    onNext(conditions)
  }

  private fun toErrorState(error: Throwable): PackageViewState.AllState {
    return PackageViewState.AllState(error = error)
  }

  /**
   * The conditions are ignored here; the default `AllState` only marks loading as finished.
   */
  private fun toLoadingState(conditions: PackageConditions): PackageViewState.AllState {
    return PackageViewState.AllState()
  }
}
