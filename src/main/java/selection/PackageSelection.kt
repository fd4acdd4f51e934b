package selection

import ru.mw.tariffs.withdrawal.model.WithdrawalPackageDto
import ru.mw.tariffs.withdrawal.presenter.WithdrawalPackagePresenter.PackageItem
import ru.mw.tariffs.withdrawal.presenter.WithdrawalPackagePresenter.PackageViewState.PackageListState

/**
 * Which package of the withdrawal-package list is selected (WithdrawalPackagePresenter.reduceState):
 * only the first-buy and expand lists hold packages; placeholder and maximal lists hold none and
 * pass through unchanged. Packages are matched by packageId.
 */
object PackageSelection {

    /** Whether the list still holds the package dto. */
    fun isSelected(list: PackageListState, dto: WithdrawalPackageDto?): Boolean =
        dto != null && packages(list).any { it.packageId == dto.packageId }

    /** The list with only the package dto flagged as selected. */
    fun updateList(list: PackageListState, dto: WithdrawalPackageDto): PackageListState = when (list) {
        is PackageListState.FirstBuyState -> list.copy(availablePackages = list.availablePackages
            .map { it.copy(selected = it.dto.packageId == dto.packageId) })
        is PackageListState.ExpandPackageState -> list.copy(availablePackages = list.availablePackages
            .map { it.copy(selected = it.dto.packageId == dto.packageId) })
        else -> list
    }

    /**
     * Picks the package the list already flags as selected, else its first one, reports it to
     * onSelected and returns the list flagged for it. A list without packages reports nothing.
     */
    fun select(list: PackageListState, onSelected: (WithdrawalPackageDto) -> Unit): PackageListState {
        val flagged = when (list) {
            is PackageListState.FirstBuyState -> list.availablePackages.firstOrNull { it.selected }?.dto
            is PackageListState.ExpandPackageState -> list.availablePackages.firstOrNull { it.selected }?.dto
            else -> null
        }
        val chosen = flagged ?: packages(list).firstOrNull() ?: return list
        onSelected(chosen)
        return updateList(list, chosen)
    }

    private fun packages(list: PackageListState): List<WithdrawalPackageDto> = when (list) {
        is PackageListState.FirstBuyState -> list.availablePackages.map(PackageItem.FirstBuyItem::dto)
        is PackageListState.ExpandPackageState -> list.availablePackages.map(PackageItem.ExpandItem::dto)
        else -> emptyList()
    }
}
