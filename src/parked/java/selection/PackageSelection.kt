package selection

import ru.mw.tariffs.withdrawal.model.WithdrawalPackageDto
import ru.mw.tariffs.withdrawal.presenter.WithdrawalPackagePresenter.PackageItem
import ru.mw.tariffs.withdrawal.presenter.WithdrawalPackagePresenter.PackageViewState.PackageListState

/**
 * The selected withdrawal package in the package lists (first-buy and expand lists): packages are
 * matched by id, and each list item carries whether it is the selected one. Other list states hold
 * no packages and pass through unchanged.
 */
object PackageSelection {

    /** Whether the list holds the package [dto]. */
    fun isSelected(list: PackageListState, dto: WithdrawalPackageDto?): Boolean =
        dto != null && packages(list).any { it.packageId == dto.packageId }

    /** The list with only [dto] marked as selected. */
    fun updateList(list: PackageListState, dto: WithdrawalPackageDto): PackageListState = when (list) {
        is PackageListState.FirstBuy -> list.copy(
            availablePackages = list.availablePackages.map { it.copy(selected = it.dto.packageId == dto.packageId) })
        is PackageListState.ExpandPackage -> list.copy(
            availablePackages = list.availablePackages.map { it.copy(selected = it.dto.packageId == dto.packageId) })
        else -> list
    }

    /**
     * The list with its first package selected; [onSelected] gets that package. A list without
     * packages is returned as it is and [onSelected] is not called.
     */
    fun select(list: PackageListState, onSelected: (WithdrawalPackageDto) -> Unit): PackageListState {
        val first = packages(list).firstOrNull() ?: return list
        onSelected(first)
        return updateList(list, first)
    }

    private fun packages(list: PackageListState): List<WithdrawalPackageDto> = when (list) {
        is PackageListState.FirstBuy -> list.availablePackages.map(PackageItem.FirstBuy::dto)
        is PackageListState.ExpandPackage -> list.availablePackages.map(PackageItem.Expand::dto)
        else -> emptyList()
    }
}
