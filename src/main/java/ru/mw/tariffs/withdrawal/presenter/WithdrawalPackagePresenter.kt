/*
 * Drives a withdrawal-package screen as an MVI presenter. Three view actions are bound to use
 * cases, and every PackageViewState they emit is folded by reduceState into one AllState. That
 * AllState holds the header, the package list, the selection, the loading flag and the error. On
 * first bind it dispatches EmptyAction to load current package info. The other public methods
 * handle view callbacks, each paired with a PackageAnalytics call, and those analytics
 * subscriptions are cleared in onDestroy.
 */
package ru.mw.tariffs.withdrawal.presenter

import app.di2.Bindable
import io.reactivex.Observable
import limits.LimitsModel
import app.marker2.RuntimeMarkerB
import app.state.merge.Merger
import ru.mw.identification.model.IdentificationRepository
import ru.mw.mvi.LoadState
import ru.mw.mvi.MviPresenter
import ru.mw.velteFen.model.limits.LimitDto
import ru.mw.tariffs.withdrawal.analytics.PackageAnalytics
import ru.mw.tariffs.withdrawal.model.CurrentWithdrawalPackageInfoDto
import ru.mw.tariffs.withdrawal.model.PackageMaxConditions
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageDto
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageModel
import ru.mw.tariffs.withdrawal.model.WithdrawalPackagePendingPay
import ru.mw.tariffs.withdrawal.view.WithdrawalPackageView
import ru.mw.utils.ui.adapters.Diffable
import selection.PackageSelection
import tariffs.buildPaymentUri
import usecases.CurrentPackageInfoUseCase
import usecases.SelectedPackageUseCase
import usecases.WithdrawalPackageConditionsUseCase

@RuntimeMarkerB
class WithdrawalPackagePresenter @Bindable constructor(
        val withdrawalPackageModel: WithdrawalPackageModel,
        val limitsModel: LimitsModel,
        val identificationStorage: IdentificationRepository

) : MviPresenter<WithdrawalPackageView, WithdrawalPackagePresenter.PackageViewState>() {
    val analytics: PackageAnalytics = PackageAnalytics()

    fun onPendingPackageSaved(buttonText: String, pendingPay: WithdrawalPackagePendingPay) {
        // Saves the pending payment first, then opens the URI built from that same object, then
        // records the button text.
        withdrawalPackageModel.savePendingPackage(pendingPay)
        mView.openUri(buildPaymentUri(pendingPay))
        analytics.trackPackageButton(buttonText)
    }

    fun onPackageSelected(dto: WithdrawalPackageDto) {
        // Goes through the SelectPackage binding, so SelectedPackageUseCase produces the state
        // that reduceState stores as the selection.
        dispatch(WithdrawalPackageView.SelectPackage(dto))
        analytics.trackTariffPurchase(dto.name, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        analytics.clearSubscriptions()
    }

    override fun getView(): MviPresenter.MviView<PackageViewState> {
        // Unchecked cast: mView must implement MviView<PackageViewState>, or a ClassCastException
        // is thrown here.
        return mView as MviPresenter.MviView<PackageViewState>
    }

    override fun getReducer(): Merger<PackageViewState> {
        // Each emitted state is merged with the accumulated state through reduceState.
        return Merger { state, next -> reduceState(state, next) }
    }

    fun loadPackageStatus(dto: WithdrawalPackageDto) {
        // take(1L) uses only the first identification type info and then completes; the
        // subscription is kept through addDisposable.
        addDisposable(identificationStorage.typeInfo.take(1L)
                .subscribe { onStatusLoaded(dto, it) })
    }

    private fun onStatusLoaded(dto: WithdrawalPackageDto,
                               status: IdentificationRepository.IdentificationTypeInfo) {
        mView.showPackageUnavailable(dto, status.type)
        analytics.trackTariffPurchase(dto.name, false)
        // A missing reason title or code is sent to the popup event as an empty string.
        val reasonTitle = dto.availability.reasonTitle ?: ""
        val reasonCode = dto.availability.reasonCode ?: ""
        analytics.trackPopupShown(reasonTitle, reasonCode)
    }

    override fun createActions(): List<Observable<PackageViewState>> {
        return listOf(
                bindAction(WithdrawalPackageView.EmptyAction::class.java,
                        CurrentPackageInfoUseCase(withdrawalPackageModel, limitsModel) {
                            // Passes the value handed back by CurrentPackageInfoUseCase, together
                            // with identificationStorage, to analytics.load.
                            analytics.load(it, identificationStorage)
                        }),

                bindAction(WithdrawalPackageView.SelectPackage::class.java,
                        SelectedPackageUseCase()),
                bindAction(WithdrawalPackageView.EmptyState::class.java, WithdrawalPackageConditionsUseCase(withdrawalPackageModel) {
                    // Called back by the conditions use case: it records the terms click before
                    // showing the conditions.
                    analytics.trackTermsClick()
                    mView.showConditions(it)
                })
        )
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        // Starts the first data load once the view is bound.
        showEmptyState()
    }

    fun showLoading() {
        // EmptyState is bound in createActions to WithdrawalPackageConditionsUseCase.
        dispatch(WithdrawalPackageView.EmptyState())
    }

    fun showEmptyState() {
        dispatch(WithdrawalPackageView.EmptyAction())
    }

    override fun initialState(): PackageViewState {
        // Placeholder header, six placeholder list items and no selection.
        return PackageViewState.AllState()
    }

    private fun reduceState(state: PackageViewState, next: PackageViewState): PackageViewState {
        // Any previous state that is not an AllState is replaced by a default AllState, dropping
        // the earlier header, list and selection.
        var allState = if (state is PackageViewState.AllState) state else PackageViewState.AllState()

        // A partial state fills only its own slot; any other kind, such as an AllState, leaves all
        // three slots as they were.
        if (next is PackageViewState.ViewDataState) {
            allState = allState.copy(header = next)
        } else if (next is PackageViewState.PackageListState) {
            allState = allState.copy(list = next)
        } else if (next is PackageViewState.SelectedPackageState) {
            allState = allState.copy(selected = PackageViewState.SelectedPackageState(next.dto))
        }
        // If a selection exists and PackageSelection.isSelected finds it in the list, the list is
        // refreshed around that dto and the selection is kept.
        if (allState.selected != null
                && PackageSelection.isSelected(allState.list, allState.selected?.dto)) {
            allState = allState.copy(list = PackageSelection.updateList(allState.list, allState.selected!!.dto))

            allState = allState.copy(isLoading = next.isLoading,
                    error = next.error)
            return allState
        }

        // the list picks the package that becomes selected
        var selected: PackageViewState.SelectedPackageState? = null
        // Kotlin evaluates arguments left to right, so the lambda runs inside select before
        // `selected = selected` is read. For example, if the list no longer holds the old
        // selection A, the new selection is whatever select reports, or null if the lambda is
        // never called.
        allState = allState.copy(list = PackageSelection.select(allState.list) { selected = PackageViewState.SelectedPackageState(it) },
                selected = selected)
        // isLoading and error always come from the latest emission, so an earlier error is
        // overwritten by the next state.
        allState = allState.copy(isLoading = next.isLoading,
                error = next.error)
        return allState
    }

    /**
     * Every subclass forwards its isLoading and error to LoadState, which lets reduceState read
     * them from any emission.
     */
    sealed class PackageViewState(override val isLoading: Boolean, override val error: Throwable?) : LoadState(isLoading, error) {
        data class AllState(
                val header: ViewDataState = PackageViewState.ViewDataState.LoadingPlaceholderState(),
                val list: PackageListState = PackageViewState.PackageListState.LoadingPlaceholderListState(),
                val selected: SelectedPackageState? = null,
                override val isLoading: Boolean = false,
                override val error: Throwable? = null
        ) : PackageViewState(isLoading, error)

        /**
         * Never loading and never in error.
         */
        data class SelectedPackageState(val dto: WithdrawalPackageDto) : PackageViewState(false, null)

        sealed class PackageListState(open val title: String?, override val isLoading: Boolean,
                                      override val error: Throwable?) : PackageViewState(isLoading, error) {

            /**
             * The default list repeats the single PlaceholderItem object six times.
             */
            data class LoadingPlaceholderListState(val placeholders: List<PackageItem.PlaceholderItem>
                                          = MutableList(6) { PackageItem.PlaceholderItem },
                                          override val isLoading: Boolean = true,
                                          override val error: Throwable? = null
            ) :
                    PackageListState(null, isLoading, error)

            /**
             * Items shown when buying a first package.
             */
            data class FirstBuyState(override val title: String?,
                                val availablePackages: List<PackageItem.FirstBuyItem>,
                                override val isLoading: Boolean = false,
                                override val error: Throwable? = null
            ) :
                    PackageListState(title, isLoading, error)

            /**
             * Items shown for expanding the current package.
             */
            data class ExpandPackageState(override val title: String?,
                                     val availablePackages: List<PackageItem.ExpandItem>,
                                     override val isLoading: Boolean = false,
                                     override val error: Throwable? = null)
                : PackageListState(title, isLoading, error)

            /**
             * Carries conditions instead of items.
             */
            data class MaximalPackageState(override val title: String?,
                                      val conditions: PackageMaxConditions,
                                      override val isLoading: Boolean = false,
                                      override val error: Throwable? = null)
                : PackageListState(title, isLoading, error)

        }

        sealed class ViewDataState(override val isLoading: Boolean, override val error: Throwable?) : PackageViewState(isLoading, error) {
            /**
             * limit is optional and defaults to null.
             */
            data class CurrentPackageState(val current: CurrentWithdrawalPackageInfoDto,
                                val limit: LimitDto? = null,
                                override val isLoading: Boolean = false,
                                override val error: Throwable? = null) : ViewDataState(isLoading, error)


            data class LoadingPlaceholderState(
                    override val isLoading: Boolean = true,
                    override val error: Throwable? = null) : ViewDataState(isLoading, error)
        }
    }

    sealed class PackageItem {

        data class FirstBuyItem(val dto: WithdrawalPackageDto,
                            val selected: Boolean = false) : PackageItem(), Diffable<String> {
            /**
             * The diff id depends only on packageId, so an item whose selected flag changes keeps
             * the same id.
             */
            override fun getDiffId(): String = dto.packageId

        }

        data class ExpandItem(val dto: WithdrawalPackageDto,
                          val selected: Boolean = false) : PackageItem(), Diffable<String> {
            override fun getDiffId(): String = dto.packageId
        }

        object PlaceholderItem : PackageItem(), Diffable<String> {
            /**
             * Every placeholder shares this one id.
             */
            override fun getDiffId(): String = "just_placeholder"
        }
    }
}
