/*
 * Runs a bank list where rows can be checked. Setup sends a forced bank search, and each
 * BankAction is routed by its class to a use case: GetBanksUseCase handles searches and
 * CheckBankUseCase handles toggles. Every new ViewState passes through a reducer. When the new
 * state carries no list, the reducer keeps the previous one, and it overlays any per-bank check
 * states onto SbpMember rows. It also reports which positions changed, so single rows can be
 * updated. The nested row types join the BankListItem visitor scheme by calling the matching visit
 * overload on the collector.
 */
package ru.mw.common.sbp.me2me.withdrawal

import kotlin.reflect.KClass
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase

class SbpMe2MePullBanksViewModel(
    private val banksRepository: BankRepository,
    private val analytics: Me2MeBanksAnalytics?,
    private val isAddSeparatorFirstly: Boolean = true,
) : CommonViewModel<BankAction, SbpMe2MePullBanksViewModel.ViewState, ScreenState>() {

    /**
     * As a data class, two separators of equal height compare equal.
     */
    data class Separator2(val height: Int) : BankListItem {
        override fun accept(collector: BankListItemVisitor) {
            collector.visit(this)
        }
    }

    /**
     * The description defaults to a fixed string, so an instance built without arguments always
     * holds the same text.
     */
    data class DescriptionText(
        val description: String = "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0431\u0430\u043d\u043a\u0438, \u0432\u00a0\u043a\u043e\u0442\u043e\u0440\u044b\u0445 \u043c\u043e\u0436\u043d\u043e \u043f\u043e\u043f\u043e\u043b\u043d\u044f\u0442\u044c \u0441\u0432\u043e\u0438 \u0441\u0447\u0435\u0442\u0430 \u0441\u00a0\u043a\u043e\u0448\u0435\u043b\u044c\u043a\u0430 \u0431\u0435\u0437\u00a0\u043f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043d\u0438\u044f"
    ) : BankListItem {
        override fun accept(collector: BankListItemVisitor) {
            collector.visit(this)
        }
    }

    data class NotFoundBanksText(
        val text: String = "\u041d\u0438\u0447\u0435\u0433\u043e \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u043e"
    ) : BankListItem {
        override fun accept(collector: BankListItemVisitor) {
            collector.visit(this)
        }
    }

    class Loader : BankListItem {
        override fun accept(collector: BankListItemVisitor) {
            collector.visit(this)
        }

        /**
         * Any two Loader instances are equal, and hashCode comes from the class so it agrees with
         * that equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Loader) return false
            return true
        }

        override fun hashCode(): Int {
            return Loader::class.hashCode()
        }
    }

    class Placeholder : BankListItem {
        override fun accept(collector: BankListItemVisitor) {
            collector.visit(this)
        }

        /**
         * This follows the same rule as Loader: every Placeholder equals every other Placeholder.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Placeholder) return false
            return true
        }

        override fun hashCode(): Int {
            return Placeholder::class.hashCode()
        }
    }

    data class ViewState(
        val error: Throwable? = null,
        val data: List<BankListItem>? = null,
        val updateBankState: List<Pair<String, BankCheckState>>? = null,
        val updatedBankListInfo: List<UpdatedBankListInfo>? = null,
    )

    data class UpdatedBankListInfo(
        val id: String,
        val index: Int,
        val state: BankCheckState,
    )

    override fun initialViewState(): ViewState {
        /**
         * Five equal placeholder rows stand in for the list until a search result replaces data.
         */
        return ViewState(data = listOf(Placeholder(), Placeholder(), Placeholder(), Placeholder(), Placeholder()))
    }

    override fun onSetup() {
        super.onSetup()
        analytics?.trackPageOpen()
        // The first search runs right after the page-open event is tracked, before any user
        // action.
        send(BankAction.BankSearch(force = true))
    }

    override fun getUseCases(): Map<KClass<out BankAction>, UseCase<out BankAction, out ViewState, out ScreenState>> {
        return mapOf(
            BankAction.BankSearch::class to GetBanksUseCase(
                banksRepository = banksRepository,
                isAddSeparatorFirstly = isAddSeparatorFirstly
            ),
            BankAction.BankToggle::class to CheckBankUseCase(
                banksRepository = banksRepository,
                analytics = analytics,
                destination = { sendDestination(it) }
            )
        )
    }

    /**
     * Only BankToggle gets an explicit concurrent flow config; BankSearch is left to the base
     * class default.
     */
    override val flowStrategies: Map<KClass<out BankAction>, CommonViewModel.FlowStrategyConfig> get() {
        return mapOf(
            BankAction.BankToggle::class to
                    CommonViewModel.FlowStrategyConfigBuilder().useConcurrent()
        )
    }

    override fun createViewStateCombiner(): StateReducer<ViewState> {
        // If next.data is null, the previous list is reused. The updates are then reapplied to it,
        // so a state carrying only updateBankState still yields a full list.
        return StateReducer { prev, next ->
            val (newBankList, updatedBankListInfo) = mergeBanks(
                banksList = next.data ?: prev.data,
                updateBankState = next.updateBankState,
            )
            // The error and updateBankState fields come only from next, so an earlier error is
            // dropped once a state without an error arrives.
            ViewState(
                error = next.error,
                data = newBankList,
                updateBankState = next.updateBankState,
                updatedBankListInfo = updatedBankListInfo,
            )
        }
    }

    // Applies pending check states to the matching banks and records which positions changed.
    private fun mergeBanks(
        banksList: List<BankListItem>?,
        updateBankState: List<Pair<String, BankCheckState>>?,
    ): Pair<List<BankListItem>, List<UpdatedBankListInfo>> {
        val resultBanksList = mutableListOf<BankListItem>()
        val updatedBankListInfo = mutableListOf<UpdatedBankListInfo>()
        // Only an empty, non-null update list takes this shortcut. A null list goes through the
        // loop, where every SbpMember finds no match and is kept unchanged. A null banksList gives
        // an empty result in both branches.
        if (updateBankState?.isEmpty() == true) {
            resultBanksList.addAll(banksList ?: emptyList())
        } else {
            banksList?.forEachIndexed { index, item ->
                if (item is SbpMember) {
                    // If two pairs share a bankId, the first one wins. For example, given rows
                    // [Separator2, member "a", member "b"] and updates [("b", Checked(true))], row
                    // 2 is replaced and ("b", 2, Checked(true)) is recorded.
                    val newItem = updateBankState
                        ?.firstOrNull { it.first == item.bankId }
                        ?.let {
                            updatedBankListInfo.add(
                                UpdatedBankListInfo(
                                    id = item.bankId,
                                    index = index,
                                    state = it.second
                                )
                            )
                            // Only the state field changes. Rows that are not SbpMember keep their
                            // positions, so the recorded indices match the returned list.
                            item.copy(state = it.second)
                        } ?: item
                    resultBanksList.add(newItem)
                } else {
                    resultBanksList.add(item)
                }
            }
        }
        return resultBanksList to updatedBankListInfo
    }

}
