/*
 * Shows an error screen for a QR code that can't be paid here, built from the raw code value and
 * the host passed in through newInstance arguments. Non-breaking spaces in the title and subtitle
 * keep short words with their neighbours. One button opens the raw value as a URI in another app,
 * and the other pops the back stack. When the fragment is destroyed, a hosting activity that
 * implements MultiQrFlowHandler is told the error was dismissed.
 */
package ru.mw.qr.multiqr

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.databinding.FragmentMultiQrErrorBinding

class MultiQrErrorFragment : Fragment() {
    /**
     * BIND only binds to the view returned by onCreateView, so that layout must match this binding
     * class.
     */
    private val binding: FragmentMultiQrErrorBinding by viewBinding(CreateMethod.BIND)
    private val rawValue by lazy { arguments?.getString(ARG_RAW_VALUE, "") }
    /**
     * getString uses the default both when the key is missing and when newInstance stored a null
     * host.
     */
    private val host by lazy { arguments?.getString(ARG_HOST, "platiqr.ru") }

    override fun onDestroy() {
        super.onDestroy()
        // Other activities can host this fragment too, but they get no notification.
        if (requireActivity() is MultiQrFlowHandler) {
            (requireActivity() as MultiQrFlowHandler).onErrorDismissed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_multi_qr_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text = "Мы пока не\u00A0можем проводить оплату по\u00A0такому QR-коду".teldevik()
        binding.subtitle.text = (
                "Это QR-код Сбера," +
                        " он\u00A0ведёт на\u00A0сайт " + host + ". " +
                        "\nПопробуйте выбрать другой способ оплаты на\u00A0сайте или отсканируйте другой QR-код"
                )
            .teldevik()

        binding.actionButton.setText("Перейти на сайт")
        binding.close.setText("Отсканировать другой код")

        binding.actionButton.setOnClickListener(this::openSiteClick)
        binding.close.setOnClickListener(this::scanAnotherClick)
    }

    private fun openSiteClick(view: View) {
        requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(rawValue)))
    }

    private fun scanAnotherClick(view: View) {
        parentFragmentManager.popBackStack()
    }

    companion object {
        const val ARG_RAW_VALUE = "RAW_VALUE"
        const val ARG_HOST = "HOST"
        fun newInstance(rawValue: String, host: String?): MultiQrErrorFragment {
            val fragment = MultiQrErrorFragment()
            fragment.arguments = bundleOf(
                ARG_RAW_VALUE to rawValue,
                ARG_HOST to host
            )
            return fragment
        }
    }
}
