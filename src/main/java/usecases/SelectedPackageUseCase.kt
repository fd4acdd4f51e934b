/*
 * Maps each package the user selects into a `SelectedPackageState`, one state per input emission,
 * with no loading or error states of its own.
 */
package usecases

import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageDto
import ru.mw.tariffs.withdrawal.presenter.WithdrawalPackagePresenter.PackageViewState

class SelectedPackageUseCase : UseCase<WithdrawalPackageDto, PackageViewState>() {
  override fun execute(input: Observable<WithdrawalPackageDto>): Observable<PackageViewState> {
    return input.map(::toSelectedState)
  }

  private fun toSelectedState(selectedPackage: WithdrawalPackageDto): PackageViewState = PackageViewState.SelectedPackageState(selectedPackage)
}
