/*
 * Renders the identification-ways screen from view states sent by IdentificationWaysViewModel, and
 * turns user clicks into IdentificationWaysAction messages sent back to it. The view model is
 * built in provideFactory from the screen type and analytics info, both read lazily from the host
 * activity's intent. accept redraws the layout for each state. It takes either a normal branch
 * that fills the identification buttons or an error branch with retry and close buttons, and it
 * may open an alert dialog. One-off effects arrive in handleDestination, which maps each one to a
 * navigation key, an ACTION_VIEW intent, a bottom sheet or another activity.
 */
package ru.mw.identification.identificationways.view

import alert.dialog.AlertDialogBuilder
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import ru.mw.common.identification.identificationWays.analytics.IdentificationInfoForAnalytics
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysAction
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysEffect
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysViewModel
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysViewState
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.SubtitleMode
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.downgradeidentification.R
import ru.mw.downgradeidentification.databinding.FragmentIdentificationWaysBinding
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.identification.identificationKZ.full.claim.di.IdentificationKZScopeHolder
import ru.mw.identification.identificationKZ.full.mydata.di.IdentificationDataConfirmationScopeHolder
import ru.mw.identification.identificationKZ.full.mydata.view.MyDataConfirmationActivity
import ru.mw.identification.identificationways.di.IdentificationWaysScopeHolder
import ru.mw.identification.identificationways.view.countries.CountriesBottomSheet
import ru.mw.navigation.navigateFromFragment
import ru.mw.utils.ImageLoader
import ru.mw.utils.UiUtils
import ru.mw.utils.asView.DialogContainer

class IdentificationWaysFragment :
    QiwiViewModelFragmentV2<IdentificationWaysViewModel, IdentificationWaysViewState, IdentificationWaysEffect>() {

    /**
     * Bound to the view inflated in onCreateView. CreateMethod.BIND binds the existing view
     * instead of inflating a new one, so the layout used there and this binding type must match.
     */
    private val binding by viewBinding<FragmentIdentificationWaysBinding>(CreateMethod.BIND)

    /**
     * Read from the host activity's intent on first use, which is provideFactory. A missing
     * activity or extra throws IllegalArgumentException, so the screen cannot start without it.
     */
    private val screenType: String by lazy {
        activity?.intent?.getStringExtra(EXTRA_SCREEN_TYPE) ?: throw IllegalArgumentException("screenType must not be null")
    }

    /**
     * Prefers a JSON-encoded IdentificationInfoForAnalytics from the intent extra, and malformed
     * JSON makes decodeFromString throw. Without the extra, it is built from the starts_from query
     * parameter of the intent's data URI, or a fixed placeholder text when that parameter is
     * absent, paired with a placeholder provider id.
     */
    private val analyticsInfo: IdentificationInfoForAnalytics by lazy {
        val intent = activity?.intent
        intent?.getStringExtra(EXTRA_ANALYTICS_INFO)?.let {
            Json.decodeFromString<IdentificationInfoForAnalytics>(it)
        } ?: IdentificationInfoForAnalytics(
            intent?.data?.getQueryParameter(PARAM_STARTS_FROM) ?: NO_IDENTIFICATION_INFO_FOR_ANALYTICS,
            PARAM_PROVIDER_ID_EMPTY
        )
    }

    /**
     * Inflates without attaching to the container, and the binding delegate then binds to this
     * returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_identification_ways, container, false)
    }

    /**
     * Only ever makes button containers visible and sets icons; it never hides anything. A
     * container shown for one state therefore stays shown through later states. WITH_ICON and
     * WITH_CITIZENS_ICON both reveal the manual-input and esia buttons and differ only in the
     * icons they set.
     */
    private fun updateIconsVisibility(mode: SubtitleMode, binding: FragmentIdentificationWaysBinding) {
        when (mode) {
            SubtitleMode.WITH_MOBILE_OPERATOR -> {
                binding.onlineIdentButton.rootContainer.visibility = View.VISIBLE
            }
            SubtitleMode.WITH_COST -> {
                binding.offlineIdentButton.rootContainer.visibility = View.VISIBLE
            }
            SubtitleMode.WITH_ICON -> {
                binding.manualInputButton.rootContainer.visibility = View.VISIBLE
                binding.manualInputButton.icon.setImageResource(R.drawable.ic_identification_simple)
                binding.esiaButton.rootContainer.visibility = View.VISIBLE
                binding.esiaButton.icon.setImageResource(R.drawable.ic_esia_logo)
            }
            SubtitleMode.WITH_CITIZENS_ICON -> {
                binding.manualInputButton.rootContainer.visibility = View.VISIBLE
                binding.manualInputButton.icon.setImageResource(R.drawable.kz_flag_icon)
                binding.esiaButton.rootContainer.visibility = View.VISIBLE
                binding.esiaButton.icon.setImageResource(R.drawable.ru_flag_icon)
            }
        }
    }

    /**
     * Loading hides the content and shows the placeholder. Finishing reveals the content and the
     * about button but leaves brandButton hidden. accept calls this first, so its own later
     * visibility changes win: the error branch shows brandButton, and the normal branch may hide
     * the about button again.
     */
    private fun setLoading(isLoading: Boolean) {
        when (isLoading) {
            true -> {
                binding.brandButton.visibility = View.GONE
                binding.aboutStatusButton.visibility = View.GONE
                binding.identificationWaysLayout.visibility = View.GONE
                binding.placeholderContainer.root.visibility = View.VISIBLE
            }
            false -> {
                binding.identificationWaysLayout.visibility = View.VISIBLE
                binding.aboutStatusButton.visibility = View.VISIBLE
                binding.placeholderContainer.root.visibility = View.GONE
            }
        }
    }

    /**
     * A null title or subtitle becomes an empty string. Each button is added only if its action
     * data is present. The button dismisses the dialog before sending its action, if there is one,
     * to the view model.
     */
    private fun showAlert(alert: ActionableAlert<IdentificationWaysAction>) {
        AlertDialogBuilder()
            .setTitle(alert.title ?: "")
            .addItem(alert.subTitle ?: "")
            .apply {
                alert.leftAction?.let { leftActionData ->
                    setLeftButton(leftActionData.title) { _, dialogAsView ->
                        dialogAsView.dismiss()
                        leftActionData.action?.let { viewModel.send(it) }
                    }
                }
                alert.rightAction?.let { rightActionData ->
                    setRightButton(rightActionData.title) { _, dialogAsView ->
                        dialogAsView.dismiss()
                        rightActionData.action?.let { viewModel.send(it) }
                    }
                }
            }.also {
                // The dialog is shown in a DialogContainer on the host activity, not inside this
                // fragment's layout.
                DialogContainer(requireActivity()).show(it)
            }
    }

    /**
     * A null isLoading leaves the loading visibility as it was. Every field in the normal branch
     * is optional, and a null one leaves its views as the previous state set them rather than
     * clearing them.
     */
    override fun accept(viewState: IdentificationWaysViewState) {
        viewState.isLoading?.let { setLoading(it) }
        when {
            viewState.error == null -> {
                viewState.foreignCitizenButton?.let { foreignCitizenshipButton ->
                    binding.foreignCitizenship.text = foreignCitizenshipButton.title
                    binding.foreignCitizenship.setOnClickListener {
                        viewModel.send(foreignCitizenshipButton.action)
                    }
                }

                // Picasso loads the image with an orange circle as both placeholder and error
                // image. The view is sized to its max dimensions before loading starts, and the
                // error branch shrinks it back to its minimum dimensions.
                viewState.iconUrlString?.let {
                    val placeholder = R.drawable.orange_circle
                    with(ImageLoader.getPicasso().load(it)) {
                        placeholder(placeholder)
                        error(placeholder)
                    }.into(binding.identificationWaysImage.apply {
                        layoutParams.width = maxWidth
                        layoutParams.height = maxHeight
                    })
                }

                viewState.screenDescription?.let {
                    binding.identificationWaysTitle.text = it.title
                    binding.identificationWaysSubtitle.text = it.subtitle
                }

                // Every accepted state that carries an alert opens a new dialog.
                viewState.alert?.let {
                    showAlert(it)
                }

                binding.buttonsContainer.visibility = View.VISIBLE

                // The same manual-input data fills two layouts: the manual-input button and the
                // online button, and updateIconsVisibility picks which is visible from buttonType.
                // The online button's provider icons, provider text, cost and click listener are
                // set only when staticInfo is present.
                viewState.manualInputButton?.let { networkButtonData ->
                    updateIconsVisibility(networkButtonData.buttonType, binding)
                    binding.manualInputButton.apply {
                        title.text = networkButtonData.title
                        subtitle.text = networkButtonData.subtitle
                        button.setOnClickListener { viewModel.send(networkButtonData.action) }
                    }
                    binding.onlineIdentButton.apply {
                        title.text = networkButtonData.title
                        subtitle.text = networkButtonData.subtitle
                        networkButtonData.staticInfo?.let { staticInformation ->
                            iconContainer.removeAllViews()
                            staticInformation.buttonIcons?.forEach {
                                val icon = ImageView(requireContext())
                                with(ImageLoader.getPicasso().load(it)) {
                                    val errorDrawable = R.drawable.orange_circle
                                    placeholder(errorDrawable)
                                    error(errorDrawable)
                                }.into(icon)
                                // Each icon is 20 by 20 dp with a 4 dp gap on its right side only,
                                // converted to whole pixels for the current context.
                                val layoutParams = LinearLayout.LayoutParams(
                                    UiUtils.dpToPxRounded(ICON_CONTAINER_WIDTH_IN_DP, requireContext()),
                                    UiUtils.dpToPxRounded(ICON_CONTAINER_HEIGHT_IN_DP, requireContext())
                                )
                                layoutParams.setMargins(
                                    0,
                                    0,
                                    UiUtils.dpToPxRounded(REGULAR_MARGIN_IN_DP, requireContext()),
                                    0
                                )
                                iconContainer.addView(
                                    icon, layoutParams
                                )
                            }
                            this.mobileOperatorText.text = staticInformation.buttonProvidersText
                            cost.text = staticInformation.buttonCost
                            button.setOnClickListener { viewModel.send(networkButtonData.action) }
                        }
                    }
                }

                // Mirrors the manual-input block. The esia data fills both the esia button and the
                // offline button; the offline button hides its icon row and shows the provider
                // text as its subtitle.
                viewState.esiaButton?.let { esiaButton ->
                    updateIconsVisibility(esiaButton.buttonType, binding)
                    binding.esiaButton.apply {
                        title.text = esiaButton.title
                        subtitle.text = esiaButton.subtitle
                        button.setOnClickListener { viewModel.send(esiaButton.action) }
                    }
                    binding.offlineIdentButton.apply {
                        title.text = esiaButton.title
                        iconWithTitleContainer.visibility = View.GONE
                        esiaButton.staticInfo?.let { staticInformation ->
                            subtitle.text = staticInformation.buttonProvidersText
                            cost.text = staticInformation.buttonCost
                            button.setOnClickListener { viewModel.send(esiaButton.action) }
                        }
                    }
                }

                // Set here, after setLoading, so a missing aboutButton hides the button even
                // though setLoading(false) has just shown it.
                binding.aboutStatusButton.visibility = if (viewState.aboutButton == null) View.GONE else View.VISIBLE

                viewState.aboutButton?.let { aboutButton ->
                    binding.aboutStatusButton.apply {
                        setText(aboutButton.title)
                        setOnClickListener { viewModel.send(aboutButton.action) }
                    }
                }

                binding.identificationWaysCloseIcon.setOnClickListener {
                    viewModel.send(IdentificationWaysAction.ShowErrorAlert)
                }
            }
            else -> {
                // Always non-null here, because this branch is reached only when error is set. The
                // buttons container is hidden, and the stub title and subtitle replace the screen
                // description.
                viewState.error?.let { stubViewData ->
                    binding.buttonsContainer.visibility = View.GONE
                    binding.identificationWaysImage.apply {
                        layoutParams.width = minimumWidth
                        layoutParams.height = minimumHeight
                        setImageResource(R.drawable.ic_error_circle)
                    }
                    binding.identificationWaysTitle.text = stubViewData.title
                    binding.identificationWaysSubtitle.text = stubViewData.subtitle
                    binding.brandButton.apply {
                        visibility = View.VISIBLE
                        // brandButton is made visible even without a retryButton, and in that case
                        // it keeps whatever text and listener it already had.
                        viewState.retryButton?.let { retryButton ->
                            setText(retryButton.title)
                            setOnClickListener { viewModel.send(retryButton.action) }
                        }
                    }
                    binding.aboutStatusButton.apply {
                        visibility = View.VISIBLE
                        viewState.closeButton?.let { closeButton ->
                            setText(closeButton.title)
                            setOnClickListener { viewModel.send(closeButton.action) }
                        }
                    }

                    binding.identificationWaysCloseIcon.setOnClickListener {
                        viewModel.send(IdentificationWaysAction.OpenEsiaLogin)
                    }
                }
            }
        }
    }

    /**
     * super runs first, then each effect maps to a single step. Several cases only pass a string
     * key to navigateFromFragment. OpenAlertDialog and OpenIdentificationScreenWithForeignCountry
     * both use the key IDENTIFICATION and differ only by the country bundle.
     */
    override fun handleDestination(destination: IdentificationWaysEffect) {
        super.handleDestination(destination)
        when (destination) {
            // Finishes the host activity, which closes this screen along with it.
            IdentificationWaysEffect.ExitScreen -> {
                requireActivity().finish()
            }
            IdentificationWaysEffect.OpenAlertDialog -> {
                navigateFromFragment(EXIT_SCREEN_DEEPLINK)
            }
            IdentificationWaysEffect.OpenCatalog -> {
                navigateFromFragment(MOBILE_IDENTIFICATION_WEB_CREATE_PROVIDER)
            }
            IdentificationWaysEffect.OpenSupportChat -> {
                navigateFromFragment(SUPPORT_CHAT_ACTION_MOBILE_IDENTIFICATION)
            }
            IdentificationWaysEffect.OpenHome -> {
                navigateFromFragment(SHOWCASE_FULL_DEEPLINK)
            }
            is IdentificationWaysEffect.GoToMegafonIdentification -> {
                // The Megafon url becomes the url query parameter of a URI with scheme qiwi and
                // authority promo.web. Uri.Builder encodes the value, so a space becomes %20 and a
                // slash becomes %2F. The result travels in the bundle under megafon_redirect_url.
                navigateFromFragment(
                    MEGAFON_BANNER,
                    Bundle().apply {
                        putString(
                            EXTRA_MEGAFON_REDIRECT_URL,
                            Uri.Builder()
                                .scheme(QIWI_SCHEME_NAME)
                                .authority(PROMO_WEB_AUTHORITY)
                                .appendQueryParameter(URL_PARAM_NAME, destination.url)
                                .build()
                                .toString()
                        )
                    }
                )
            }
            IdentificationWaysEffect.OpenLogin -> {
                navigateFromFragment(NAVIGATE_TO_START_FRAGMENT)
            }
            IdentificationWaysEffect.OpenPassport -> {
                // The selected country's guide data is sent to the view model before the sheet is
                // dismissed. The sheet is added to the child fragment manager, tagged with its
                // class name.
                CountriesBottomSheet().setOnCountrySelected { dialog, guideData ->
                    viewModel.send(IdentificationWaysAction.ClickToCitizenOnModalScreen(guideData))
                    dialog.dismiss()
                }.show(childFragmentManager, CountriesBottomSheet::class.simpleName)
            }
            is IdentificationWaysEffect.OpenGuideDataIntent -> {
                // Opens the URL in whichever app handles ACTION_VIEW for it.
                val urlIntent = Intent(Intent.ACTION_VIEW, destination.url.toUri())
                startActivity(urlIntent)
            }

            is IdentificationWaysEffect.OpenIdentificationScreenWithForeignCountry -> {
                navigateFromFragment(
                    IDENTIFICATION_FRAGMENT,
                    bundleOf(EXTRA_COUNTRY_NAME to destination.country)
                )
            }
            is IdentificationWaysEffect.OpenKzIdentificationWithKzPassport -> {
                val urlIntent = Intent(Intent.ACTION_VIEW, destination.url.toUri())
                startActivity(urlIntent)
            }
            IdentificationWaysEffect.GoBack -> {
                // Both scope holders are created on the application context and unbound before
                // MyDataConfirmationActivity starts. This fragment's activity is not finished
                // here.
                IdentificationKZScopeHolder(requireContext().applicationContext).unbind()
                IdentificationDataConfirmationScopeHolder(requireContext().applicationContext).unbind()
                MyDataConfirmationActivity.start(requireContext())
            }
            IdentificationWaysEffect.CloseApp -> {
                CalnoRelInfoActivity.start(requireContext())
            }
        }
    }

    /**
     * The first access to screenType and analyticsInfo happens here, so a missing screen-type
     * extra fails while the view model is being created. The scope holder is bound on the
     * application context.
     */
    override fun provideFactory(): ViewModelSource<IdentificationWaysViewModel> {
        return IdentificationWaysScopeHolder(requireContext().applicationContext)
            .bind().identificationWaysComponentBuilder()
            .setScreenType(screenType)
            .setIdentificationInfo(analyticsInfo)
            .build()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including the return from any screen opened by handleDestination.
        viewModel.send(IdentificationWaysAction.OpenSupport)
    }

    /**
     * Called from outside this class. The screen type "full" sends OpenEsiaLogin. Any other value,
     * including a different letter case, sends ShowErrorAlert.
     */
    fun onIdentificationClick() {
        if (screenType == FULL_SCREEN_TYPE) {
            viewModel.send(IdentificationWaysAction.OpenEsiaLogin)
        } else {
            viewModel.send(IdentificationWaysAction.ShowErrorAlert)
        }
    }

    /**
     * Navigation keys, intent extra names, placeholder analytics values and icon sizes in dp. Two
     * keys share the value IDENTIFICATION.
     */
    companion object {
        private const val EXIT_SCREEN_DEEPLINK = "IDENTIFICATION"
        private const val MEGAFON_BANNER = "MEGAFON_BANNER"
        private const val PARAM_STARTS_FROM = "starts_from"
        private const val SUPPORT_CHAT_ACTION_MOBILE_IDENTIFICATION = "IDENTIFICATION_SHOWCASE_VERIFIED"
        private const val SHOWCASE_FULL_DEEPLINK = "IDENTIFICATION_SHOWCASE_FULL"
        private const val MOBILE_IDENTIFICATION_WEB_CREATE_PROVIDER = "ESIA"
        private const val REGULAR_MARGIN_IN_DP = 4f
        private const val ICON_CONTAINER_HEIGHT_IN_DP = 20f
        private const val ICON_CONTAINER_WIDTH_IN_DP = 20f
        private const val URL_PARAM_NAME = "url"
        private const val EXTRA_MEGAFON_REDIRECT_URL = "megafon_redirect_url"
        private const val QIWI_SCHEME_NAME = "qiwi"
        private const val PROMO_WEB_AUTHORITY = "promo.web"
        private const val NO_IDENTIFICATION_INFO_FOR_ANALYTICS = "no identificationInfoForAnalytics"
        private const val IDENTIFICATION_FRAGMENT = "IDENTIFICATION"
        private const val EXTRA_COUNTRY_NAME = "country"
        private const val PARAM_PROVIDER_ID_EMPTY = "no providerId"
        private const val EXTRA_SCREEN_TYPE = "screen_type"
        private const val EXTRA_ANALYTICS_INFO = "identification_info"
        private const val NAVIGATE_TO_START_FRAGMENT = "IDENTIFICATION_LANDING"
        private const val FULL_SCREEN_TYPE = "full"
    }
}
