/*
 * Shows a bottom sheet with a single header-and-text card. The title and text arrive as fragment
 * arguments. The static show entry point packs both strings into the arguments bundle, and
 * getContentView reads them back and wraps them in one list item. An adapter delegate then binds
 * that item to a holder that fills two text views. Opening the sheet is sent to analytics once its
 * view has been created.
 */
package ru.mw.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.mw.R
import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.fragments.modal.ModalBottomDialog
import ru.mw.utils.AppHolder
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder

class MasterpassDialog : ModalBottomDialog() {

    override fun getContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.masterpass_dialog, null)
        // Both arguments are force-unwrapped, so the dialog must be created through show or with
        // both keys set; otherwise this line throws.
        val title = requireArguments().getString(ARG_TITLE_KEY)!!
        val text = requireArguments().getString(ARG_TEXT_KEY)!!

        val infoAdapter = AwesomeAdapter<Diffable<*>>().apply {
            // The delegate maps MasterpassInfo items to the info item layout and builds each row
            // with createInfoItemHolder.
            addLayoutDelegate(MasterpassInfo::class.java, ::createInfoItemHolder, R.layout.masterpass_info_item)
            items.add(MasterpassInfo(title, text))
        }
        view.findViewById<RecyclerView>(R.id.masterpass_info).apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = infoAdapter
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsHolder.getTracker().trackWithContext(AppHolder.get(), AnalyticsItem("Masterpass", "Open", "Page", null,
                null))
    }

    override fun calculateMaxHeight(): Int {
        // Hands ModalBottomDialog MATCH_PARENT as the maximum height instead of a fixed pixel
        // value.
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    class MasterpassInfo(val title: String, val text: String) : Diffable<Any> {
        /**
         * The diff id is a constant, so any two MasterpassInfo items count as the same entry when
         * the adapter compares lists.
         */
        override fun getDiffId(): Any = "masterpass"
    }

    class MasterpassInfoItemHolder(itemView: View, root: ViewGroup) : ViewHolder<MasterpassInfo>(itemView, root) {
        private val headerView: TextView = itemView.findViewById(R.id.masterpass_header)
        private val textView: TextView = itemView.findViewById(R.id.masterpass_text)

        override fun performBind(info: MasterpassInfo?) {
            super.performBind(info)
            // With a null item both views get null text, which clears them.
            headerView.text = info?.title
            textView.text = info?.text
        }
    }

    companion object {
        const val ARG_TITLE_KEY = "arg_title"
        const val ARG_TEXT_KEY = "arg_text"

        private fun createInfoItemHolder(view: View, group: ViewGroup) = MasterpassInfoItemHolder(view, group)

        /**
         * JvmStatic lets Java callers use MasterpassDialog.show without going through Companion.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, masterpassInfo: app.text4.MasterpassInfo) {
            val dialog = MasterpassDialog()
            dialog.arguments = Bundle().apply {
                putString(ARG_TITLE_KEY, masterpassInfo.title)
                putString(ARG_TEXT_KEY, masterpassInfo.text)
            }
            // The dialog is added with no tag, so it cannot be looked up later by tag.
            dialog.show(fragmentManager, null)
        }
    }
}
