/*
 * Defines the view contract for the package screen. It renders PackageViewState from the presenter
 * and takes commands to open a URI, show the unavailable-package sheet or show conditions. Nested
 * single-provider types mark states and actions, and SelectPackage carries the chosen package.
 */
package ru.mw.tariffs.withdrawal.view

import android.net.Uri
import app.single.UnitSingleProvider
import app.single.ValueSingleProvider
import ru.mw.mvi.MviPresenter
import ru.mw.tariffs.withdrawal.model.PackageConditions
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageDto
import ru.mw.tariffs.withdrawal.presenter.WithdrawalPackagePresenter

interface WithdrawalPackageView : MviPresenter.MviView<WithdrawalPackagePresenter.PackageViewState> {

    fun openUri(uri: Uri)

    fun showPackageUnavailable(dto: WithdrawalPackageDto, identificationState: String)

    fun showConditions(conditions: PackageConditions)

    class EmptyState : UnitSingleProvider()

    data class SelectPackage(val dto: WithdrawalPackageDto)
        : ValueSingleProvider<WithdrawalPackageDto>(dto)

    class EmptyAction : UnitSingleProvider()
}
