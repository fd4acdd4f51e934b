/*
 * Turns each Unit trigger into a stream of view states for the current withdrawal package. It
 * first loads the current package info and hands every emission to the `onNext` callback. It then
 * merges two independent streams: the actual limits, and the list of packages that can be bought.
 * Each stream turns its own errors into an `AllState` carrying the error. Each stream can prepend
 * a loading placeholder when the model reports nothing cached.
 */
package usecases

import io.reactivex.Observable
import limits.LimitsModel
import ru.mw.exchange.usecase.UseCase
import ru.mw.velteFen.model.limits.GetActualLimitsResponse
import ru.mw.tariffs.withdrawal.model.CurrentWithdrawalPackageInfoDto
import ru.mw.tariffs.withdrawal.model.PackageConditions
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageDto
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageModel
import ru.mw.tariffs.withdrawal.presenter.WithdrawalPackagePresenter.PackageItem
import ru.mw.tariffs.withdrawal.presenter.WithdrawalPackagePresenter.PackageViewState

class CurrentPackageInfoUseCase(
  private val model: WithdrawalPackageModel,
  private val limitsRepo: LimitsModel,
  private val onNext: (CurrentWithdrawalPackageInfoDto) -> Unit) : UseCase<Unit, PackageViewState>() {

  override fun execute(input: Observable<Unit>): Observable<PackageViewState> {
    // `switchMap` drops any load still in progress when a new trigger arrives, so only the latest
    // request emits states.
    return input.switchMap(::loadPackageInfo)
  }

  private fun loadPackageInfo(con: Unit): Observable<PackageViewState> {
    // The callback runs before `flatMap` for every emission of current info. Each emission starts
    // a fresh limits-and-packages merge. The final `onErrorReturn` covers failures of
    // `getCurrentPackageInfo` itself, because the inner streams already handle their own errors.
    return model.getCurrentPackageInfo()
      .doOnNext(::emitCurrentInfo)
      .flatMap { current -> loadLimitsAndPackages(current) }
      .cast(PackageViewState::class.java)
      .onErrorReturn{ it ->
        PackageViewState.AllState(error = it) }
  }

  private fun emitCurrentInfo(info: CurrentWithdrawalPackageInfoDto) = onNext(info)

  private fun loadLimitsAndPackages(current: CurrentWithdrawalPackageInfoDto): Observable<PackageViewState> {
    // This is a `var` because the loading placeholder may be prepended below.
    var limits = limitsRepo.getActualLimits()
      .map{toLimitsState(current, it)}
      .cast(PackageViewState::class.java)
      .onErrorReturn(::toLimitsErrorState)

    // The limits placeholder appears only when neither the current package info nor the limits are
    // cached.
    if (!model.hasCachedCurrent() && !limitsRepo.hasCachedLimits()) {
      limits = limits.startWith(PackageViewState.ViewDataState.LoadingPlaceholderState())
    }

    var packages = model.getPackages()
      .switchMap { buildPackageList(current, it) }
      .cast(PackageViewState::class.java)
      .onErrorReturn(::toPackagesErrorState)

    if (!model.hasCachedPackages()) {
      packages = packages.startWith(PackageViewState.PackageListState.LoadingPlaceholderListState())
    }

    // Merge emits states from both streams as they arrive, so neither waits for the other and
    // their order can interleave.
    return Observable.merge(limits, packages)
  }


  private fun toPackagesErrorState(error: Throwable) = PackageViewState.AllState(error = error)
  private fun toConditionsState(it: PackageConditions) =
    PackageViewState.PackageListState.MaximalPackageState(title = "О тарифе", conditions = it.maxTariff)

  private fun toLimitsErrorState(error: Throwable) = PackageViewState.AllState(error = error)
  private fun toLimitsState(current: CurrentWithdrawalPackageInfoDto, response: GetActualLimitsResponse): PackageViewState.ViewDataState.CurrentPackageState {
    // first limit of the "RU" group, if there is one
    return PackageViewState.ViewDataState.CurrentPackageState(current, response.limits["RU"]?.get(0))
  }


  private fun buildPackageList(current: CurrentWithdrawalPackageInfoDto, packages: List<WithdrawalPackageDto>): Observable<PackageViewState> {
    // There are three cases. With no package yet, every package becomes an unselected first-buy
    // item. With a package but nothing left to add, the conditions' maximal tariff is shown.
    // Otherwise the packages become unselected expand items. `switchMap` cancels a pending
    // conditions load when a new package list arrives.
    return when {
      !current.hasPackage ->
        Observable.just(PackageViewState.PackageListState.FirstBuyState(title = "Выберите тариф", availablePackages = packages
          .map { PackageItem.FirstBuyItem(it, false) }))

      packages.isEmpty() ->
        model.getConditions().map(::toConditionsState)
      else ->
        Observable.just(PackageViewState.PackageListState.ExpandPackageState(title = "Добавьте к тарифу", availablePackages = packages
          .map { PackageItem.ExpandItem(it, false) }))
    }
  }
}
