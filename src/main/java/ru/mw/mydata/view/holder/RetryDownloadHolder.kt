/*
 * Shows a retry row whose button calls the supplied callback with no arguments. The listener is
 * attached once in the constructor, so binds do not replace it, and LAYOUT_RES exposes the layout
 * as a static field for registration.
 */
package ru.mw.mydata.view.holder

import android.view.View
import android.view.ViewGroup
import personaldata.PlaceholderItem
import ru.mw.R
import ru.mw.databinding.PersonalDataRetryDownloadBinding
import ru.mw.utils.ui.adapters.ViewHolder

class RetryDownloadHolder(
        itemView: View,
        root: ViewGroup,
        private val clickListener: () -> Unit) : ViewHolder<PlaceholderItem>(itemView, root) {

    private val binding = PersonalDataRetryDownloadBinding.bind(itemView)

    init {
        binding.retryDownload.setOnClickListener { onRetryClick(it) }
    }

    private fun onRetryClick(view: View) {
        clickListener.invoke()
    }

    companion object {
        @JvmField
        val LAYOUT_RES = R.layout.personal_data_retry_download
    }
}
