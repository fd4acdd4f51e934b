/*
 * Bottom-sheet dialog that shows one feed item, passed serialized in its arguments: title,
 * formatted date, content and an optional action button. Build it through show(), because
 * onCreateDialog reads the argument without a check. Creating the dialog reports an open event.
 * Pressing the action reports a click, opens the trimmed URL if there is one, and dismisses.
 */
package ru.mw.feed.feed

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.databinding.FeedItemDialogBinding
import ru.mw.feed.analytics.NotificationAnalytics
import ru.mw.feed.model.data.FeedItem
import ru.mw.feed.model.data.FeedItemAction
import ru.mw.fragments.modal.CustomBottomSheetDialogFragment
import ru.mw.utils.Utils
import util.reformatDate

class FeedItemDialog : CustomBottomSheetDialogFragment() {

    companion object {
        const val ARG_FEED_ITEM = "FEED_ITEM"

        fun show(fm: FragmentManager, feedItem: FeedItem) {
            val dialog = FeedItemDialog()
            val bundle = Bundle()
            bundle.putSerializable(ARG_FEED_ITEM, feedItem)
            dialog.arguments = bundle
            dialog.show(fm, null)
        }

        /**
         * Lives in the companion but can reach the dialog's private analytics and feed. With a
         * null url, only the click event and the dismiss happen.
         */
        private fun onActionClicked(dialog: FeedItemDialog, action: FeedItemAction, view: View) {
            dialog.analytics.onMessageClicked(dialog.feed)
            action.url?.let {
                Utils.openUri(dialog.context, Uri.parse(it.trim()))
            }
            dialog.dismiss()
        }
    }
    private val analytics = NotificationAnalytics()
    /**
     * Inflated rather than bound, because onCreateView returns binding.root as the dialog's view.
     */
    private val binding by viewBinding<FeedItemDialogBinding>(CreateMethod.INFLATE)
    private lateinit var feed: FeedItem

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // onCreateDialog runs before onViewCreated, so feed is set before the view reads it. The
        // open event fires each time the dialog is created.
        feed = args.getSerializable(ARG_FEED_ITEM) as FeedItem
        analytics.onNotificationOpened(feed)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = feed.title
        binding.title.text = title
        // A null result from reformatDate hides the date view instead of showing an empty row.
        val formatted = feed.creationDate.reformatDate("dd.MM.yyyy', 'HH:mm")
        if (formatted != null) {
            binding.date.text = formatted
            binding.date.visibility = View.VISIBLE
        } else {
            binding.date.visibility = View.GONE
        }
        val content = feed.content
        binding.content.text = content
        val action = feed.action
        // Without an action, the button stays hidden, as the layout declares it.
        if (action != null) {
            binding.button.visibility = View.VISIBLE
            binding.button.setText(action.title)
            // Each press runs analytics, opens the URL and dismisses, in that order.
            binding.button.setOnClickListener { onActionClicked(this, action, it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }
}
