/*
 * Runs the card binding screen and turns view-model output into UI. provideFactory builds the view
 * model from the binding scope, using the card id and alias taken from the host activity's intent.
 * Button clicks reach the view model as BindingEvent values. accept copies the non-null parts of
 * each view state onto the views. handleDestination carries out each BindingNavigation by starting
 * activities, showing dialogs, finishing the activity or stacking a LandaZaBindingResultFragment.
 * The enrollment activity's result goes back to the view model through onActivityResult.
 */
package ru.mw.landaza.binding.view

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import alert.dialog.AlertDialogBuilder
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import marketlink.MarketLauncher
import landaza.R
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.landaza.binding.di.LandaZaBindingScopeHolder
import ru.mw.landaza.binding.viewModel.BindingEvent
import ru.mw.landaza.binding.viewModel.BindingNavigation
import ru.mw.landaza.binding.viewModel.LandaZaBindingViewState
import ru.mw.landaza.binding.viewModel.LandaZaBindingViewModel
import ru.mw.landaza.databinding.LandaZaBindingFragmentBinding
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.asView.ProgressContainer
import market.MarketConstProvider

class LandaZaBindingFragment : QiwiViewModelFragmentV2<LandaZaBindingViewModel, LandaZaBindingViewState, BindingNavigation>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view-binding delegate inflates the layout itself, so inflater and container are not
        // used here.
        return binding.root
    }

    override fun provideFactory(): ViewModelSource<LandaZaBindingViewModel> {
        // Reading cardId and cardAlias here triggers their lazy initialisers, so the values are
        // fixed from the activity intent at this point.
        val daggerViewModelFactory = LandaZaBindingScopeHolder(requireContext().applicationContext)
                .bind()
                .bindingBuilder()
                .setCardId(cardId)
                .setCardAlias(cardAlias)
                .build()

        return daggerViewModelFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each button only forwards an event. Any screen change comes back later through accept or
        // handleDestination.
        binding.bindButton.setOnClickListener { viewModel.send(BindingEvent.Cancelled) }
        binding.moreAboutButton.setOnClickListener { viewModel.send(BindingEvent.Dismissed) }
        binding.closeButton.setOnClickListener { viewModel.send(BindingEvent.Unbound) }

    }

    override fun accept(viewState: LandaZaBindingViewState) {
        super.accept(viewState)

        // Null fields are skipped, so a state changes only the views whose values it sets, and
        // earlier text stays in place. For example, a state that has only isLoading set leaves
        // both titles as they were.
        viewState.isLoading?.let { showLoading(it) }
        viewState.bindingTitle?.let { binding.bindingTitle.text = it }
        viewState.bindingSubtitle?.let { binding.bindingSubtitle.text = it }
        viewState.bindButtonTitle?.let { binding.bindButton.setText(it) }
        viewState.moreAboutButtonTitle?.let { binding.moreAboutButton.setText(it) }

    }

    override fun handleDestination(destination: BindingNavigation) {
        super.handleDestination(destination)

        when (destination) {
            is BindingNavigation.GoToBindCardWith -> {
                // The result comes back in onActivityResult, where requestCode separates it from
                // other results.
                startActivityForResult(destination.enrollmentIntent, requestCode)
            }
            BindingNavigation.Close -> {
                // add, not replace, puts the result fragment on top in the same container, and the
                // binding fragment stays underneath.
                parentFragmentManager
                        .beginTransaction()
                        .add(
                                R.id.contentLandaZaBinding,
                                LandaZaBindingResultFragment.newInstance(
                                        cardAlias = cardAlias,
                                        result = LandaZaBindingResultFragment.BindResult.Success
                                ),
                                "landaZaBindingResult")
                        .commit()
            }
            is BindingNavigation.OpenLandingMoreAbout -> {
                startActivity(
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("qiwi://promo.web?url=${destination.url}")
                        )
                )
            }
            BindingNavigation.Back -> {
                // Finishing the activity also runs its onDestroy, which unbinds the binding scope.
                requireActivity().finish()
            }
            is BindingNavigation.LandaZaNotInstalledDialog -> {
                DialogContainer(requireActivity())
                        .show(
                                AlertDialogBuilder()
                                        .setTitle("Установите на смартфон приложение Mir Pay")
                                        .setItem("Для подключения карты \nперейдите в магазин приложений, установите Mir Pay и вернитесь \nобратно в кошелек")
                                        .setLeftButton("НЕ СЕЙЧАС") { _, dialog ->
                                            dialog.dismiss()
                                        }
                                        .setRightButton("УСТАНОВИТЬ") { _, dialog ->
                                            showError(destination.marketConstProvider)
                                            // The install button opens the market app through
                                            // showError before it closes the dialog.
                                            dialog.dismiss()
                                        }
                        )
            }
            BindingNavigation.Retry -> {
                DialogContainer(requireActivity())
                        .show(
                                AlertDialogBuilder()
                                        .setTitle("Настройте способ разблокировки смартфона")
                                        .setItem("Для подключения карты установите любой способ разблокировки смартфона, например, PIN-код")
                                        .setLeftButton("НЕ СЕЙЧАС") { _, dialog ->
                                            dialog.dismiss()
                                        }
                                        .setRightButton("УСТАНОВИТЬ") { _, dialog ->
                                            openLockScreenSettings()
                                            // Opens the system lock-screen setup so the user can
                                            // set an unlock method, then closes the dialog.
                                            dialog.dismiss()
                                        }
                        )
            }
            BindingNavigation.Finish -> {
                DialogContainer(requireActivity()).show(
                        AlertDialogBuilder()
                                .setTitle("Обновите приложение Mir Pay. Оно устарело")
                                .setItem("Для подключения карты \nперейдите в магазин приложений, обновите Mir Pay и вернитесь \nобратно в кошелек")
                                .setLeftButton("НЕ СЕЙЧАС") { _, dialog ->
                                    dialog.dismiss()
                                }
                                .setRightButton("ОБНОВИТЬ") { _, dialog ->
                                    viewModel.send(BindingEvent.Completed)
                                    // This branch starts nothing itself. It sends Completed to the
                                    // view model, which decides what follows.
                                    dialog.dismiss()
                                }
                )
            }
            is BindingNavigation.GoToUpdateApp -> startIntent(destination.updateIntent)
            BindingNavigation.Loading -> {
                // This branch and the Done branch differ from Close only in the BindResult given
                // to the result fragment.
                parentFragmentManager
                        .beginTransaction()
                        .add(
                                R.id.contentLandaZaBinding,
                                LandaZaBindingResultFragment.newInstance(
                                        cardAlias = cardAlias,
                                        result = LandaZaBindingResultFragment.BindResult.ErrorAlreadyBind
                                ),
                                "landaZaBindingResult")
                        .commit()
            }
            BindingNavigation.Done -> {
                parentFragmentManager
                        .beginTransaction()
                        .add(
                                R.id.contentLandaZaBinding,
                                LandaZaBindingResultFragment.newInstance(
                                        cardAlias = cardAlias,
                                        result = LandaZaBindingResultFragment.BindResult.Error
                                ),
                                "landaZaBindingResult")
                        .commit()
            }
        }

    }

    private fun startIntent(intent: Intent) {
        startActivity(intent)
    }

    private fun openLockScreenSettings() {
        // ACTION_SET_NEW_PASSWORD opens the system screen for choosing a lock. startActivity
        // throws ActivityNotFoundException if no activity handles it.
        startActivity(Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD))
    }


    override fun onActivityResult(code: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(code, resultCode, data)
        // Results for other request codes are ignored. Success means exactly RESULT_OK, and data
        // is passed on even when it is null.
        if (code == requestCode) {
            viewModel.send(BindingEvent.EnrollmentResultReceived(resultCode == Activity.RESULT_OK, data))
        }
    }

    private fun showLoading(show: Boolean) {
        if (show)
            // Each call creates its own ProgressContainer on the current activity.
            ProgressContainer(requireActivity()).showProgress()
        else
            ProgressContainer(requireActivity()).hide()
    }

    private fun showError(marketConstProviderValue: MarketConstProvider) {
        // Opens the market app at the provider's marketTarget().
        MarketLauncher(marketConstProviderValue).openMarketApp(requireActivity(), marketConstProviderValue.marketTarget())
    }

    private val binding: LandaZaBindingFragmentBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Falls back to -1 when the extra is missing or the fragment has no activity yet. Because the
     * value is lazy, the first result is kept for the fragment's lifetime.
     */
    private val cardId by lazy { activity?.intent?.getLongExtra("id", -1) ?: -1L }
    /**
     * An empty alias is used when the extra is absent, and that value is also passed to every
     * result fragment.
     */
    private val cardAlias by lazy { activity?.intent?.getStringExtra("card_alias") ?: "" }

    companion object {
        /**
         * Compared in onActivityResult to pick out the enrollment activity's result.
         */
        const val requestCode = 5362
    }
}
