/*
 * Shows the outcome of a limit configuration. The caller creates the fragment through newInstance,
 * which stores the limit type, the value and the result as one JSON argument. On first use,
 * resultModel decodes that argument, and provideFactory passes its three fields to the view model
 * builder. The view model then emits view states, and accept draws them into the views bound in
 * onViewCreated. A click on the button sends the state's action back to the view model, and
 * handleDestination finishes the host activity on a confirm or dismiss destination.
 */
package ru.mw.limits.configuration.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.valrilix.kit.ui.widget.button.simple.SimpleButton
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import resources.R
import ru.mw.common.base.apiModels.Money
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType
import ru.mw.common.limits.configuration.DialogAction
import ru.mw.common.limits.configuration.LimitConfigurationAction
import ru.mw.common.limits.configuration.LimitConfigurationAction2
import ru.mw.common.limits.configuration.LimitConfigurationResult
import ru.mw.common.limits.configuration.LimitConfigurationResultViewModel
import ru.mw.common.limits.configuration.LimitConfigurationResultViewState
import ru.mw.common.limits.model.LimitsConfigurationResultModel
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.limits.configuration.limitsConfiguration.di.LimitsConfigurationScopeHolder

class LimitConfigurationResultFragment : QiwiViewModelFragmentV2<LimitConfigurationResultViewModel, LimitConfigurationResultViewState, DialogAction>() {

    private lateinit var imgStatus: ImageView
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var closeButton: SimpleButton

    // The model is passed in the arguments as a JSON string
    private val resultModel: LimitsConfigurationResultModel by lazy {
        arguments?.getString(
            RESULT_MODEL_KEY
        )?.let {
            Json.decodeFromString(it)
        }
            ?: throw Exception("LimitsConfigurationResultModel is needed to this fragment")
    }

    /**
     * Reading resultModel here is what first triggers the decoding. The scope holder gets the
     * application context, so it does not keep a reference to this fragment.
     */
    override fun provideFactory(): ViewModelSource<LimitConfigurationResultViewModel> = LimitsConfigurationScopeHolder(requireContext().applicationContext)
        .bind()
        .limitConfigurationResultBuilder()
        .limitType(resultModel.limitType)
        .limitValue(resultModel.limitValue)
        .result(resultModel.limitConfigurationResult)
        .build()

    /**
     * Every field is nullable, and a null field leaves the value already shown unchanged, so a
     * partial state updates only what it carries.
     */
    override fun accept(viewState: LimitConfigurationResultViewState) {
        viewState.resultIcon?.let { icon ->
            when (icon) {
                // Dismiss shows the success picture and Submit shows the error circle; any other
                // action keeps the current image.
                LimitConfigurationAction2.Dismiss -> imgStatus.setImageResource(R.drawable.postpay_image_success)
                LimitConfigurationAction2.Submit -> imgStatus.setImageResource(R.drawable.ic_error_circle)
                else -> {
                }
            }
        }
        viewState.title?.let {
            title.text = it
        }
        viewState.subtitle?.let {
            subtitle.text = it
        }
        viewState.button?.let { button ->
            closeButton.setText(button.title)
            // The listener is replaced on each state that carries a button, so a click always
            // sends the latest action.
            closeButton.setOnClickListener { viewModel.send(button.action) }
        }
    }

    /**
     * accept writes to these lateinit views, so states must not be rendered before this binding
     * runs.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        imgStatus = view.findViewById(R.id.imgStatus)
        title = view.findViewById(R.id.title)
        subtitle = view.findViewById(R.id.sub_title)
        closeButton = view.findViewById(R.id.closeButton)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_limit_configuration_result, container, false)
    }

    /**
     * Destinations other than confirm and dismiss are ignored, and the activity stays open.
     */
    override fun handleDestination(destination: DialogAction) {
        if (destination is DialogAction.ConfirmAction || destination is DialogAction.DismissAction) {
            requireActivity().finish()
        }
    }

    companion object {
        /**
         * The same key is written by newInstance and read by resultModel.
         */
        const val RESULT_MODEL_KEY = "RESULT_MODEL"

        fun newInstance(
            limitType: IndividualPersonLimitPeriodType,
            limitValue: Money,
            limitConfigurationResult: LimitConfigurationResult
        ): LimitConfigurationResultFragment {
            return LimitConfigurationResultFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        RESULT_MODEL_KEY, Json.encodeToString(
                            LimitsConfigurationResultModel(
                                limitType = limitType,
                                limitValue = limitValue,
                                limitConfigurationResult = limitConfigurationResult
                            )
                        )
                    )
                }
            }
        }
    }
}
