/*
 * Shows the loading and error screen of the identification flow. It asks the view model to load
 * data as soon as its view exists, using the hosting activity's intent extras. Each view state
 * either shows a waiting animation or one of three error layouts. Each error layout has buttons
 * that send a follow-up action to the view model. Destinations either move the host activity to
 * the next step or rebuild the back stack to the identification methods screen and finish this
 * activity.
 */
package ru.mw.identification.megafon.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.TaskStackBuilder
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.address.intentExtrasToMap
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.common.identification.identificationWays.analytics.IdentificationInfoForAnalytics
import ru.mw.common.identification.megafon.common.IdentException
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase.CalnoRelAuthAndLoadDataViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.databinding.CalnoRelLoadingDataBinding
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.identification.identificationways.view.IdentificationWaysActivity
import ru.mw.identification.megafon.di.CalnoRelScopeHolder
import ru.mw.profilemvi.view.ProfileActivity
import ru.mw.utils.Activatable
import ru.mw.utils.AppContext
import ru.mw.utils.Utils

class LoadingIdentDataFragment: QiwiViewModelFragment<MobileAuthCodeViewModelBase, CalnoRelAuthAndLoadDataViewState, CalnoRelDestination>(), Activatable {

    private val binding: CalnoRelLoadingDataBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * A new scope holder is built from the application on each call, and the view model source
     * comes from its bound component.
     */
    override fun provideFactory(): ViewModelSource<MobileAuthCodeViewModelBase> {
        val component = CalnoRelScopeHolder(AuthenticatedApplication.get(AppContext.getContext()))
        return component.bind().getMobileAuthCodeHolder()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = intentExtrasToMap(activity?.intent)
        // The load is requested each time the view is created, with the activity intent's extras
        // converted to a map.
        viewModel.send(CalnoRelAction.PostingAuthCode.Load(args))
    }

    override val isActive: Boolean get() {
        return false
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding delegate inflates the layout itself, so this only returns its root.
        return binding.root
    }

    override fun accept(viewState: CalnoRelAuthAndLoadDataViewState) {
        super.accept(viewState)
        // Only a true isLoading enters this branch. A false or null value resets nothing, so
        // whatever the previous state showed stays visible.
        if (viewState.isLoading == true) {
            binding.identStatusWaitingAnimated.visibility = View.VISIBLE
            binding.identStatusImage.visibility = View.GONE
            binding.calnoRelErrorTitle.text = "Получаем данные"
            binding.calnoRelErrorBody.visibility = View.GONE
            binding.calnoRelRetryButton.visibility = View.GONE
            binding.calnoRelErrorButton.visibility = View.GONE
            binding.calnoRelRetryCallToActionButton.visibility = View.GONE
        }
        val error = viewState.error
        // The error is checked after the loading branch, so a state that has both ends up showing
        // the error layout.
        if (error != null) {
            binding.identStatusWaitingAnimated.visibility = View.GONE
            // Click listeners are set again on every render and replace the earlier ones. An error
            // of any other type only hides the animation and leaves the rest as it was.
            when (error) {
                is IdentException.Blocking -> {
                    binding.identStatusImage.visibility = View.VISIBLE
                    binding.identStatusImage.setImageResource(R.drawable.payment_status_error)
                    binding.calnoRelErrorTitle.text = "Не удалось получить данные"
                    binding.calnoRelErrorBody.text = error.message
                    binding.calnoRelErrorBody.visibility = View.VISIBLE
                    binding.calnoRelRetryButton.visibility = View.GONE
                    binding.calnoRelRetryCallToActionButton.visibility = View.GONE
                    binding.calnoRelErrorButton.visibility = View.VISIBLE
                    binding.calnoRelErrorButton.setText("Назад к способам")
                    binding.calnoRelErrorButton.setOnClickListener(::onBackToMethodsClick)
                }
                is IdentException.NonBlocking -> {
                    binding.identStatusImage.visibility = View.GONE
                    binding.calnoRelErrorTitle.text = error.message
                    binding.calnoRelErrorBody.text = error.message
                    binding.calnoRelErrorBody.visibility = View.VISIBLE
                    binding.calnoRelRetryButton.visibility = View.VISIBLE
                    binding.calnoRelRetryCallToActionButton.visibility = View.GONE
                    binding.calnoRelRetryButton.setText("Повторить")
                    binding.calnoRelRetryButton.setOnClickListener(::requestUserData)
                    binding.calnoRelErrorButton.visibility = View.GONE
                }
                is IdentException.RetryNow -> {
                    binding.identStatusImage.visibility = View.VISIBLE
                    binding.identStatusImage.setImageResource(R.drawable.payment_status_error)
                    binding.calnoRelErrorTitle.text = "Не удалось получить данные"
                    binding.calnoRelErrorBody.text = error.message
                    binding.calnoRelErrorBody.visibility = View.VISIBLE
                    binding.calnoRelRetryButton.visibility = View.GONE
                    binding.calnoRelErrorButton.visibility = View.VISIBLE
                    binding.calnoRelErrorButton.setText("Закрыть")
                    binding.calnoRelErrorButton.setOnClickListener(::onCloseClick)
                    binding.calnoRelRetryCallToActionButton.visibility = View.VISIBLE
                    binding.calnoRelRetryCallToActionButton.setText("Попробовать еще раз")
                    binding.calnoRelRetryCallToActionButton.setOnClickListener(::onRetryClick)
                }
                else -> Unit
            }
        }
    }

    override fun handleDestination(destination: CalnoRelDestination) {
        super.handleDestination(destination)
        when (destination) {
            is CalnoRelDestination.Navigation.NextStep -> {
                (requireActivity() as CalnoRelHostActivity).showStep(destination.nextStep)
            }
            is CalnoRelDestination.PostingAuthCode.GoBackToMethods,
            CalnoRelDestination.PostingAuthCode.Close -> {
                // The stack is main, then profile, then identification ways. The last intent is
                // shown on top, so Back from it returns through the profile to the main screen.
                TaskStackBuilder.create(requireActivity()).addNextIntent(Utils.getMainIntent())
                    .addNextIntent(Intent(requireActivity(), ProfileActivity::class.java))
                    .addNextIntent(
                        IdentificationWaysActivity.createIntent(
                            requireContext(), "full",
                            IdentificationInfoForAnalytics(
                                "mobile_ident",
                                ""
                            )
                        )
                    )
                    .startActivities()
                // The current activity is finished, so the loading screen doesn't remain under the
                // new stack.
                requireActivity().finish()
            }
            else -> Unit
        }
    }

    /**
     * Each click handler ignores its View argument, which is there only so the method reference
     * fits View.OnClickListener, and sends one action with no data.
     */
    private fun onBackToMethodsClick(v: View) {
        viewModel.send(CalnoRelAction.PostingAuthCode.TapBackToMethods)
    }

    private fun onCloseClick(v: View) {
        viewModel.send(CalnoRelAction.PostingAuthCode.Close)
    }

    private fun onRetryClick(v: View) {
        viewModel.send(CalnoRelAction.PostingAuthCode.Retry)
    }

    private fun requestUserData(v: View) {
        // The operation id is read at click time, so the latest one is used. A missing one is sent
        // as an empty string rather than skipping the request.
        val operationUid = viewModel.businessLogic.getOperationUid()
        viewModel.send(CalnoRelAction.PostingAuthCode.GetUserData(operationUid.orEmpty()))
    }
}
