/*
 * Shows a screen where the user either buys a card or goes to identification, for one card alias.
 * newInstance stores the alias in the arguments. readCardAlias reads it back when the DI component
 * is built, and the presenter's alias is then used for the title and the button actions.
 * onCreateView binds the views and click handlers, onViewCreated picks the title, and accept fills
 * the body and button text from presenter view states. Each button logs an analytics click and
 * starts another activity that carries the alias.
 */
package ru.mw.cards.qvc

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cards.order.OrderCardView
import cards.CardsQvcComponent
import com.valrilix.kit.ui.widget.button.simple.SimpleButton
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.list.di.CardScopeHolder
import ru.mw.cards.qvc.analytics.CardSelectionAnalytics
import ru.mw.cards.qvc.presenter.QvcRouterPresenter
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.identificationshowcase.view.IdentificationStatusActivity
import ru.mw.view.ProgressBarFragment

class QVCRouterFragment : QiwiPresenterControllerFragment<CardsQvcComponent, QvcRouterPresenter>(), OrderCardView {
    private var progressBarFragment : ProgressBarFragment? = null;
    private lateinit var titleText : HeaderText;
    private lateinit var bodyText : BodyText;
    private lateinit var buyButton: SimpleButton;
    private lateinit var goToIdentButton: SimpleButton;
    /**
     * Created once per fragment instance; because the instance is retained, it lives across
     * configuration changes together with the fragment.
     */
    private val analytics = CardSelectionAnalytics();

    companion object {
        private val EXTRA_CARD_ALIAS = "extra_card_alias"

        fun newInstance(fromUri: String?): QVCRouterFragment {
            val fragment = QVCRouterFragment()
            fragment.setRetainInstance(true)

            val args = Bundle()
            // A null alias leaves the key out, so readCardAlias applies its default:
            // newInstance(null) ends up with alias "qvc".
            if (fromUri != null) {
                args.putString(EXTRA_CARD_ALIAS, fromUri)
            }
            fragment.setArguments(args)

            return fragment
        }

        /**
         * Falls back to "qvc" when the arguments are missing or hold no alias.
         */
        private fun readCardAlias(fragment: QVCRouterFragment): String {
            var alias = fragment.arguments?.getString(EXTRA_CARD_ALIAS)
            if (alias == null) {
                alias = "qvc"
            }
            return alias
        }
    }

    override fun accept(viewState: QvcRouterPresenter.ViewState) {
        // View states without data are ignored, which leaves the previously shown text on screen.
        val data  = viewState.data  ?: return
        bodyText.setText(data.bodyText);
        buyButton.setText(data.buyButtonText);
    }

    private fun onBuyClick(fragment: QVCRouterFragment, view: View) {
        // Uppercased only for the analytics label, so "qvc-mir" is logged as "Купить QVC-MIR"; the
        // intent below gets the alias unchanged.
        val alias = fragment.presenter.alias.toUpperCase();
        analytics.trackButtonClick("Купить $alias");
        val intent = Intent(fragment.activity, QVCOrderActivity::class.java)
        intent.putExtra("query_param_card_alias", fragment.presenter.alias)
        fragment.startActivity(intent)
    }

    private fun onGoToIdentClick(fragment: QVCRouterFragment, view: View) {
        val intent = Intent(fragment.activity, IdentificationStatusActivity::class.java)
        // Unlike the order screen, the identification screen receives the uppercased alias as its
        // navigation source, for example "QVC".
        val alias = fragment.presenter.alias.toUpperCase()
        intent.putExtra("IDENTIFICATION_NAV_SOURCE", alias)
        fragment.startActivity(intent)
        analytics.trackButtonClick("Перейти к идентификации");

    }

    override fun onCreateNonConfigurationComponent(): CardsQvcComponent {
        // This alias is passed into the subcomponent builder before build, which is how the chosen
        // card type reaches the presenter graph.
        val alias = readCardAlias(this)
        return CardScopeHolder(AuthenticatedApplication.from(context))
                .bind()
                .getDetailSubcomponent()
                .setAlias(alias)
                .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.qvc_router_fragment, null)

        titleText = view.findViewById<HeaderText>(R.id.card_order_title);
        bodyText = view.findViewById<BodyText>(R.id.card_order_body);

        buyButton = view.findViewById<SimpleButton>(R.id.buy_card_btn);
        buyButton.setOnClickListener { view -> onBuyClick(this, view) };

        goToIdentButton = view.findViewById<SimpleButton>(R.id.goto_ident_btn);
        goToIdentButton.setOnClickListener { view -> onGoToIdentClick(this, view) };

        // Logged on each view creation, so a page open is recorded again whenever the view is
        // rebuilt.
        analytics.trackPageOpen()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only "qvc-mir" gets its own title; "qvc" and any other alias use the default qvc title.
        val alias = presenter.alias
        var resId  = R.string.qvc_router_title_qvc
        if (alias == "qvc-mir") { resId = R.string.qvc_router_title_qvc_mir }
        else if (alias == "qvc") { resId = R.string.qvc_router_title_qvc }
        titleText.setText(getString(resId))
    }
}
