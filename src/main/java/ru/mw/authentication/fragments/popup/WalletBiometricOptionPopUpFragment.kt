/*
 * Asks whether to turn on biometrics in a full-screen, untitled dialog and reports the answer
 * through the Fragment Result API. The result is a Bundle sent under RESULT_CODE, holding a
 * Boolean under ENABLED_KEY. The enable button sends true, while the close button and the back key
 * send false, and each of these then dismisses the dialog. The parent must listen for RESULT_CODE
 * on the same manager it passed to show.
 */
package ru.mw.authentication.fragments.popup

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.databinding.FragmentSetupBiometricBinding

class WalletBiometricOptionPopUpFragment : AppCompatDialogFragment() {

    private val binding by viewBinding<FragmentSetupBiometricBinding>(CreateMethod.BIND)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.QIWI_DialogFragmet_FullScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.closeBiometric.setOnClickListener {
            setFragmentResult(RESULT_CODE, bundleOf(ENABLED_KEY to false))
            dismissAllowingStateLoss()
        }
        binding.enableBiometric.setOnClickListener {
            setFragmentResult(RESULT_CODE, bundleOf(ENABLED_KEY to true))
            dismissAllowingStateLoss()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : AppCompatDialog(requireContext(), theme) {
            // Back counts as declining, so false is sent before the dialog closes and the listener
            // still gets an answer.
            override fun onBackPressed() {
                setFragmentResult(RESULT_CODE, bundleOf(ENABLED_KEY to false))
                dismissAllowingStateLoss()
                super.onBackPressed()
            }

        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_setup_biometric, container, false)

    companion object {

        private const val TAG = "biometric_option_tag"
        // These keys are public so callers can register a listener for RESULT_CODE and read the
        // choice with getBoolean(ENABLED_KEY).
        const val RESULT_CODE = "biometric_option_result_code"
        const val ENABLED_KEY = "biometric_option_enabled_key"

        // show commits asynchronously, unlike showNow, so a second call in the same frame may not
        // yet find the first instance and could add another.
        fun show(childFragmentManager: FragmentManager) {
            val oldFragment = childFragmentManager.findFragmentByTag(TAG)
            if (oldFragment == null) {
                WalletBiometricOptionPopUpFragment().show(childFragmentManager, TAG)
            }
        }
    }
}
