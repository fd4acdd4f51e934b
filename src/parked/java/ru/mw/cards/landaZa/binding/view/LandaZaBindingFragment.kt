/*
 * Shows a card-binding screen that turns taps into BindingAction dispatches on
 * LandaZaBindingViewModel, then draws each BindingState it gets back and reacts to one-off
 * BindingEffect events. The card id and alias are read lazily from the host activity's intent and
 * passed into the view model component built in createViewModelProvider. The external binding flow
 * is started with startActivityForResult, and its outcome comes back through onActivityResult as a
 * ParseResultAction. That closes the loop: click, dispatch, effect, external activity, result,
 * dispatch again. Outcome screens are added over this fragment in the activity's
 * contentLandaZaBinding container.
 */
package ru.mw.cards.landaZa.binding.view

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.valrilix.kit.ui.widget.button.brand.BrandButton
import com.valrilix.kit.ui.widget.button.simple.SimpleButton
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText
import dialogs.DialogBuilder
import market.MarketNavigator
import ru.mw.R
import ru.mw.ViewIds
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.landaZa.binding.viewModel.BindingAction
import ru.mw.cards.landaZa.binding.viewModel.BindingEffect
import ru.mw.cards.landaZa.binding.viewModel.BindingState
import ru.mw.cards.landaZa.binding.viewModel.LandaZaBindingViewModel
import ru.mw.cards.landaZa.di.LandaZaBindingScopeHolder
import ru.mw.common.viewmodel.ViewModelFactory
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.utils.asView.AsViewDialog
import ru.mw.utils.asView.AsViewLoadingDialog

class LandaZaBindingFragment : QiwiViewModelFragment<LandaZaBindingViewModel, BindingState, BindingEffect>() {

    companion object {
        /**
         * Request code passed to startActivityForResult for LaunchIntentEffect. onActivityResult
         * only reacts when the returned code equals this value, so results of any other request
         * are ignored there.
         */
        const val REQUEST_CODE_BIND = 0x14f2
    }

    /**
     * Read once, on first access. A missing extra and a detached activity both yield -1L, which is
     * then passed to the view model component as it is.
     */
    private val cardId: Long by lazy {
        activity?.intent?.getLongExtra("id", -1L) ?: -1L
    }

    /**
     * Falls back to the empty string when the extra is absent. The same value is shown on every
     * result screen this fragment adds.
     */
    private val cardAlias: String by lazy {
        activity?.intent?.getStringExtra("card_alias") ?: ""
    }

    /**
     * Null means the state says nothing about loading. The when has no branch for null, so no
     * dialog call is made.
     */
    private fun showLoading(loading: Boolean?) {
        when (loading) {
            true -> AsViewLoadingDialog(requireActivity()).show()
            false -> AsViewLoadingDialog(requireActivity()).hide()
        }
    }

    private fun onBindClick(view: View) {
        viewModel.dispatch(BindingAction.ClickBindAction)
    }

    private fun onMoreAboutClick(view: View) {
        viewModel.dispatch(BindingAction.MoreAboutAction)
    }

    private fun onCloseClick(view: View) {
        viewModel.dispatch(BindingAction.CloseAction)
    }

    /**
     * This bind pairs with the unbind in LandaZaBindingActivity.onDestroy. It also triggers the
     * lazy cardId and cardAlias reads, so the fragment must be attached to its activity by now.
     */
    override fun createViewModelProvider(): ViewModelFactory<LandaZaBindingViewModel> =
        LandaZaBindingScopeHolder(AuthenticatedApplication.get(context)).bind().viewModelComponentBuilder()
            .cardId(cardId)
            .cardAlias(cardAlias)
            .build()

    /**
     * Each nullable field is applied only when it is set. A state with a null title leaves the
     * header text from an earlier state in place. The view!! calls require that states arrive only
     * while the fragment's view exists.
     */
    override fun accept(viewState: BindingState) {
        super.accept(viewState)

        showLoading(viewState.loading)
        viewState.title?.let {
            view!!.findViewById<HeaderText>(ViewIds.id.bindingTitle).setText(it)
        }
        viewState.subtitle?.let {
            view!!.findViewById<BodyText>(ViewIds.id.bindingSubtitle).setText(it)
        }

        viewState.bindButtonText?.let {
            view!!.findViewById<BrandButton>(ViewIds.id.bindButton).setText(it)
        }

        viewState.moreAboutText?.let {
            view!!.findViewById<SimpleButton>(ViewIds.id.moreAboutButton).setText(it)
        }
    }

    private fun openLandaZaApp() {
        MarketNavigator().openAppPage(requireActivity(), "ru.nspk.landaza")
    }

    private fun launchIntent(intent: Intent) {
        startActivity(intent)
    }

    private fun openSetPasswordSettings() {
        startActivity(Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD))
    }

    /**
     * Effects are handled once each, unlike states. Each branch starts an activity, shows a
     * dialog, finishes the host, or adds a result screen.
     */
    override fun handleDestination(destination: BindingEffect) {
        super.handleDestination(destination)

        when (destination) {
            is BindingEffect.LaunchIntentEffect ->
                startActivityForResult(destination.intent, REQUEST_CODE_BIND)

            BindingEffect.ShowErrorEffect ->
                parentFragmentManager.beginTransaction()
                    .add(
                        R.id.contentLandaZaBinding,
                        LandaZaBindingResultFragment.newInstance(
                            cardAlias,
                            LandaZaBindingResultFragment.BindResult.Success
                        ),
                        "landaZaBindingResult"
                    )
                    .commit()

            is BindingEffect.OpenPromoEffect -> {
                // The promo url goes into the query of the app's own promo.web deep link and is
                // opened with ACTION_VIEW. Routing is left to whatever activity handles that
                // scheme.
                val uri = Uri.parse("qiwi://promo.web?url=${destination.url}")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }

            // Finishing the activity also leads to LandaZaBindingActivity.onDestroy, which
            // releases the binding scope.
            BindingEffect.CloseScreenEffect ->
                requireActivity().finish()

            BindingEffect.NotInstalledEffect ->
                AsViewDialog(requireActivity()).show(
                    DialogBuilder()
                        .setTitle("Установите на смартфон приложение Mir Pay")
                        .setText(
                            "Для подключения карты \n" +
                                    "перейдите в магазин приложений, установите Mir Pay и вернитесь \n" +
                                    "обратно в кошелек"
                        )
                        .setNegativeButton("НЕ СЕЙЧАС") { _, dialog ->
                            dialog.dismiss()
                        }
                        .setPositiveButton("УСТАНОВИТЬ") { _, dialog ->
                            openLandaZaApp()
                            // The store page is opened before the dialog is dismissed.
                            // requireActivity inside openLandaZaApp throws if the fragment has
                            // been detached by the time of the tap.
                            dialog.dismiss()
                        }
                )

            // Unlike the other two dialogs, the positive button here sends the user to the system
            // screen for setting a device lock, via DevicePolicyManager.ACTION_SET_NEW_PASSWORD.
            BindingEffect.OpenCardEffect ->
                AsViewDialog(requireActivity()).show(
                    DialogBuilder()
                        .setTitle("Настройте способ разблокировки смартфона")
                        .setText(
                            "Для подключения карты установите любой способ " +
                                    "разблокировки смартфона, например, PIN-код"
                        )
                        .setNegativeButton("НЕ СЕЙЧАС") { _, dialog ->
                            dialog.dismiss()
                        }
                        .setPositiveButton("УСТАНОВИТЬ") { _, dialog ->
                            openSetPasswordSettings()
                            dialog.dismiss()
                        }
                )

            BindingEffect.ConflictEffect ->
                AsViewDialog(requireActivity()).show(
                    DialogBuilder()
                        .setTitle("Обновите приложение Mir Pay. Оно устарело")
                        .setText(
                            "Для подключения карты \n" +
                                    "перейдите в магазин приложений, обновите Mir Pay и вернитесь \n" +
                                    "обратно в кошелек"
                        )
                        .setNegativeButton("НЕ СЕЙЧАС") { _, dialog ->
                            dialog.dismiss()
                        }
                        .setPositiveButton("ОБНОВИТЬ") { _, dialog ->
                            viewModel.dispatch(BindingAction.ClickUpdateAction)
                            // This button only dispatches ClickUpdateAction. Any intent that
                            // arrives as UpdateIntentEffect is started without a request code, so
                            // its result never reaches onActivityResult.
                            dialog.dismiss()
                        }
                )

            is BindingEffect.UpdateIntentEffect -> launchIntent(destination.intent)

            // Every result screen goes into contentLandaZaBinding under the same
            // "landaZaBindingResult" tag, with the card alias shown on it.
            BindingEffect.ShowDetailsEffect ->
                parentFragmentManager.beginTransaction()
                    .add(
                        R.id.contentLandaZaBinding,
                        LandaZaBindingResultFragment.newInstance(
                            cardAlias,
                            LandaZaBindingResultFragment.BindResult.ErrorAlreadyBind
                        ),
                        "landaZaBindingResult"
                    )
                    .commit()

            // add, rather than replace, keeps this fragment alive underneath the result screen in
            // the same container.
            BindingEffect.UnknownErrorEffect ->
                parentFragmentManager.beginTransaction()
                    .add(
                        R.id.contentLandaZaBinding,
                        LandaZaBindingResultFragment.newInstance(
                            cardAlias,
                            LandaZaBindingResultFragment.BindResult.Error
                        ),
                        "landaZaBindingResult"
                    )
                    .commit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.mir_pay_binding_fragment, null).apply {
            // The listeners only dispatch actions. What each tap actually does is decided by the
            // view model and comes back as a state or an effect.
            findViewById<BrandButton>(R.id.bindButton)
                .setOnClickListener { onBindClick(it) }
            findViewById<SimpleButton>(R.id.moreAboutButton)
                .setOnClickListener { onMoreAboutClick(it) }
            findViewById<ImageView>(R.id.closeButton)
                .setOnClickListener { onCloseClick(it) }
        }

    /**
     * Example: the external flow returns RESULT_OK with an Intent, giving ParseResultAction(true,
     * data). A cancel gives false instead. data may be null and is passed on unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_BIND ->
                viewModel.dispatch(
                    BindingAction.ParseResultAction(
                        resultCode == Activity.RESULT_OK,
                        data
                    )
                )
        }
    }

}
