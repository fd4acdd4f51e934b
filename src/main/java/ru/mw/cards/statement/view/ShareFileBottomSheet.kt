/*
 * Shows a bottom sheet that offers to open, save or share one PDF file given by a Uri. create
 * stores the uri and an optional analytics tag in the fragment arguments. onViewCreated reads them
 * back, records a view event, fetches a FileShare from the host activity, and labels and wires the
 * three action rows. Each click logs an action under the tag and then passes the uri with the PDF
 * MIME type to the matching FileShare method.
 */
package ru.mw.cards.statement.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.config.AppIds
import calvilia.printException
import ru.mw.base_android.databinding.StatementActionsBinding
import ru.mw.fragments.modal.CustomBottomSheetDialogFragment
import ru.mw.utils.FileShare

class ShareFileBottomSheet : CustomBottomSheetDialogFragment() {

    private val binding by viewBinding(StatementActionsBinding::class.java, CreateMethod.BIND)

    /**
     * Lazy because requireContext only works once attached; the Application must implement
     * AnalyticsProvider or this cast throws.
     */
    private val analyticsProvider by lazy {
        (requireContext().applicationContext as AnalyticsProvider).analytics
    }

    private lateinit var fileUri: Uri
    private lateinit var analyticsTag: String
    /**
     * Public, but onViewCreated overwrites it with the host's FileShare, so any value set from
     * outside before that is replaced.
     */
    lateinit var fileToIntentSender: FileShare

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            AppIds.LayoutIds.statement_actions,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tracked before the uri is checked, so the view event fires even when no uri was passed.
        analyticsProvider.trackView()
        if (arguments?.getParcelable<Uri>(EXTRA_URI_KEY) == null) {
            IllegalStateException("bad uri").printException()
            dismiss()
        }
        fileUri = arguments?.getParcelable(EXTRA_URI_KEY)!!
        // create stores a null tag as is, so a missing or null tag falls back to the host
        // activity's simple class name.
        analyticsTag = arguments?.getString(ANALYTICS_TAG_KEY)
            ?: requireActivity().javaClass.simpleName

        // The host activity must implement FileIntentSenderProvider, otherwise this cast throws
        // ClassCastException.
        fileToIntentSender = (requireActivity() as FileIntentSenderProvider).getFileIntentSender()
        // All three rows share one contour background and differ only in icon, label and click
        // handler.
        val shape_action_circle_contour = AppIds.DrawableIds.shape_action_circle_contour
        binding.openButton.actionImageContainer.setBackgroundResource(shape_action_circle_contour)
        binding.openButton.actionImage.setImageResource(AppIds.DrawableIds.ic_statement_open)
        // Each label literal is repeated as the action name in the matching handler's trackAction
        // call, so changing one without the other makes the analytics differ from the on-screen
        // text.
        binding.openButton.actionText.text = "Открыть"
        binding.openButton.contentContainer.setOnClickListener(::onOpenClick)

        binding.saveButton.actionImageContainer.setBackgroundResource(shape_action_circle_contour)
        binding.saveButton.actionImage.setImageResource(AppIds.DrawableIds.ic_statement_download)
        binding.saveButton.actionText.text = "Сохранить"
        binding.saveButton.contentContainer.setOnClickListener(::onSaveClick)

        binding.shareButton.actionImageContainer.setBackgroundResource(shape_action_circle_contour)
        binding.shareButton.actionImage.setImageResource(AppIds.DrawableIds.ic_statement_share)
        binding.shareButton.actionText.text = "Поделиться"
        binding.shareButton.contentContainer.setOnClickListener(::onShareClick)
    }

    private fun onOpenClick(view: View) {
        analyticsProvider.trackAction(analyticsTag, "Открыть")
        fileToIntentSender.openFile(fileUri, MIME_PDF)
    }

    private fun onSaveClick(view: View) {
        analyticsProvider.trackAction(analyticsTag, "Сохранить")
        // The suggested name is the current epoch time in milliseconds as a decimal string, with
        // the ".pdf" extension passed as a separate argument.
        fileToIntentSender.createDocument(
            fileUri, MIME_PDF, System.currentTimeMillis().toString(), ".pdf"
        )
    }

    private fun onShareClick(view: View) {
        analyticsProvider.trackAction(analyticsTag, "Поделиться")
        fileToIntentSender.shareFile(fileUri, MIME_PDF)
    }

    companion object {
        const val DIALOG_TAG = "SHARE_FILE_DIALOG"

        const val EXTRA_URI_KEY = "EXTRA_URI"
        const val ANALYTICS_TAG_KEY = "ANALYTICS_TAG"
        /**
         * All three actions pass this type, whatever the uri's real content is.
         */
        const val MIME_PDF = "application/pdf"

        /**
         * Only Uri.EMPTY is rejected, and any other uri passes. A null analyticsTag is stored as
         * null and resolved later in onViewCreated.
         */
        @Throws(IllegalArgumentException::class)
        fun create(
            fileUri: Uri,
            analyticsTag: String? = null
        ): ShareFileBottomSheet {
            if (fileUri == Uri.EMPTY) throw IllegalArgumentException("An empty uri had been passed")
            return ShareFileBottomSheet().apply {
                val arg = Bundle().apply {
                    putParcelable(EXTRA_URI_KEY, fileUri)
                    putString(ANALYTICS_TAG_KEY, analyticsTag)
                }
                arguments = arg
            }
        }
    }

}
