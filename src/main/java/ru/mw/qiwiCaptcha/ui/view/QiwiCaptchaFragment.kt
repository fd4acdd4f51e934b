/*
 * Renders captcha view states and turns user input into presenter events. accept switches between
 * the loading and content panes and decodes any image bytes into the image view. Sending is
 * enabled only while the field has text, and submitting dispatches the trimmed text and finishes
 * the activity. Cancel, back press and taps outside the content send RefreshEvent. The refresh
 * button sends CloseEvent(true), which the presenter treats as a new, user-induced load.
 */
package ru.mw.qiwiCaptcha.ui.view

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import component.QiwiCaptchaComponent
import ru.mw.R
import ru.mw.databinding.FragmentQiwiCaptchaBinding
import ru.mw.generic.QiwiApplication
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.qiwiCaptcha.ui.presenter.CaptchaPresenter
import ru.mw.qiwiCaptcha.ui.presenter.QiwiCaptchaViewState
import ru.mw.utils.testing.AccessibilityDescription

class QiwiCaptchaFragment :
    QiwiPresenterControllerFragment<QiwiCaptchaComponent, CaptchaPresenter>(),
    QiwiCaptchaView {
    private val binding by viewBinding<FragmentQiwiCaptchaBinding>()

    override fun accept(viewState: QiwiCaptchaViewState) {
        if (viewState.isLoading) {
            binding.loading.visibility = View.VISIBLE
            binding.content.visibility = View.GONE
        } else {
            binding.loading.visibility = View.GONE
            binding.content.visibility = View.VISIBLE
        }

        val imageBytes = viewState.captchaImage
        if (imageBytes != null) {
            // decodeByteArray yields null for bytes it cannot decode, which leaves the image view
            // empty.
            val bitmapQi = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            binding.captchaImg.setImageBitmap(bitmapQi)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_qiwi_captcha, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taps on the root outside the loading and content panes request a refresh; the panes have
        // their own listeners, so their taps stay inside.
        view.setOnClickListener { onRootClick(it) }
        binding.loading.setOnClickListener { onHelpClick(it) }
        binding.content.setOnClickListener { onInfoClick(it) }

        // Back press is taken over and sends RefreshEvent instead of the default back handling,
        // for as long as this fragment's view lifecycle is started.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            requestCaptchaRefresh()
        }

        val captchaField = binding.inputCaptcha
        EditTextWatchers.bindTextChanges(captchaField) {
            binding.send.isEnabled = it.isNotEmpty()
        }
        binding.inputCaptcha.setClearIcon(R.drawable.ic_clear_field2)
        // Starts disabled because the watcher fires only after the first edit.
        binding.send.isEnabled = false

        binding.send.setOnClickListener { onSubmitClick(it) }
        binding.cancel.setOnClickListener { onRefreshClick(it) }
        binding.refresh.setOnClickListener { onManualRefreshClick(it) }

        AccessibilityDescription.setDescription(binding.inputCaptcha, "inputCaptcha")
        AccessibilityDescription.setDescription(binding.send, "send")
        AccessibilityDescription.setDescription(binding.cancel, "cancel")
        AccessibilityDescription.setDescription(binding.refresh, "refresh")
    }

    override fun onCreateNonConfigurationComponent(): QiwiCaptchaComponent {
        return QiwiApplication
            .get(requireContext())
            .appComponent
            .qiwiCaptchaComponent()
    }

    private fun requestCaptchaRefresh() {
        // Used for back press and root taps; it sends the same event as the cancel button.
        presenter.dispatch(QiwiCaptchaView.RefreshEvent())
    }

    private fun onRootClick(view: View) {
        requestCaptchaRefresh()
    }

    // Swallows the click so it does not reach the root view.
    private fun onHelpClick(view: View) {
    }

    // Swallows the click so it does not reach the root view.
    private fun onInfoClick(view: View) {
    }

    private fun onSubmitClick(view: View) {
        // The text is trimmed, so surrounding spaces are not sent, and the activity is finished
        // right after dispatching.
        presenter.dispatch(QiwiCaptchaView.SubmitEvent(binding.inputCaptcha.text.toString().trim()))
        requireActivity().finish()
    }

    private fun onRefreshClick(view: View) {
        presenter.dispatch(QiwiCaptchaView.RefreshEvent())
    }

    private fun onManualRefreshClick(view: View) {
        // True makes the load report a refresh click.
        presenter.dispatch(
            QiwiCaptchaView.CloseEvent(true)
        )
    }

    override fun close() {
        requireActivity().finish()
    }

    companion object {
        /**
         * Create fragment of [QiwiCaptchaFragment].
         *
         * @return [QiwiCaptchaFragment]
         */
        fun createFragment(): QiwiCaptchaFragment {
            val fragment = QiwiCaptchaFragment()
            // Keeps the same fragment instance across configuration changes.
            fragment.retainInstance = true
            return fragment
        }
    }
}
