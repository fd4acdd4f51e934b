/*
 * Shows chat attachments in a full-screen pager, with a toolbar for the sender name, the time and
 * a page counter, and with back and next buttons. newInstance packs the inputs into the arguments
 * bundle. onViewCreated builds an image loader, then setupViews reads the arguments, fills the
 * header and wires the pager and buttons to the view model. Last, initViewModel seeds the view
 * model and draws each state it emits while the view is started. This order matters because the
 * pager adapter needs the loader and both setup steps read the attachments list that setupViews
 * fills.
 */
package com.valrilix.qchat.android.ui.attachments_preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import coil.ComponentRegistry
import coil.ImageLoader
import com.valrilix.qchat.android.R
import com.valrilix.qchat.android.ui.chat.imageloader.AttachmentImageFetcherFactory
import com.valrilix.qchat.android.ui.chat.imageloader.ImageRequest
import com.valrilix.qchat.android.ui.chat.view.AttachmentsPagerAdapter
import com.valrilix.qchat.android.ui.databinding.FragmentAttachmentsPreviewBinding
import com.valrilix.qchat.android.ui.util.formatDayLabel
import com.valrilix.qchat.android.ui.util.formatTime
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.client.messages.model.Attachment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.Date

/**
 * The client is handed to the fetcher factory so that attachment images load through it.
 */
class AttachmentsPreviewFragment(private val client: ChatClient) : Fragment(R.layout.fragment_attachments_preview) {

    companion object {
        const val TAG = "AttachmentsPreviewFragment"

        private const val ARG_ATTACHMENTS = "SELECTED_ATTACHMENTS"
        private const val ARG_NICKNAME = "SELECTED_NICKNAME"
        private const val ARG_DATE = "SELECTED_DATE"
        private const val ARG_ATTACHMENT_INDEX = "SELECTED_ATTACHMENT_INDEX"

        /**
         * Packs the inputs into the arguments bundle, where setupViews and initViewModel read them
         * back.
         */
        fun newInstance(
            client: ChatClient,
            attachments: List<Attachment>,
            nickname: String?,
            date: Date,
            index: Int
        ): AttachmentsPreviewFragment =
            AttachmentsPreviewFragment(client).apply {
                arguments = bundleOf(
                    ARG_ATTACHMENTS to attachments,
                    ARG_NICKNAME to nickname,
                    ARG_DATE to date,
                    ARG_ATTACHMENT_INDEX to index
                )
            }
    }

    private val viewModel: AttachmentsPreviewViewModel by viewModels()

    private lateinit var attachments: List<Attachment>
    private lateinit var imageLoader: ImageLoader

    private var binding: FragmentAttachmentsPreviewBinding? = null

    private fun setupViews() {
        // The cast and filterIsInstance keep only Attachment elements, so a missing or wrongly
        // typed argument gives an empty list instead of throwing.
        attachments = arguments?.get(ARG_ATTACHMENTS)
            ?.let { it as? List<*> }
            ?.filterIsInstance<Attachment>()
            ?: emptyList()
        // A null nickname falls back to the "you" string.
        getBinding().userText.text = arguments?.getString(ARG_NICKNAME) ?: getString(R.string.you)
        // A missing or non-Date argument leaves the text null, so the field shows nothing.
        getBinding().dateText.text = (arguments?.get(ARG_DATE) as? Date)?.let { it.formatTime() }

        getBinding().next.setOnClickListener {
            // The size is passed so the view model can bound the page it moves to.
            viewModel.onNextPressed(attachments.size)
        }
        getBinding().back.setOnClickListener {
            viewModel.onBackPressed()
        }
        getBinding().toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        getBinding().viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }
            override fun onPageSelected(position: Int) {
                // Fires once a new page is chosen, so the view model gets the position once per
                // swipe.
                viewModel.setPosition(attachments.size, position)
            }
            override fun onPageScrollStateChanged(state: Int) { }
        })
        // The adapter takes imageLoader, which onViewCreated must set before this runs or the
        // lateinit access throws.
        getBinding().viewPager.adapter = AttachmentsPagerAdapter(
            requireContext(),
            attachments,
            imageLoader
        ) {
            // Tapping a page toggles the top and bottom bars
            getBinding().appBar.isVisible = !getBinding().appBar.isVisible
            getBinding().bottomLayout.isVisible = !getBinding().bottomLayout.isVisible
        }
    }

    private fun initViewModel() {
        // getInt gives 0 when the key is absent, and the elvis covers null arguments, so the pager
        // starts on the first page by default.
        val index = arguments?.getInt(ARG_ATTACHMENT_INDEX) ?: 0
        viewModel.init(attachments.size, index)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on return, so
            // the binding is not touched while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    // With 5 attachments on page 2 the title is formatted with (2, 5). A single
                    // attachment gets an empty title.
                    getBinding().toolbar.title = if (attachments.size > 1) {
                        getString(R.string.qchat_attachments_title, it.page, attachments.size)
                    } else {
                        ""
                    }

                    // A null field leaves the current visibility as it is.
                    it.isVisibleBackView?.let { backView ->
                        getBinding().back.isVisible = backView
                    }
                    it.isVisibleNextView?.let { nextView ->
                        getBinding().next.isVisible = nextView
                    }
                    // Passing false jumps to the page without the scroll animation.
                    it.position?.let { position ->
                        getBinding().viewPager.setCurrentItem(position, false)
                    }
                }
            }
        }
    }

    /**
     * Throws if called before onCreateView has set the binding.
     */
    private fun getBinding(): FragmentAttachmentsPreviewBinding = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAttachmentsPreviewBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new loader is built for each view, with the fetcher factory added for ImageRequest
        // data so those requests are fetched with this context and client.
        imageLoader = ImageLoader.Builder(requireContext())
            .components(
                ComponentRegistry.Builder()
                    .add(AttachmentImageFetcherFactory(requireContext(), client), ImageRequest::class.java)
                    .build()
            )
            .build()
        setupViews()
        initViewModel()
    }

}
