/*
 * Shows the outcome of configuring a limit as a status image, title, subtitle and close button
 * driven by a view model. The create factory encodes the limit type, value and result as one JSON
 * string argument. The fragment decodes that string lazily and passes its three parts to the
 * component builder that yields the view model factory. View states arrive through accept, which
 * needs the views bound in onViewCreated first. Finish or Close navigation ends the host activity.
 */
package ru.mw.velteFen.configuration.view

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
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.common.base.apiModels.LimitAmount
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType
import ru.mw.common.limits.configuration.LimitConfigurationResult
import ru.mw.common.limits.configuration.LimitConfigurationResultViewModel
import ru.mw.common.limits.configuration.LimitConfigurationViewState
import ru.mw.common.limits.configuration.LimitResultStatus
import ru.mw.common.limits.configuration.NavigationDestination
import ru.mw.common.limits.model.LimitsConfigurationResultModel
import ru.mw.common.viewmodel.ButtonModel
import ru.mw.common.viewmodel.ViewModelFactory
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.velteFen.configuration.di.LimitConfigurationScopeHolder

internal class LimitConfigurationResultFragment : QiwiViewModelFragment<LimitConfigurationResultViewModel, LimitConfigurationViewState, NavigationDestination>() {

    companion object Factory {

        const val RESULT_MODEL_KEY = "RESULT_MODEL"

        fun create(
            limitType: IndividualPersonLimitPeriodType,
            limitValue: LimitAmount,
            limitConfigurationResult: LimitConfigurationResult
        ): LimitConfigurationResultFragment =
            LimitConfigurationResultFragment().apply {
                 // The three inputs travel as a single JSON string, so they survive fragment
                 // recreation through the arguments bundle.
                 arguments = Bundle().apply {
                     putString(
                         RESULT_MODEL_KEY,
                         Json.encodeToString(
                            LimitsConfigurationResultModel(limitType, limitValue, limitConfigurationResult)
                         )
                     )
                 }
            }
    }

    /**
     * Decoded once, on first access. Missing arguments or a missing key throw, so the fragment
     * must be built through create.
     */
    private val modelLazy by lazy {
        arguments?.getString(RESULT_MODEL_KEY)?.let {
            Json.decodeFromString<LimitsConfigurationResultModel>(it)
        } ?: throw Exception("LimitsConfigurationResultModel is needed to this fragment")
    }

    /**
     * Every read goes through the lazy value and so shares the one decode.
     */
    private val model: LimitsConfigurationResultModel
        get() = modelLazy

    private lateinit var imgStatus: ImageView
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var closeButton: SimpleButton

    /**
     * Reading model here triggers the argument decode if it has not happened yet. Its three fields
     * are fed into the result component builder.
     */
    override fun createViewModelFactory(): ViewModelFactory<LimitConfigurationResultViewModel> {
        return LimitConfigurationScopeHolder(AuthenticatedApplication.get(requireContext()))
            .component.resultComponentBuilder()
            .limitType(model.limitType)
            .limitValue(model.limitValue)
            .limitConfigurationResult(model.limitConfigurationResult)
            .build()
    }

    /**
     * Only the button's id is passed on to the view model.
     */
    private fun onCloseButtonClick(button: ButtonModel, view: View) {
        viewModel.onButtonClick(button.id)
    }

    /**
     * Assumes onViewCreated has run, since the views are lateinit. The status always sets the
     * image.
     */
    override fun accept(viewState: LimitConfigurationViewState) {
        when (viewState.status) {
            LimitResultStatus.Success -> {
                imgStatus.setImageResource(R.drawable.postpay_image_success)
            }
            LimitResultStatus.Error -> {
                imgStatus.setImageResource(R.drawable.ic_error_circle)
            }
        }

        // Null title or subtitle leaves the text already shown in place.
        viewState.title?.let { title.setText(it) }

        viewState.subtitle?.let { subtitle.setText(it) }

        // The click listener is replaced on each state carrying a button model, so clicks report
        // the latest id.
        viewState.closeButtonModel?.let { button ->

            closeButton.setText(button.text)
            closeButton.setOnClickListener {
                onCloseButtonClick(button, it)
            }
        }
    }

    /**
     * Both Finish and Close end the whole host activity rather than just this fragment. Other
     * destinations are ignored.
     */
    override fun handleNavigation(destination: NavigationDestination) {
        when (destination) {
            NavigationDestination.Finish,
            NavigationDestination.Close -> requireActivity().finish()
            else                        -> {
                //do nothing
            }
        }
    }

    /**
     * The fragment manager attaches the view, hence attachToRoot false.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fragment_limit_configuration_result,
        container,
        false
    )

    /**
     * Binds the views that accept writes to. Each id must exist in
     * fragment_limit_configuration_result.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imgStatus = view.findViewById(R.id.imgStatus)
        title = view.findViewById(R.id.title)
        subtitle = view.findViewById(R.id.sub_title)
        closeButton = view.findViewById(R.id.closeButton)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
