/*
 * Drives the post-payment screen as an MVI presenter. Use cases turn view intents into streams of
 * partial ViewState, and reduce folds each partial into one ViewState.All that the view renders.
 * onInit sends the opening intents: it uses the shared PostpayPaymentStorage to pick a
 * status-message, withdrawal-package or status-polling load, then requests history, qualification,
 * actions, banner and logo. Use-case callbacks and click effects call the view directly and may
 * send follow-up intents, such as reloading favourite history after a regular payment is saved.
 * PostPayAnalytics is built once from the storage, receives the action set on every reduce and is
 * disposed in onDestroy.
 */
package ru.mw.postpay.mvi.presenter

import ru.mw.exchange.usecase.UseCase
import app.single.EventSource
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.config.api.WalletConfigApi
import app.di2.Bindable
import io.reactivex.Observable
import java.util.SortedMap
import app.state.merge.Merger
import profile.model.ProfileRepository
import ru.mw.R
import ru.mw.authentication.objects.AuthSession
import ru.mw.favourites.api.FavouritesApi
import ru.mw.history.api.HistoryApi
import ru.mw.mvi.MviPresenter
import ru.mw.payment.cheque.ChequeApi
import ru.mw.postpay.mvi.presenter.analytics.PostPayAnalytics
import ru.mw.postpay.mvi.presenter.usecase.AddFavouriteUseCase
import ru.mw.postpay.mvi.presenter.usecase.ChequeLoadUseCase
import ru.mw.postpay.mvi.presenter.usecase.EmailLoadUseCase
import ru.mw.postpay.mvi.presenter.usecase.FavouriteSaveUseCase
import ru.mw.postpay.mvi.presenter.usecase.LoadGiftImageUseCase
import ru.mw.postpay.mvi.presenter.usecase.PollPaymentStatusUseCase
import ru.mw.postpay.mvi.presenter.usecase.WithdrawalPackageUseCase
import ru.mw.postpay.mvi.view.PostPayView
import ru.mw.postpay.storage.PostpayPaymentStorage
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageModel
import ru.mw.utils.AppHolder
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.widget.mainscreen.evambanner.objects.Banner
import ru.mw.widget.mainscreen.evambanner.objects.BannerEvent
import scope.PresenterScope
import tariffs.isWithdrawalPackageProvider
import app.postpay.usecases.CollectionActionUseCase
import app.postpay.usecases.CompletionActionUseCase
import app.postpay.usecases.EvamBannerUseCase
import app.postpay.usecases.FavouriteHistoryUseCase
import app.postpay.usecases.QualificationUseCase
import app.postpay.usecases.RegularHistoryUseCase
import app.postpay.usecases.ReturnToFormUseCase
import app.postpay.usecases.SbpLogoUseCase
import app.postpay.usecases.StatusMessageUseCase

/**
 * Presenter-scoped and built by injection; every collaborator except the view comes through the
 * constructor and is handed to the use cases created in createActions.
 */
@PresenterScope
class PostpayPresenter @Bindable constructor(
    val accountStorage: AuthSession,
    val storage: PostpayPaymentStorage,
    val favouritesApi: FavouritesApi,
    val profileModel: ProfileRepository,
    val historyApi: HistoryApi,
    val chequeApi: ChequeApi,
    val withdrawalPackageModel: WithdrawalPackageModel,
    val staticDataApi: WalletConfigApi
) : MviPresenter<PostPayView, PostpayPresenter.ViewState>() {

    /**
     * Amount, provider id and default title are read from storage once, when the presenter is
     * constructed, so later changes to storage do not reach this analytics instance.
     */
    private val analytics =
        PostPayAnalytics(storage.amountValue.toString(), storage.providerId, storage.defaultTitle)

    /**
     * Every partial state emitted by the streams from createActions passes through reduce before
     * it reaches the view.
     */
    override fun getReducer(): Merger<ViewState> {
        return Merger { state, action -> reduce(state, action) }
    }

    /**
     * Starts with an empty All, so reduce always receives an All as its previous state.
     */
    override fun initialState(): ViewState = ViewState.All()

    override fun getView(): MviPresenter.MviView<ViewState> {
        // Casts the bound view to the state-rendering view interface; mView may be null here,
        // since other methods call it with ?.
        return mView as MviPresenter.MviView<ViewState>
    }

    /**
     * Each bindSource stream yields partial states for the reducer; each bindEffect only runs a
     * side effect for its intent class.
     */
    override fun createActions(): List<Observable<ViewState>> = listOf(
        bindSource(PostPayView.LoadStatusMessage::class.java, StatusMessageUseCase(storage) {
            // The status message load does its own UI work and only needs to remove the loading
            // indicator when done.
            mView?.hideLoading()
        }),
        bindSource(
            PostPayView.LoadFavouriteHistory::class.java, FavouriteHistoryUseCase(storage)
        ),
        bindSource(PostPayView.LoadRegularHistory::class.java, RegularHistoryUseCase(storage)),
        bindSource(PostPayView.LoadQualification::class.java, QualificationUseCase(storage)),
        bindSource(PostPayView.LoadCollectionAction::class.java, CollectionActionUseCase(storage)),
        bindSource(PostPayView.LoadCompletionAction::class.java, CompletionActionUseCase(storage)),
        bindSource(PostPayView.LoadEvamBanner::class.java, EvamBannerUseCase(storage)),
        bindSource(PostPayView.LoadSbpLogo::class.java, SbpLogoUseCase(storage)),
        bindSource(
            PostPayView.ReturnToForm::class.java,
            ReturnToFormUseCase(withdrawalPackageModel, storage)
        ),
        bindSource(
            PostPayView.PollPaymentStatus::class.java,
            PollPaymentStatusUseCase(historyApi, storage) { mView?.hideLoading() }
        ),
        bindSource(PostPayView.LoadWithdrawalPackage::class.java, WithdrawalPackageUseCase(
                historyApi,
                storage,
                withdrawalPackageModel,
                staticDataApi
            ) {
                // After the withdrawal package is handled, the loading indicator is hidden and the
                // ReturnToForm intent is sent, which runs ReturnToFormUseCase through the same
                // action stream.
                mView?.hideLoading()
                send(PostPayView.ReturnToForm())
            }
        ),
        bindSource(
            PostPayView.SaveFavourite::class.java,
            AddFavouriteUseCase(favouritesApi, storage) {
                // On a successful favourite save: analytics is tracked first, then a success title
                // is shown, then loading is hidden.
                analytics.trackFavouriteCreated()
                mView?.showTitle(AppHolder.getApplication().getString(R.string.history_action_success_text_favourite))
                mView?.hideLoading()
            }),
        bindSource(
            PostPayView.SaveRegular::class.java,
            FavouriteSaveUseCase(favouritesApi, storage) {
                // hasId is passed so analytics can tell saves with and without an existing id
                // apart.
                analytics.trackSave(storage.hasId())
                mView?.showTitle(AppHolder.getApplication().getString(R.string.history_action_success_text_regular))
                mView?.hideLoading()
                // Sends LoadFavouriteHistory again so the favourite history section is reloaded
                // after a regular payment is saved.
                send(PostPayView.LoadFavouriteHistory())
            }
        ),
        bindSource(PostPayView.LoadGiftImage::class.java, LoadGiftImageUseCase(storage) {
            analytics.trackGiftcardShared()
            // The gift image produced by LoadGiftImageUseCase is shown to the user as a QR code.
            mView?.showQrCode(it)
        }),
        bindSource(PostPayView.SendChequeToEmail::class.java, ChequeLoadUseCase(chequeApi, storage) {
            analytics.trackCheck()
            // Only a title is shown here; this callback does not hide any loading indicator.
            mView?.showTitle(AppHolder.getApplication().getString(R.string.receipt_request_created))
        }
        ),
        bindSource(PostPayView.LoadEmail::class.java, EmailLoadUseCase(profileModel) {
            // Whatever EmailLoadUseCase hands back is passed to the view as a message; the CHEQUE
            // action reaches this point.
            mView?.showMessage(it)
        }),

        bindEffect(PostPayView.ClickOnAction::class.java) { onActionSelected(it) },
        bindEffect(PostPayView.ClickOnBanner::class.java) { onBannerClicked(it) },
        bindEffect(PostPayView.ClickOnBottomButton::class.java) { onBannerUriOpened(it) },
        bindEffect(PostPayView.ScreenCompleted::class.java) { onScreenCompleted() }
    )

    /**
     * Exactly one of the three status intents is sent. If storage is not loaded, LoadStatusMessage
     * is sent. If it is loaded and the provider id is a withdrawal-package provider,
     * LoadWithdrawalPackage is sent. Otherwise PollPaymentStatus is sent.
     */
    override fun onInit() {
        if (!storage.isLoaded) {
            send(PostPayView.LoadStatusMessage())
        } else if (isWithdrawalPackageProvider(storage.providerId.toLong())) {
            send(PostPayView.LoadWithdrawalPackage())
        } else {
            send(PostPayView.PollPaymentStatus())
        }
        // These seven loads are sent in every case, whichever status branch ran above.
        send(PostPayView.LoadFavouriteHistory())
        send(PostPayView.LoadRegularHistory())
        send(PostPayView.LoadQualification())
        send(PostPayView.LoadCollectionAction())
        send(PostPayView.LoadCompletionAction())
        send(PostPayView.LoadEvamBanner())
        send(PostPayView.LoadSbpLogo())
    }

    /** The states a use case makes from the payloads of the actions of the given class. */
    private fun <P, A : EventSource<P>> bindSource(actionClass: Class<A>, useCase: UseCase<P, ViewState>): Observable<ViewState> =
        useCase.execute(bindAction(actionClass).flatMap { it.events() })

    /**
     * Disposes the analytics instance built at construction, after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        analytics.dispose()
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        // Needs a bound view because of !!; the view's comment is handed to analytics once, on the
        // first bind only.
        analytics.updateSaCs(mView!!.getComment())
    }

    /**
     * Click analytics is recorded with the action's tag before the action-specific handling runs.
     */
    private fun onActionSelected(action: Action) {
        analytics.trackClick(action.tag)
        when (action) {
            Action.FAVOURITE ->
                mView?.showError(storage.title)
            Action.REGULAR ->
                mView?.showConfirmation(storage.title, storage.amountFormatter, storage.paymentInfo)
            Action.GIFTCARD -> {
                // Goes through the LoadGiftImage stream, whose callback tracks the gift card share
                // and shows the QR code.
                send(PostPayView.LoadGiftImage())
            }
            Action.CHEQUE ->
                send(PostPayView.LoadEmail())
            Action.REQUISITES ->
                mView?.showDialogs(storage.dialogs)
        }
    }

    // Merges a partial state into the screen state; anything but All is replaced by an empty All first
    private fun reduce(
        prevState: ViewState,
        partial: ViewState
    ): ViewState {
        // The result must be an All so that copy can be used below.
        var state = if (prevState is ViewState.All) prevState else ViewState.All()
        // Each partial type fills its own slot. An ActionViewState is written into the existing
        // sorted map, and that same map object is carried into the copy. The map keeps one entry
        // per Action, and a later state with the same id replaces the earlier one.
        state = when (partial) {
            is ViewState.HeaderViewState ->
                state.copy(header = partial)
            is ViewState.ActionViewState ->
                state.copy(actionsMap = state.actionsMap.also { it[partial.id] = partial })
            is ViewState.BannerViewState ->
                state.copy(banner = partial)
            is ViewState.OverHeadImageViewState ->
                state.copy(overHeadImage = partial)
            is ViewState.BottomButtonViewState ->
                state.copy(bottomButton = partial)
            else -> state
        }.apply {
            // Runs on every reduce, including partials that fall to else, so analytics always
            // receives the current set of action keys.
            trackActions(this)
        }
        // Loading and error always come from the latest partial. For example, a previous All with
        // an error, followed by HeaderViewState(fullScreenLoading = true), gives header set,
        // fullScreenLoading true and error null.
        return state.copy(fullScreenLoading = partial.fullScreenLoading, error = partial.error)
    }

    private fun trackActions(state: ViewState) {
        if (state is ViewState.All) {
            // Only the keys are published, as a sorted set in Action declaration order.
            analytics.publishActions(state.actionsMap.keys.toSortedSet())
        }
    }

    private fun onBannerClicked(banner: Banner) {
        // The CLICK analytic is sent through storage before the banner link opens.
        storage.sendBannerAnalytic(banner.id, BannerEvent.CLICK)
        mView?.openLink(banner.uri)
    }

    private fun onBannerUriOpened(uri: Uri) {
        mView?.openLink(uri)
    }

    /**
     * Public entry that routes the uri through the ClickOnBottomButton intent, so it reaches
     * onBannerUriOpened through the effect stream rather than by a direct call.
     */
    fun showBanner(uri: Uri) {
        send(PostPayView.ClickOnBottomButton(uri))
    }

    private fun onScreenCompleted() {
        // Handles the ScreenCompleted intent by asking the view to close its dialog.
        mView?.dismissDialog()
    }

    /**
     * Every state variant carries fullScreenLoading and error, and reduce copies both onto the
     * merged All.
     */
    sealed class ViewState(
        open val fullScreenLoading: Boolean,
        open val error: Throwable?
    ) {
        /**
         * The merged screen state; null slots mean that part has not arrived yet.
         */
        data class All(
            val header: HeaderViewState? = null,
            val actionsMap: SortedMap<Action, ActionViewState> = sortedMapOf(),
            val banner: BannerViewState? = null,
            val overHeadImage: OverHeadImageViewState? = null,
            val bottomButton: BottomButtonViewState? = null,
            override val fullScreenLoading: Boolean = false,
            override val error: Throwable? = null
        ) : ViewState(fullScreenLoading, error)

        /**
         * Defaults describe a successful payment: OK logo, green status bar and an empty subtitle.
         */
        data class HeaderViewState(
            val logo: Logo = Logo.OK,
            val title: String = "Платеж отправлен",
            val subtitle: String = "",
            @ColorRes val statusBarColor: Int = R.color.green_400,
            override val fullScreenLoading: Boolean = false,
            override val error: Throwable? = null
        ) : ViewState(fullScreenLoading, error)

        enum class Logo {
            OK, WAITING, ERROR, MOBILE_COMMERCE
        }

        /**
         * One tile per Action; enabled and innerLoading let a single tile show its own state
         * without full-screen loading.
         */
        data class ActionViewState(
            val id: Action,
            @DrawableRes val logo: Int,
            val title: String,
            val enabled: Boolean = true,
            val innerLoading: Boolean = false,
            override val fullScreenLoading: Boolean = false,
            override val error: Throwable? = null
        ) : ViewState(fullScreenLoading, error), Diffable<String> {
            /**
             * Uses the enum name as the diff id, so list diffing treats two states with the same
             * Action as the same item.
             */
            override fun getDiffId(): String {
                return id.name
            }
        }

        data class BannerViewState(
            val banner: Banner,
            override val fullScreenLoading: Boolean = false,
            override val error: Throwable? = null
        ) : ViewState(fullScreenLoading, error)

        data class OverHeadImageViewState(
            @DrawableRes val imageRes: Int,
            override val fullScreenLoading: Boolean = false,
            override val error: Throwable? = null
        ) : ViewState(fullScreenLoading, error)

        data class BottomButtonViewState(
            val title: String,
            val uri: Uri,
            override val fullScreenLoading: Boolean = false,
            override val error: Throwable? = null

        ) : ViewState(fullScreenLoading, error)
    }

    /**
     * Declaration order sets the iteration order of actionsMap, because enums compare by ordinal:
     * FAVOURITE comes first and REQUISITES last. The tag is the value sent to trackClick.
     */
    enum class Action(val tag: String) {
        FAVOURITE("Избранный"),
        REGULAR("Регулярный"),
        GIFTCARD("Открытка"),
        CHEQUE("Квитанция"),
        REQUISITES("Реквизиты")
    }
}
