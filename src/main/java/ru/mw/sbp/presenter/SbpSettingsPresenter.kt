/*
 * Drives the SBP settings screen as an MVI presenter: use cases and one-shot handlers turn view
 * events and repository streams into partial view states, and a reducer folds each partial state
 * into one sectioned All state. The screen starts from six sections. A partial state that carries
 * data replaces the section whose list has the same runtime class. When the identification use
 * case reports the screen shown, a callback records analytics, wakes the settings use cases
 * through a shared BehaviorSubject and dispatches the events that start the refreshes.
 */
package ru.mw.sbp.presenter

import app.di2.Bindable
import app.marker2.RuntimeMarkerB
import app.sbp2.SbpSettingsRepository
import app.state.merge.Merger
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import replenish.deeplink.DeeplinkHandler
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksCountLoader
import ru.mw.identification.model.IdentificationRepository
import ru.mw.mvi.LoadState
import ru.mw.mvi.MviPresenter
import ru.mw.sbp.analytics.SbpAnalytics
import ru.mw.sbp.identification.SbpIdentScreenType
import ru.mw.sbp.model.data.SbpSettingResponse
import ru.mw.sbp.presenter.usecase.IdentificationSettingsUseCase
import ru.mw.sbp.presenter.usecase.OutgoingPaymentsToggleUseCase
import ru.mw.sbp.presenter.usecase.PullBanksCountUseCase
import ru.mw.sbp.presenter.usecase.SbpSettingsDataUseCase
import ru.mw.sbp.presenter.usecase.SbpSettingsStateUseCase
import ru.mw.sbp.presenter.usecase.SbpToggleConfirmUseCase
import ru.mw.sbp.presenter.usecase.WalletLinkUseCase
import ru.mw.sbp.view.SbpSettingsView
import ru.mw.settings.view.holder.SwitchPlaceholderData
import ru.mw.settings.view.holder.TitleSubtitleData
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.Diffable

@RuntimeMarkerB
class SbpSettingsPresenter @Bindable constructor(
    private val model: SbpSettingsRepository,
    private val identificationStorage: IdentificationRepository,
    private val sbpMe2MePullFeature: DeeplinkHandler,
    private val sbpMe2MePullBanksCountLoader: SbpMe2MePullBanksCountLoader
) : MviPresenter<SbpSettingsView, SbpSettingsPresenter.SbpSettingsViewState>() {

    private val analytics = SbpAnalytics()

    /**
     * Both settings use cases share this subject, and only the screen-shown callback feeds it. As
     * a BehaviorSubject it replays the latest Unit to a subscriber that attaches after the
     * emission, so a late subscription still gets the trigger.
     */
    private val actionsSubject = BehaviorSubject.create<Unit>()

    /**
     * The reducer merges the partial states from every observable in this list. Each bindAction
     * entry runs its use case for events of the given class, and each bindOneShotAction entry runs
     * its block against the repository or the view.
     */
    override fun createActions(): List<Observable<SbpSettingsViewState>> {
        return listOf(
            SbpSettingsStateUseCase(model, actionsSubject).observeSettings(),
            SbpSettingsDataUseCase(model, actionsSubject).observeSettings(),
            bindAction(SbpSettingsView.ErrorEvent::class.java, WalletLinkUseCase()),
            bindAction(SbpSettingsView.RetryEvent::class.java, PullBanksCountUseCase(sbpMe2MePullBanksCountLoader)),
            bindAction(SbpSettingsView.ToggleEnabledEvent::class.java, OutgoingPaymentsToggleUseCase(model, { this.mView.onCloseClicked() })),
            bindAction(SbpSettingsView.ToggleDisabledEvent::class.java, SbpToggleConfirmUseCase { this.mView.showEmptyState() }),
            bindOneShotAction(SbpSettingsView.ChangeBankEvent::class.java) {
                // The screen-shown callback dispatches ChangeBankEvent, which lands here and asks
                // the repository to refresh the outgoing payments setting.
                model.refreshOutgoingPaymentsSetting(true)
            },
            bindOneShotAction(SbpSettingsView.ShowIdentificationEvent::class.java) {
                // ShowIdentificationEvent, also dispatched by the screen-shown callback, lands
                // here and refreshes the default bank setting.
                model.refreshDefaultBankSetting(true)
            },
            bindOneShotAction(SbpSettingsView.CloseEvent::class.java) {
                mView.showErrorMessage()
            },
            bindOneShotAction(SbpSettingsView.ShowStatusEvent::class.java) {
                mView.showSuccessState()
            },
            bindOneShotAction(SbpSettingsView.NavigationEvent::class.java) {
                mView.hideProgress()
            },
            IdentificationSettingsUseCase(identificationStorage, createOnScreenShownAction()) { openIdentificationScreen(it) }.observeState()
        )
    }

    /**
     * Unlike the All defaults, the outgoing payments and default bank sections each start with a
     * SwitchPlaceholderData. The reducer finds a section by its list class, not its position. Each
     * updatable section must therefore be built with its own list subclass, or its updates have no
     * section to land in.
     */
    override fun initialState(): SbpSettingsViewState.All {
        val items = ArrayList<List<Diffable<*>>>()
        items.add(
            listOf(SeparatorItem(SeparatorItem.SeparatorHeight.H20))
        )
        items.add(
            SbpSettingsViewState.OutgoingPaymentsState.OutgoingPaymentsList().apply {
                add(SwitchPlaceholderData())
            }
        )
        items.add(
            listOf(SeparatorItem(SeparatorItem.SeparatorHeight.H20))
        )
        items.add(
            SbpSettingsViewState.Me2MePullState.Me2MePullList()
        )
        items.add(
            SbpSettingsViewState.SbpC2BSubscriptionsListState.C2BSubscriptionsList()
        )
        items.add(
            SbpSettingsViewState.DefaultBankState.DefaultBankList().apply {
                add(SwitchPlaceholderData())
            }
        )
        return SbpSettingsViewState.All(items)
    }

    /**
     * Each emitted partial state is folded into the previous full state through mergeViewStates.
     */
    override fun getReducer(): Merger<SbpSettingsViewState> {
        return createReducer(::mergeViewStates)
    }

    /**
     * The cast holds because initialState returns All and this method always returns All.
     * isLoading and error come from whichever partial state arrived last, so a state from one
     * section overwrites flags set by another. Example: the sections are separator, outgoing,
     * separator, me2me, c2b and defaultBank. A DefaultBankState carrying a two-item
     * DefaultBankList replaces index 5, so the flattened data then ends with those two items.
     * IdentificationState has null data, so it only changes the flags.
     */
    private fun mergeViewStates(prev: SbpSettingsViewState, new: SbpSettingsViewState): SbpSettingsViewState {
        var model = (prev as SbpSettingsViewState.All).copy(isLoading = new.isLoading, error = new.error)
        // item::class.java is the list subclass, such as DefaultBankList, and it picks the section
        // to replace.
        new.data?.let { item ->
            @Suppress("UNCHECKED_CAST")
            model = model.replaceListOfType(item, item::class.java as Class<List<Diffable<*>>>)
        }
        return model
    }

    /**
     * IdentificationSettingsUseCase runs this lambda when it reports the screen shown. Each
     * dispatched event goes through the bindings set up in createActions. The settings-state
     * subscription is added to the presenter's disposables, and its errors are only logged.
     */
    private fun createOnScreenShownAction(): () -> Unit = {
        analytics.trackSettingsOpen()
        actionsSubject.onNext(Unit)
        dispatch(SbpSettingsView.ChangeBankEvent())
        dispatch(SbpSettingsView.ShowIdentificationEvent())
        sbpMe2MePullFeature.bindActionConsumer(this)
        dispatch(SbpSettingsView.ErrorEvent())
        addDisposable(model.getSettingState().subscribe(
            {
                // A null value, or a response whose enabled is false, results in
                // setLoading(false).
                mView.setLoading((it.value as SbpSettingResponse?)?.enabled ?: false)
            },
            Utils::logThrowable
        ))
    }

    private fun openIdentificationScreen(item: SbpIdentScreenType) {
        mView.showIdentificationScreen(item)
    }

    override fun getMviView(): MviPresenter.MviView<SbpSettingsViewState> = mView

    sealed class SbpSettingsViewState(
        open val data: List<Diffable<*>>? = null,
        override val isLoading: Boolean = false,
        override val error: Throwable? = null
    ) :
        LoadState(isLoading, error) {

        /**
         * The screen is held as an ordered collection of sections, and their flattened
         * concatenation goes to the base class as data, so the view sees one list. These defaults
         * have no placeholders, unlike initialState.
         */
        data class All(
            val _data: Collection<List<Diffable<*>>> = mutableListOf(
                listOf(SeparatorItem(SeparatorItem.SeparatorHeight.H20)),
                OutgoingPaymentsState.OutgoingPaymentsList(),
                listOf(SeparatorItem(SeparatorItem.SeparatorHeight.H20)),
                Me2MePullState.Me2MePullList(),
                SbpC2BSubscriptionsListState.C2BSubscriptionsList(),
                DefaultBankState.DefaultBankList()
            ),
            override val isLoading: Boolean = false,
            override val error: Throwable? = null
        ) : SbpSettingsViewState(_data.flatten(), isLoading, error) {
            /**
             * The sections are copied before any replacement, so the state this is called on stays
             * unchanged. Only the first section that is an instance of clazz is swapped. When none
             * matches, a copy with the same sections is returned.
             */
            fun replaceListOfType(newList: List<Diffable<*>>, clazz: Class<List<Diffable<*>>>): All {
                val index = _data.indexOfFirst { clazz.isInstance(it) }
                val newListCollection = ArrayList(_data)
                if (index >= 0) {
                    newListCollection[index] = newList
                }
                return All(newListCollection, isLoading, error)
            }
        }

        data class OutgoingPaymentsState(
            override val data: OutgoingPaymentsList?,
            override val isLoading: Boolean = false,
            override val error: Throwable? = null
        ) : SbpSettingsViewState(data, isLoading, error) {
            /**
             * This subclass serves as the type tag that replaceListOfType uses to locate the
             * outgoing payments section. The other nested list classes play the same role for
             * their sections.
             */
            class OutgoingPaymentsList : ArrayList<Diffable<*>>()
        }

        data class DefaultBankState(
            override val data: DefaultBankList?,
            override val isLoading: Boolean = false,
            override val error: Throwable? = null
        ) : SbpSettingsViewState(data, isLoading, error) {
            class DefaultBankList : ArrayList<Diffable<*>>()
        }

        data class Me2MePullState(
            override val data: Me2MePullList?,
            override val isLoading: Boolean = false,
            override val error: Throwable? = null
        ) : SbpSettingsViewState(data, isLoading, error) {
            class Me2MePullList : ArrayList<Diffable<*>>()
        }

        data class SbpC2BSubscriptionsListState(
            override val data: C2BSubscriptionsList?,
            override val isLoading: Boolean = false,
            override val error: Throwable? = null
        ) : SbpSettingsViewState(data, isLoading, error) {
            class C2BSubscriptionsList : ArrayList<Diffable<*>>()
        }

        /**
         * It carries no list, so merging it only updates isLoading and error.
         */
        data class IdentificationState(
            override val isLoading: Boolean = false,
            override val error: Throwable? = null
        ) : SbpSettingsViewState(null, isLoading, error)
    }

    data class SwitchViewData(
        val setting: SettingType,
        val enabled: Boolean,
        val title: String,
        val description: String,
        val isBlocked: Boolean = false
    ) :
        Diffable<String> {
        /**
         * The title is the diff identity, so two switches with the same title count as the same
         * row even if setting or enabled differ.
         */
        override fun getDiffId(): String = title
    }

    data class ChangeBankLink(val title: String = "Как изменить банк?") : Diffable<String> {
        override fun getDiffId(): String = title
    }

    class TitleSubtitleItem(
        title: String? = null,
        subtitle: String? = null,
        isLoading: Boolean = false
    ) : TitleSubtitleData(title, subtitle, isLoading) {

        /**
         * This returns true only for another TitleSubtitleItem that the parent equals also
         * accepts, so it returns false for a LoadingTitleItem or a plain TitleSubtitleData.
         * hashCode stays with the parent so the two remain consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TitleSubtitleItem) return false
            if (!super.equals(other)) return false
            return true
        }

        override fun hashCode(): Int = super.hashCode()
    }

    class LoadingTitleItem(
        title: String? = null,
        subtitle: String? = null,
        isLoading: Boolean = false
    ) : TitleSubtitleData(title, subtitle, isLoading)

    /**
     * Every instance equals every other and shares one hash, the hash of the class object. That
     * hash is also the diff id, so any two triggers count as the same unchanged item.
     */
    class OutgoingPaymentsTrigger : Diffable<Int> {
        override fun getDiffId(): Int = hashCode()

        override fun equals(other: Any?): Boolean {
            return other is OutgoingPaymentsTrigger
        }

        override fun hashCode(): Int = OutgoingPaymentsTrigger::class.java.hashCode()
    }

    /**
     * This uses the same equality scheme as OutgoingPaymentsTrigger, but its hash and diff id come
     * from its own class object.
     */
    class PullBanksListTrigger : Diffable<Int> {
        override fun getDiffId(): Int = hashCode()

        override fun equals(other: Any?): Boolean {
            return other is PullBanksListTrigger
        }

        override fun hashCode(): Int = PullBanksListTrigger::class.java.hashCode()
    }

    /**
     * Names the setting that a SwitchViewData row controls.
     */
    enum class SettingType {
        OUTGOING_PAYMENTS, DEFAULT_BANK
    }
}
