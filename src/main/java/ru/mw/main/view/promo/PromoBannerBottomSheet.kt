/*
 * Shows a promotional banner as a bottom sheet, built through newInstance, which puts the
 * ModalBannerEntity in the arguments bundle and the analytics object in a plain field. On view
 * creation it reads the entity, reports a view, and picks a dark or light background and text
 * colour. It then loads the icon and fills the title, subtitle and both button texts. The close
 * button reports a close and dismisses the sheet; the action button reports a click and opens
 * actionUri with an ACTION_VIEW intent.
 */
package ru.mw.main.view.promo

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.analytics6.MainScreenAnalytics
import app.banner.ModalBannerEntity
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.databinding.PromoBannerBottomSheetBinding
import ru.mw.fragments.modal.CustomBottomSheetDialogFragment
import ru.mw.utils.ImageLoader

class PromoBannerBottomSheet: CustomBottomSheetDialogFragment() {

    companion object {

        const val ARG_BANNER_DATA = "MODAL_BANNER_DATA"

        fun newInstance(
            bannerEntity: ModalBannerEntity,
            analyticAggregator: MainScreenAnalytics?
        ): PromoBannerBottomSheet {
            val fragment = PromoBannerBottomSheet()
            fragment.analyticAggregator = analyticAggregator
            fragment.arguments = bundleOf(ARG_BANNER_DATA to bannerEntity)
            return fragment
        }
    }

    val binding: PromoBannerBottomSheetBinding by viewBinding()

    /**
     * Not saved in the arguments, so after the system recreates the fragment it is null and every
     * ?. tracking call sends nothing.
     */
    var analyticAggregator: MainScreenAnalytics? = null

    /**
     * Read on first use, after the arguments are set. API 33 and above use the typed
     * getSerializable overload, and older releases use the untyped one with a cast. Missing
     * arguments or a missing entry end in an exception instead of a null banner.
     */
    private val bannerData by lazy {
        val data = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                arguments?.getSerializable(ARG_BANNER_DATA, ModalBannerEntity::class.java)
            }
            else -> arguments?.let { it.getSerializable(ARG_BANNER_DATA) as ModalBannerEntity }
        }

        data ?: throw Exception("Dialog data must not be null")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.promo_banner_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticAggregator?.trackPromoView(bannerData.id, bannerData.title)

        // Pairs the background drawable with the colour code passed to setTextColorQiwi for both
        // title and subtitle.
        val (background, textColor) = when(bannerData.backgroundColor) {
            ModalBannerEntity.BackgroundColor.DARK -> R.drawable.card_rounded_modal_dark to 2
            ModalBannerEntity.BackgroundColor.LIGHT -> R.drawable.card_rounded_top to 0
        }

        ImageLoader.getPicasso()
            .load(bannerData.iconUrl)
            .into(binding.promoImage)

        binding.root.setBackgroundResource(background)

        binding.title.text = bannerData.title
        binding.title.setTextColorQiwi(textColor)

        binding.subTitle.text = bannerData.subtitle
        binding.subTitle.setTextColorQiwi(textColor)

        binding.negativeButton.setText(bannerData.closeButtonText)
        binding.positiveButton.setText(bannerData.actionButtonText)

        binding.negativeButton.setOnClickListener(::onCloseButtonClick)
        binding.positiveButton.setOnClickListener(::onActionButtonClick)
    }

    private fun onCloseButtonClick(view: View) {
        analyticAggregator?.trackPromoClose(bannerData.id, bannerData.closeButtonText)
        dismiss()
    }

    private fun onActionButtonClick(view: View) {
        analyticAggregator?.trackPromoClick(bannerData.id, bannerData.actionButtonText)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(bannerData.actionUri))
        startActivity(intent)
    }
}
