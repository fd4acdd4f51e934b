/*
 * Shows a bottom sheet that explains why a withdrawal package is unavailable, using arguments set
 * by newInstance. getContentView fills in the package's reason title and message, and maps its
 * recommended action to a button label. When a label exists, tapping the button tracks analytics,
 * opens identification or the limits screen, and then dismisses the sheet. Any other action leaves
 * the button hidden.
 */
package ru.mw.tariffs.withdrawal.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.mw.databinding.DialogPackageUnavailableBinding
import ru.mw.fragments.modal.ModalBottomDialog
import ru.mw.identification.view.IdentificationActivity
import ru.mw.velteFen.view.VelteFenActivity
import ru.mw.tariffs.withdrawal.analytics.PackageAnalytics
import ru.mw.tariffs.withdrawal.model.PackageRecommendedAction
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageDto
import tariffs.findRecommendedAction

class PackageUnavaliableModalDialog : ModalBottomDialog() {

    companion object {
        const val ARG_PACKAGE_DTO = "package_dto"
        const val ARG_NEED_FULL_IDENTIFICATION = "need_full_identification"

        /**
         * identificationState is stored as a plain string and later decides whether identification
         * opens with the full-identification flag.
         */
        fun newInstance(packageDto: WithdrawalPackageDto, identificationState: String): PackageUnavaliableModalDialog {
            val result = PackageUnavaliableModalDialog()
            val args = Bundle()

            args.putParcelable(ARG_PACKAGE_DTO, packageDto)
            args.putString(ARG_NEED_FULL_IDENTIFICATION, identificationState)

            result.arguments = args
            return result
        }
    }

    val analytics: PackageAnalytics by lazy { PackageAnalytics() }


    override fun getContentView(): View {
        val packageDto = requireArguments().getParcelable<WithdrawalPackageDto>(ARG_PACKAGE_DTO)
        val identificationState = requireArguments().getString(ARG_NEED_FULL_IDENTIFICATION)
        val binding = DialogPackageUnavailableBinding.inflate(LayoutInflater.from(requireContext()))

        // If the package argument is missing, the sheet shows the bare layout with no texts set
        // and the button left as inflated.
        packageDto?.let {
            binding.title.text = packageDto.availability.reasonTitle
            binding.body.text = packageDto.availability.reasonMessage

            // A non-null title means findRecommendedAction matched one of the four handled
            // actions, so the click path below always has an action to route.
            val action = recommendedActionTitle(packageDto.availability.recommendedAction)
            if (action != null) {
                binding.button.setText(action)
                binding.button.visibility = View.VISIBLE
                binding.button.setOnClickListener { view ->
                    onRecommendedActionClick(packageDto, action, identificationState, view)
                }
            } else {
                binding.button.visibility = View.GONE
            }
        }

        return binding.root
    }

    /**
     * The raw string is resolved again here; if it matches nothing, nothing is tracked and the
     * sheet stays open.
     */
    private fun onRecommendedActionClick(dto: WithdrawalPackageDto, actionTitle: String, identificationState: String?, view: View) {
        findRecommendedAction(dto.availability.recommendedAction)
            ?.let { action ->
                analytics.trackPopupButton(dto.availability.reasonTitle.orEmpty(), actionTitle)
                handleRecommendedAction(action, identificationState)
                dismiss()
            }
    }

    private fun startIdentification(identificationState: String?) {
        var uri = IdentificationActivity.IDENTIFICATION_URI.buildUpon()
            .appendQueryParameter("alias_identification", "QIWI")
            .build()
        // Only "VERIFIED" or "SIMPLE" add is_full_identification=true; any other state, or null,
        // opens identification with only the alias parameter.
        if (identificationState == "VERIFIED" || identificationState == "SIMPLE") {
            uri = uri.buildUpon().appendQueryParameter("is_full_identification", "true").build()
        }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Tells the identification screen which screen the user came from.
        intent.putExtra("IDENTIFICATION_NAV_SOURCE", "Пакеты")
        startActivity(intent)
    }

    /**
     * Actions outside the four listed are ignored, and recommendedActionTitle gives them no
     * button, so a tap never routes them here.
     */
    private fun handleRecommendedAction(action: PackageRecommendedAction, identificationState: String?) {
        when (action) {
            PackageRecommendedAction.IDENTIFICATION_INITIAL,
            PackageRecommendedAction.IDENTIFICATION_UPGRADE_STATUS,
            PackageRecommendedAction.IDENTIFICATION_UPDATE_DATA -> startIdentification(identificationState)
            PackageRecommendedAction.CHECK_LIMITS -> openVelteFen()
            else -> { }
        }
    }

    private fun openVelteFen() {
        startActivity(Intent(activity, VelteFenActivity::class.java))
    }


    /**
     * Returns null when the string matches no action or matches an action outside the four listed,
     * which hides the button.
     */
    private fun recommendedActionTitle(recommendedAction: String?) =
            findRecommendedAction(recommendedAction)
                ?.run {
                    when (this) {
                        PackageRecommendedAction.IDENTIFICATION_INITIAL -> "Ввести данные"
                        PackageRecommendedAction.IDENTIFICATION_UPGRADE_STATUS -> "Повысить статус"
                        PackageRecommendedAction.IDENTIFICATION_UPDATE_DATA -> "Обновить данные"
                        PackageRecommendedAction.CHECK_LIMITS -> "Проверить лимиты"
                        else -> null
                    }
                }

    /**
     * Returns the MATCH_PARENT constant as the maximum height rather than a pixel value.
     */
    override fun calculateMaxHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

}
