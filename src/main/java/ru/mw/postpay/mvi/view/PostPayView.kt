/*
 * Defines the contract between the post-payment screen and its presenter. The view renders a
 * ViewState and also takes direct calls for messages, dialogs, the QR code, links and errors,
 * while the presenter reads the comment text from it on demand. The nested classes are the events
 * passed between the two. Those built on UnitSingleProvider carry nothing, so only their class
 * tells them apart. The data classes hand their single field to ValueSingleProvider as its value.
 */
package ru.mw.postpay.mvi.view

import android.graphics.Bitmap
import android.net.Uri
import app.email.model.EmailRequest
import app.single.UnitSingleProvider
import app.single.ValueSingleProvider
import ru.mw.favourites.api.request.FavouriteRequest
import ru.mw.mvi.MviPresenter
import ru.mw.moneyutils.Money2
import ru.mw.payment.MoneyRange
import ru.mw.postpay.mvi.presenter.PostpayPresenter
import ru.mw.postpay.mvi.view.dialogs.PostpayRequisite
import ru.mw.widget.mainscreen.evambanner.objects.Banner

interface PostPayView : MviPresenter.MviView<PostpayPresenter.ViewState> {
    fun showMessage(message: String)
    fun showTitle(title: String)
    /**
     * The comment is pulled from the view when needed rather than pushed as an event.
     */
    fun getComment(): String
    /**
     * Receives the number and amount to confirm, along with the money range those limits allow.
     */
    fun showConfirmation(number: String, amount: Money2, countLimits: MoneyRange)
    fun showDialogs(list: List<PostpayRequisite>)
    fun hideLoading()
    fun showQrCode(bitmap: Bitmap)
    fun dismissDialog()
    fun openLink(uri: Uri)
    fun showError(message: String)

    class ClickOnClose : UnitSingleProvider()

    class ClickOnDone : UnitSingleProvider()

    class ClickOnShare : UnitSingleProvider()

    class ClickOnCheque : UnitSingleProvider()

    class ClickOnQrCode : UnitSingleProvider()

    class ClickOnRepeat : UnitSingleProvider()

    class ClickOnFavourite : UnitSingleProvider()

    class ClickOnRegular : UnitSingleProvider()

    class ClickOnEmail : UnitSingleProvider()

    class ClickOnDetails : UnitSingleProvider()

    class ClickOnComment : UnitSingleProvider()

    class ClickOnCopy : UnitSingleProvider()

    class ClickOnBack : UnitSingleProvider()

    class ClickOnRequisites : UnitSingleProvider()

    /**
     * As data classes, two of these events are equal when their payloads are equal.
     */
    data class ClickOnAction(
        val action: PostpayPresenter.Action,
    ) : ValueSingleProvider<PostpayPresenter.Action>(action)

    data class ClickOnBanner(
        val banner: Banner,
    ) : ValueSingleProvider<Banner>(banner)

    data class ClickOnBottomButton(
        val uri: Uri,
    ) : ValueSingleProvider<Uri>(uri)

    data class SaveFavourite(
        val request: FavouriteRequest,
    ) : ValueSingleProvider<FavouriteRequest>(request)

    /**
     * This has the same payload type as SaveFavourite, so only the class says which kind of save
     * is asked for.
     */
    data class SaveRegular(
        val request: FavouriteRequest,
    ) : ValueSingleProvider<FavouriteRequest>(request)

    data class SendChequeToEmail(
        val request: EmailRequest,
    ) : ValueSingleProvider<EmailRequest>(request)

    /**
     * What the screen and the presenter ask to load or do; none carries a payload.
     */
    class LoadStatusMessage : UnitSingleProvider()

    class LoadFavouriteHistory : UnitSingleProvider()

    class LoadRegularHistory : UnitSingleProvider()

    class LoadQualification : UnitSingleProvider()

    class LoadCollectionAction : UnitSingleProvider()

    class LoadCompletionAction : UnitSingleProvider()

    class LoadEvamBanner : UnitSingleProvider()

    class LoadSbpLogo : UnitSingleProvider()

    class ReturnToForm : UnitSingleProvider()

    class PollPaymentStatus : UnitSingleProvider()

    class LoadWithdrawalPackage : UnitSingleProvider()

    class LoadGiftImage : UnitSingleProvider()

    class LoadEmail : UnitSingleProvider()

    class ScreenCompleted : UnitSingleProvider()

    class RetryAction : UnitSingleProvider()
}
