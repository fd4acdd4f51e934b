/*
 * Shows a full-screen, untitled emergency dialog whose title and body come from fragment
 * arguments, with built-in Russian texts used when an argument is missing. The companion's show
 * adds one instance under a fixed tag, and only if none is already attached. Its dismiss removes
 * that instance even after state is saved, and showOrDismiss chooses between the two by a flag. In
 * the view the body is split at its first newline into a subtitle and a hint block. Pressing back
 * finishes the hosting activity instead of closing the dialog.
 */
package ru.mw.authentication.fragments.popup

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.databinding.FragmentEmergencyBinding
import androidx.core.view.isVisible

class EmergencyPopUpFragment : AppCompatDialogFragment() {

    /**
     * CreateMethod.BIND binds to the view returned by onCreateView, so that method must inflate
     * the fragment_emergency layout.
     */
    private val binding by viewBinding<FragmentEmergencyBinding>(CreateMethod.BIND)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.QIWI_DialogFragmet_FullScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.titleText.text = arguments?.getString(TITLE_KEY)
            ?: "Нет причин для беспокойства"
        val text = arguments?.getString(TEXT_KEY)
            ?: "Мы обнаружили проблему, которая затрагивает все наши сервисы. Пожалуйста, наберитесь терпения, пока мы решаем ее.\n\nЗа платежи и переводы не переживайте — как только все починим, платежи полетят по своим адресатам."

        // The first line is the main text, the rest becomes the hint
        val fullText = text.substringBefore(NEWLINE)
        // For example, "A\n\nB" gives subtitle "A" and hint "B". Text with no newline falls back
        // to "", so the hint is empty and its container is hidden.
        val subtitle = text.substringAfter(NEWLINE, "").trim()

        binding.subtitleText.text = fullText
        binding.hintText.text = subtitle
        binding.hintContainer.isVisible = subtitle.isNotBlank()

        binding.statusButton.setOnClickListener {
            startActivity(Intent.parseUri("https://status.example/", 0))
        }
    }

    /**
     * The lint suppression covers the anonymous dialog's onBackPressed, which never calls super,
     * so back closes the activity and not just the dialog.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : AppCompatDialog(requireContext(), theme) {
            // Надо блокировать back на pop-up-е
            override fun onBackPressed() = requireActivity().finish()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_emergency, container, false)

    companion object {

        private const val POP_UP_TAG = "emergency_pop_up_tag"

        private const val TITLE_KEY = "emergency_title"
        private const val TEXT_KEY = "emergency_text"

        private const val NEWLINE = "\n"

        fun showOrDismiss(show: Boolean, title: String?, text: String?, fragmentManager: FragmentManager) {
            if (show) show(title, text, fragmentManager) else dismiss(fragmentManager)
        }

        fun show(title: String?, text: String?, fragmentManager: FragmentManager) {
            val oldFragment = fragmentManager.findFragmentByTag(POP_UP_TAG)
            if (oldFragment == null) {
                // showNow commits at once, so a second show right after this one finds the tag and
                // adds nothing.
                EmergencyPopUpFragment()
                    .apply { arguments = bundleOf(TITLE_KEY to title, TEXT_KEY to text) }
                    .showNow(fragmentManager, POP_UP_TAG)
            }
        }

        // The safe cast leaves any other fragment under the same tag untouched, and nothing
        // happens when no fragment is found.
        fun dismiss(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(POP_UP_TAG) as? EmergencyPopUpFragment)?.dismissAllowingStateLoss()
        }
    }
}
