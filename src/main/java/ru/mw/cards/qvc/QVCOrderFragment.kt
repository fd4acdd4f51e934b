package ru.mw.cards.qvc

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import cards.QVCOrderComponent
import app.cards.order.OrderView
import app.cards.order.OrderViewState
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.utils.ErrorMapper
import ru.mw.cards.activation.finalScreens.view.QVCBuyFinalScreenActivity
import ru.mw.cards.list.di.CardScopeHolder
import ru.mw.cards.qvc.analytics.CardOrderAnalytics
import ru.mw.cards.qvc.presenter.QvcOrderPresenter
import ru.mw.error.ErrorResolver
import ru.mw.fragments.ErrorDialog
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.history.api.Money2
import ru.mw.main.util.SpanTextHelper
import ru.mw.utils.Utils

class QVCOrderFragment : QiwiPresenterControllerFragment<QVCOrderComponent, QvcOrderPresenter>(),
    OrderView {


    private lateinit var header: HeaderText
    private lateinit var body: BodyText
    private lateinit var goToMain: BodyText
    private lateinit var progress: ProgressBar
    private lateinit var contentContainer: LinearLayout

    /**
     * Holds the delayed finish started by submitPayment; onDestroy disposes it so it cannot fire
     * on a destroyed fragment.
     */
    private var errorDisposable: Disposable? = null
    private val analytics: CardOrderAnalytics = CardOrderAnalytics()

    /**
     * Puts the resolved message into the body under an error header, reveals the go-to-main link
     * and records a failed result with that message.
     */
    private fun showErrorState(errorInfo: ErrorResolver.ErrorInfo, activity: FragmentActivity) {

        val message = errorInfo.getMessage(this.activity)
        header.text = "Ошибка"
        body.text = message
        goToMain.visibility = View.VISIBLE

        analytics.trackResult(false, message)
    }

    private fun onGoToMainClick(v: View) {
        Utils.restartApp(activity)
        analytics.trackButtonClick(goToMain.text.toString())

    }

    /**
     * accept passes true when the state carries an error. So an error shows the content and hides
     * the progress bar, and an error-free state shows only the progress bar.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            progress.visibility = View.GONE
            contentContainer.visibility = View.VISIBLE
        } else {
            progress.visibility = View.VISIBLE
            contentContainer.visibility = View.GONE
        }
    }

    override fun submitPayment(id: String, cardId: Long?, price: Money2?) {

        val builder = Uri.Builder()
        builder.scheme("qiwi")
        builder.encodedAuthority("cards")
        builder.path("order")
        builder.appendQueryParameter("alias", getCardAlias())
        val navString = getCardAlias().toUpperCase()
        builder.appendQueryParameter("nav_source", navString)

        if (price != null) {
            builder.appendQueryParameter("currency", "${price.currency}")
            builder.appendQueryParameter("amount", price.amount.toString())
        }
        if (cardId != null) {
            builder.appendQueryParameter("id", cardId.toString())
        }
        builder.appendQueryParameter("order_id", id)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = builder.build()
        startActivity(intent)
        // The result is set before the delayed finish, so the caller receives OK.
        activity!!.setResult(Activity.RESULT_OK)
        // Close the screen shortly after handing over to the order deep link
        errorDisposable = Observable.just(Unit).delay(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { out -> finishActivity(out) }
    }

    private fun finishActivity(out: Unit?) {
        activity!!.finish()
    }

    override fun createErrorResolver(): ErrorResolver = ErrorResolver.ErrorResolverBuilder.create(
        activity
    )
        .setCallback { errorInfo, activity ->
            showErrorState(
                errorInfo,
                activity
            )
        }.build()


    /**
     * Only the error field is read; an error-free state leaves the header and body text as they
     * were.
     */
    override fun accept(viewState: OrderViewState) {
        val error = viewState.error
        setLoading(error != null)
        if (error != null) {
            handleError(error)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        val view = inflater.inflate(R.layout.qvc_order_fragment, null)

        header = view.findViewById(R.id.qvc_order_header)
        body = view.findViewById(R.id.qvc_order_body)
        progress = view.findViewById(R.id.qvc_order_progress)
        contentContainer = view.findViewById(R.id.qvc_order_content)
        goToMain = view.findViewById(R.id.qvc_order_to_main)

        goToMain.setTextColor(resources.getColor(R.color.blueLinkColor))
        goToMain.setOnClickListener { v -> onGoToMainClick(v) }

        // For the default alias the analytics product name is QVC; it is set before the page-open
        // event is tracked.
        val product = getCardAlias().toUpperCase()
        analytics.productName = product
        analytics.trackPageOpen()

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        errorDisposable?.dispose()
    }


    private fun handleError(throwable: Throwable) {
        // Auth and network errors both show the retry state, but only an auth error also logs the
        // throwable and calls showLockScreen. Any other error goes to the resolver and ends in
        // showErrorState.
        val classifyNetworkError = ErrorMapper.classifyNetworkError(throwable)

        if (ErrorMapper.ErrorKind.NO_AUTH_ERROR == classifyNetworkError) {
            Utils.logThrowable(throwable)
            showLoadError()
            showLockScreen()
        } else if (ErrorMapper.ErrorKind.NETWORK_ERROR == classifyNetworkError) {
            showLoadError()
        } else {
            errorResolver.resolveThrowable(throwable)
        }
    }

    /**
     * Turns the phrase "обновите страницу" in the description into a link that reloads by the
     * current alias and tracks the click. It also hides the go-to-main link and records a failed
     * result.
     */
    fun showLoadError() {
        header.text = "Не удалось загрузить"
        body.setText(R.string.loading_error_component_description)
        SpanTextHelper.applyLinkSpan("обновите страницу", body) {
            presenter.loadByCardAlias(getCardAlias())
            analytics.trackButtonClick("обновите страницу")
        }
        goToMain.visibility = View.GONE
        analytics.trackResult(
            false,
            getString(R.string.loading_error_component_description)
        )

    }

    /**
     * Records a successful result, opens the final screen with the card id, which may be null, and
     * closes this screen at once.
     */
    override fun onCardSelected(cardId: Long?) {
        analytics.trackResult()

        QVCBuyFinalScreenActivity.open(requireActivity(), cardId)
        activity!!.setResult(Activity.RESULT_OK)
        activity!!.finish()
    }


    /**
     * Only calls ErrorDialog.reportError with a fixed marker string.
     */
    fun showLockScreen() {
        ErrorDialog.reportError("QVCOrderFragment - showLockScreen")
    }

    /**
     * Falls back to qvc when the arguments are missing, the key is absent or the stored value is
     * null, as QVCOrderActivity stores when it has no alias.
     */
    override fun getCardAlias(): String {
        return arguments?.getString(
            QVCOrderActivity.CARD_ALIAS_PARAM,
            "qvc"
        ) ?: "qvc"

    }

    /**
     * Builds the order component from the card scope bound to the authenticated application.
     */
    override fun onCreateNonConfigurationComponent(): QVCOrderComponent {
        return CardScopeHolder(AuthenticatedApplication.from(context)).bind().getNotificationSubcomponent()
    }

    companion object {
        fun newInstance(): QVCOrderFragment {

            val fragment = QVCOrderFragment()
            // A retained instance keeps this fragment object, with its disposable and analytics,
            // across activity recreation.
            fragment.retainInstance = true
            return fragment
        }
    }
}
