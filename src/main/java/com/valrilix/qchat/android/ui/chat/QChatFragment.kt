/*
 * Runs a chat screen. It wires a message list, draft attachment lists and input controls to a
 * ChatViewModel, then collects the model's state and one-off effects while the view is at least
 * STARTED. User gestures and adapter callbacks become MessageAction values sent to the view model.
 * Each state snapshot is drawn by renderMessages, the banners, the typing view and the error
 * dialogs. A DraftState holds the pending text, the reply target uid and the chosen files between
 * sends. Saving attachments goes through system document pickers, whose result URIs are paired
 * with the list stored just before the picker was launched.
 */
package com.valrilix.qchat.android.ui.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.ChatEvent
import app.chat.items.ChatItem
import app.chat.items.IncomingAttachmentsMessageItem
import app.chat.items.IncomingImageMessageItem
import app.chat.items.IncomingMessageItem
import app.chat.items.MessageItem
import app.chat.items.OutgoingAttachmentsMessageItem
import app.chat.items.OutgoingImageMessageItem
import coil.ImageLoader
import coil.request.ImageRequest as CoilImageRequest
import coil.transform.RoundedCornersTransformation
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valrilix.qchat.android.ui.attachments.AttachmentsSelectFragment
import com.valrilix.qchat.android.ui.attachments.adapter.FilesAdapter
import com.valrilix.qchat.android.ui.attachments.adapter.ImagesAdapter
import com.valrilix.qchat.android.ui.attachments_preview.AttachmentsPreviewFragment
import com.valrilix.qchat.android.ui.base.CenterScrollLayoutManager
import com.valrilix.qchat.android.ui.base.CenterSmoothScroller
import com.valrilix.qchat.android.ui.chat.adapter.ChatItemsAdapter
import com.valrilix.qchat.android.ui.chat.adapter.PrefetchController
import com.valrilix.qchat.android.ui.chat.adapter.attachmentPreviewModel
import com.valrilix.qchat.android.ui.chat.imageloader.AttachmentImageFetcherFactory
import com.valrilix.qchat.android.ui.chat.imageloader.ImageRequest
import com.valrilix.qchat.android.ui.chat.view.ChatStickHeaderListener
import com.valrilix.qchat.android.ui.chat.view.MessagesPaddingDecoration
import com.valrilix.qchat.android.ui.chat.view.StickHeaderItemDecoration
import com.valrilix.qchat.android.ui.databinding.FragmentQchatBinding
import com.valrilix.qchat.android.ui.util.ScreenUtils
import com.valrilix.qchat.android.ui.util.fadeOut
import com.valrilix.qchat.android.ui.util.setFragmentResultListener
import com.valrilix.qchat.android.ui.util.fadeIn
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.client.attachments.model.AttachmentExtension
import com.valrilix.qchat.client.messages.model.Attachment
import com.valrilix.qchat.client.util.PlatformFile
import com.valrilix.qchat.viewmodel.ChatEffect
import com.valrilix.qchat.viewmodel.ChatState.StatusBanner
import com.valrilix.qchat.viewmodel.ChatViewModel
import com.valrilix.qchat.viewmodel.LoadingError
import com.valrilix.qchat.viewmodel.MessageAction
import com.valrilix.qchat.viewmodel.factory.ChatViewModelFactory
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.math.abs
import qchat.R

/**
 * client feeds the attachment image fetcher and the preview fragment. allowHardwareBitmaps is
 * applied both to the whole ImageLoader and again to each reply preview request.
 */
class QChatFragment(
    private val client: ChatClient,
    chatViewModelFactory: ChatViewModelFactory,
    private val allowHardwareBitmaps: Boolean
) : Fragment(R.layout.fragment_qchat) {

    /**
     * Fragments recreated by the system need a no-argument constructor. This one builds the
     * defaults from ChatClient.getClient(): a view model factory with a page size of 20, and
     * hardware bitmaps turned on.
     */
    constructor() : this(
        ChatClient.getClient(),
        ChatViewModelFactory(client = ChatClient.getClient(), messagePageSize = 20),
        true
    )

    /**
     * Starts with an empty message, an empty reply uid and an empty file list. clear() swaps in a
     * new files list instead of emptying the old one, so any reference taken earlier, such as the
     * list inside a sent action, keeps its contents.
     */
    private val draftHolder: DraftState by lazy { DraftState("", "") }

    /**
     * Built on first use, so it needs an attached context at that moment. The fetcher factory is
     * registered for the ImageRequest data type, so only those requests load through the client.
     * Other data, such as the drawable resource id used by setReplyAttachmentPreview, goes through
     * Coil's default handling.
     */
    private val imageLoader: ImageLoader by lazy {
        ImageLoader.Builder(requireContext())
            .components {
                add(
                    AttachmentImageFetcherFactory(
                        requireContext(), client
                    ),
                    ImageRequest::class.java
                )
            }
            .allowHardware(allowHardwareBitmaps)
            .build()
    }
    /**
     * Used only by imagesList. The dimension is read again on every layout pass, which requires
     * the fragment to be attached while that list lays out.
     */
    private val marginDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Only the left offset is set; the other edges keep zero, so items are spaced from
            // each other but not from the top or bottom.
            outRect.left = requireContext().resources
                .getDimensionPixelSize(R.dimen.qchat_attachments_selection_gallery_item_margin)
        }
    }

    private var _binding: FragmentQchatBinding? = null

    /**
     * Valid only from onCreateView until _binding is nulled in onDestroyView. Reading it outside that
     * window throws a NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Stays null until the first state emission. Until then the attach button passes null to the
     * selection fragment.
     */
    private var attachmentExtensions: List<AttachmentExtension>? = null

    /**
     * Assigned in attachmentsForSave just before a picker launches, and read in saveAttachments
     * when the picker returns. Reading it before any save was started throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentlySavingAttachments: List<Attachment>

    /**
     * Scoped to this fragment and created through the factory given to the constructor, so it
     * outlives view recreation but not the fragment itself.
     */
    private val chatViewModel: ChatViewModel by viewModels { chatViewModelFactory }

    private lateinit var imagesAdapter: ImagesAdapter
    private lateinit var filesAdapter: FilesAdapter
    private lateinit var chatAdapter: ChatItemsAdapter
    private lateinit var stickHeaderDecoration: StickHeaderItemDecoration
    private lateinit var container: ViewGroup
    /**
     * True whenever the last adapter item is not visible. It is recomputed on every scroll and
     * read by the insertion observer to decide whether to follow new messages.
     */
    private var userScrolling: Boolean = false
    /**
     * Set by a ChatEffect.NoEffect, then reset by the next insertion callback, so it affects
     * exactly one insertion.
     */
    private var autoScrolling = false

    /**
     * At most one dialog of each kind exists. Each reference is set back to null only from its
     * buttons, so a non-null value means a dialog has already been built.
     */
    private var loadErrorDialog: AlertDialog? = null
    private var errorDialog: AlertDialog? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. CreateDocument receives the suggested file name and returns
     * null when the user cancels.
     */
    private val saveFileLauncher =
        registerForActivityResult(ActivityResultContracts.CreateDocument()) {
            saveAttachments(it)
        }

    /**
     * Used when several attachments are saved together: the user picks a directory instead of a
     * single file.
     */
    private val saveTreeLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) {
            saveAttachments(it)
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container is kept because openAttachment adds the preview fragment into
        // container.id. Without a parent view, that call would have no target, so inflation fails
        // early instead.
        this.container = container ?:
        throw IllegalArgumentException("No container associated with this fragment")
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentQchatBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters. setupRecyclerView builds the adapters that setupUi assigns to the lists,
     * and collection starts last, once every view is configured.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupUi()
        registerAttachmentsResult()
        observeViewModel()
    }

    /**
     * A null error does nothing. UnknownError wins over the others: it closes any open load-error
     * dialog and shows the general dialog unless it is already up. Any other error shows the load
     * dialog only if neither dialog is showing. For example, a ServerError that arrives while the
     * general dialog is open is ignored.
     */
    private fun handleChatError(error: LoadingError?) {
        error?.let { loadingError ->
            when (loadingError) {
                is LoadingError.UnknownError -> {
                    if (loadErrorDialog?.isShowing == true) {
                        loadErrorDialog?.dismiss()
                        loadErrorDialog = null
                    }
                    if (errorDialog?.isShowing != true) showErrorDialog()
                }
                else -> {
                    if (loadErrorDialog?.isShowing != true && errorDialog?.isShowing != true) {
                        showLoadErrorDialog(loadingError)
                    }
                }
            }
        }
    }

    /**
     * The dialog is built only when none exists. Its button lambda captures the error passed in
     * here, so later errors do not change what the button requests. Because it is not cancelable,
     * only the button closes it.
     */
    private fun showLoadErrorDialog(error: LoadingError) {
        if (loadErrorDialog == null) {
            loadErrorDialog = MaterialAlertDialogBuilder(
                requireContext(),
                R.style.QChatErrorDialogStyle
            ).apply {
                setTitle(R.string.qchat_load_messages_error_dialog_title)
                setMessage(R.string.qchat_load_messages_error_dialog_message)
                setCancelable(false)
                // ServerError and ParseError force-load the next page, and every other error asks
                // for earlier messages. Retry and then ClearMessages follow in that order. Nulling
                // the reference lets the next error build a fresh dialog.
                setPositiveButton(R.string.update) { _, _ ->
                    when (error) {
                        is LoadingError.ServerError, is LoadingError.ParseError -> {
                            chatViewModel.sendAction(
                                MessageAction.GetNextMessages(
                                    forceLoading = true
                                )
                            )
                        }
                        else -> {
                            chatViewModel.sendAction(MessageAction.GetPreviousMessages())
                        }
                    }
                    chatViewModel.sendAction(MessageAction.Retry)
                    chatViewModel.sendAction(MessageAction.ClearMessages)
                    loadErrorDialog = null
                }
            }.create()
            loadErrorDialog?.show()
        }
    }


    /**
     * Fallback used when the reply preview fails to load. CENTER leaves the small placeholder icon
     * unscaled instead of cropping it to fill the view.
     */
    private fun clearAttachmentImage() {
        binding.replyAttachment.run {
            background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_reply_empty_image)
            setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_small_empty_image
                )
            )
            scaleType = ImageView.ScaleType.CENTER
        }
    }

    /**
     * One attachment shows its own preview model; any other count shows a generic attachment
     * drawable. For example, three attachments give the icon. The only caller passes a non-empty
     * list.
     */
    private fun setReplyAttachmentPreview(attachments: List<Attachment>) {

        val preview = when (attachments.size) {
            1 -> attachments.first().attachmentPreviewModel(true)
            else -> R.drawable.ic_message_attachment_dark
        }

        binding.replyAttachment.run {
            // Set before the request so it overrides a CENTER left behind by an earlier failed
            // load.
            scaleType = ImageView.ScaleType.CENTER_CROP

            // The request is enqueued asynchronously and targets this view. The corner radius
            // comes from a dimension already in pixels. Only the error callback acts; the others
            // are empty.
            imageLoader.enqueue(
                CoilImageRequest.Builder(requireContext())
                    .data(preview)
                    .allowHardware(allowHardwareBitmaps)
                    .transformations(
                        RoundedCornersTransformation(
                            requireContext().resources.getDimension(
                                R.dimen.qchat_message_reply_attachment_preview_corner_radius
                            )
                        )
                    )
                    .target(this)
                    .listener(
                        onError = { _, _ ->
                            clearAttachmentImage()
                        },
                        onSuccess = { _, _ -> },
                        onCancel = { _ -> },
                        onStart = { _ -> }
                    )
                    .build()
            )
        }
    }

    /**
     * One scroller instance is reused for every jump, and scrollToPositionSmooth overwrites its
     * target position each time.
     */
    private val smoothScroller: CenterSmoothScroller by lazy {
        CenterSmoothScroller(context)
    }

    /**
     * Starts through the layout manager, so it uses the centering behaviour of
     * CenterSmoothScroller rather than RecyclerView's default smooth scroll.
     */
    private fun scrollToPositionSmooth(value: Int) {
        smoothScroller.targetPosition = value
        binding.messagesList.layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * A null typing flag is treated as not typing; the nickname is passed on even when null.
     */
    private fun updateOperatorTyping(isTyping: Boolean?, operator: String?) {
        with(binding.typingView) {
            operatorNickname = operator
            setOperatorTyping(isTyping ?: false)
        }
    }

    /**
     * The whole draft list controls filesList visibility and the send button. The images and files
     * adapters each get a filtered copy. A file whose metadata is null lands in neither adapter,
     * because both `null == true` and `null == false` are false.
     */
    private fun refreshAttachmentLists() {
        val fileList: MutableList<PlatformFile> = draftHolder.files

        binding.filesList.isVisible =
            fileList.isNotEmpty()
        binding.sendButton.isEnabled =
            binding.messageInput.text.isNullOrEmpty().not() || fileList.isNotEmpty()

        imagesAdapter.submitList(fileList.filter { it.getMetaData()?.isImage() == true })
        filesAdapter.submitList(fileList.filter { it.getMetaData()?.isImage() == false })
    }

    /**
     * Returns true only if at least one character is neither a space nor a newline. For example, "
     * \n" gives false, while a lone tab gives true. The non-null assertion runs only after the
     * null check has passed.
     */
    private fun isNotBlankInput(input: CharSequence?): Boolean {
        return input.isNullOrEmpty()
            .not() && input!!.any { it != ' ' && it != '\n' }
    }

    /**
     * A null list is ignored. Otherwise the files are appended to the draft, whatever is already
     * there, and the lists are redrawn. This runs on every state emission that carries
     * attachmentsToMessage.
     */
    private fun appendAttachments(fileList: List<PlatformFile>?) {
        when (fileList != null) {
            true -> {
                draftHolder.files.addAll(fileList)
                refreshAttachmentLists()
            }
            false -> {
            }
        }
    }

    /**
     * While loading, the whole block is skipped, so the list keeps its previous contents. A null
     * or empty list shows the placeholder instead of the list.
     */
    private fun renderMessages(
        items: List<ChatItem>?,
        isLoading: Boolean?
    ) {
        with(binding) {
            if (isLoading == true) return@with
            if (items.isNullOrEmpty()) {
                placeholder.isVisible = true
                messagesList.isVisible = false
            } else {
                placeholder.isVisible = false
                messagesList.isVisible = true

                // The callback runs after the diff has been applied. That redraws the draft lists
                // only when files are pending.
                chatAdapter.submitList(items) {
                    if (draftHolder.files.isNotEmpty()) refreshAttachmentLists()
                }

                // Re-checks, after each non-empty render, whether the scroll-down button should be
                // visible.
                observeScrollPosition()
            }
        }
    }

    /**
     * Resets text, reply uid and files, then redraws so the draft lists hide and the send button
     * is disabled.
     */
    private fun clearDraft() {
        draftHolder.clear()
        refreshAttachmentLists()
    }

    /**
     * Shown only when the socket is known to be closed (false, not null) and there is no loading
     * error, so the banner never competes with the error dialogs.
     */
    private fun updateConnectingBanner(isSocketOpen: Boolean?, clientError: LoadingError?) {
        binding.connectingEvent.isVisible =
            isSocketOpen == false && clientError == null
    }

    /**
     * Maps each banner variant to an icon and a text. Only HiddenBanner hides the banner; any
     * unlisted variant leaves it as it is.
     */
    private fun updateStatusBanner(status: StatusBanner) {
        binding.run {
            when (status) {
                is StatusBanner.HiddenBanner -> statusBanner.isVisible = false

                is StatusBanner.ActiveBanner -> {
                    showPendingOrErrorStatus(
                        binding,
                        getString(R.string.status_opening_file),
                        getString(R.string.status_openfile_error),
                        status
                    )
                }

                is StatusBanner.UploadingBanner -> {
                    // The count selects the plural form and also fills the format argument. For
                    // example, 3 picks the form for 3 and substitutes 3 into the text.
                    showPendingOrErrorStatus(
                        binding,
                        resources.getQuantityString(
                            R.plurals.status_saving_files,
                            status.attachmentsCount,
                            status.attachmentsCount
                        ),
                        resources.getQuantityString(
                            R.plurals.status_savefiles_error,
                            status.attachmentsCount
                        ),
                        status
                    )
                }

                is StatusBanner.AttachingBanner -> {
                    // getQuantityText keeps any styling in the resource, and no format arguments
                    // are applied.
                    showStatusMessage(
                        binding,
                        R.drawable.ic_status_success,
                        resources.getQuantityText(
                            R.plurals.status_saved_files,
                            status.attachmentsCount
                        )
                    )
                }

                is StatusBanner.DismissedBanner -> showStatusMessage(
                    binding,
                    R.drawable.ic_status_success,
                    getString(R.string.qchat_status_copy_message_text)
                )

                is StatusBanner.FailedBanner -> showStatusMessage(
                    binding,
                    R.drawable.ic_status_error,
                    resources.getString(
                        R.string.qchat_status_add_attachments_limit_reached, 10
                    )
                )

                else -> {}
            }
        }
    }

    /**
     * IN_PROGRESS shows the pending icon and text; any other progress value shows the error pair.
     * The binding parameter shadows the fragment's property.
     */
    private fun showPendingOrErrorStatus(
        binding: FragmentQchatBinding,
        pendingStatus: String,
        errorStatus: String,
        status: StatusBanner
    ) = binding.run {
        if (status.progress == StatusBanner.Progress.IN_PROGRESS) {
            statusImage.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_status_pending
                )
            )
            statusText.text = pendingStatus
        } else {
            statusImage.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_status_error
                )
            )
            statusText.text = errorStatus
        }
        statusBanner.isVisible = true
    }

    /**
     * Sets the icon and text and reveals the banner. Nothing here hides it again; that happens
     * only when a later state carries HiddenBanner.
     */
    private fun showStatusMessage(
        binding: FragmentQchatBinding,
        @DrawableRes imageRes: Int,
        text: CharSequence
    ) = binding.run {
        statusImage.setImageDrawable(AppCompatResources.getDrawable(requireContext(), imageRes))
        statusText.text = text
        statusBanner.isVisible = true
    }

    /**
     * Creates the three adapters and the list decorations. PrefetchController sends
     * GetPreviousMessages and GetNextMessages as the user nears the ends of the list.
     */
    private fun setupRecyclerView() {
        chatAdapter = ChatItemsAdapter(
            imageLoader = imageLoader,
            chatItemEvent = ::handleUiEvent,
            prefetchHandler =
                PrefetchController(
                    triggerPreviousFetch = {
                        chatViewModel.sendAction(
                            MessageAction.GetPreviousMessages()
                        )
                    },
                    triggerNextFetch = { _ ->
                        chatViewModel.sendAction(
                            MessageAction.GetNextMessages()
                        )
                    }
                )
        )
        // After an insertion, itemCount already includes the new items. If autoScrolling was
        // armed, the list scrolls to the end. Otherwise, when the user is at the bottom and
        // exactly one item was added last, it follows that item. For example, with 10 items after
        // inserting one at index 9, 9 == 10 - 1, so it scrolls to 10.
        chatAdapter.registerAdapterDataObserver(object :
                RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(
                    positionStart: Int,
                    itemCount: Int
                ) = with(binding.messagesList) {
                    if (autoScrolling) {
                        smoothScrollToPosition(chatAdapter.itemCount + 1)
                    } else if (userScrolling.not() && positionStart == chatAdapter.itemCount - 1) {
                        smoothScrollToPosition(positionStart + 1)
                    }
                    // Cleared after every insertion, so one NoEffect causes at most one
                    // auto-scroll.
                    autoScrolling = false
                }
            })
        // Removing a preview deletes that file from the draft and redraws both lists and the send
        // button.
        imagesAdapter = ImagesAdapter(
            imageLoader = imageLoader,
            onCleanListener = {
                draftHolder.files.remove(it)
                refreshAttachmentLists()
            }
        )
        filesAdapter = FilesAdapter {
            draftHolder.files.remove(it)
            refreshAttachmentLists()
        }

        // Decorations draw in the order they are added, so the sticky header is drawn after the
        // padding decoration. Its reference is kept in a field.
        with(binding.messagesList) {
            addItemDecoration(MessagesPaddingDecoration(requireActivity()))
            stickHeaderDecoration = StickHeaderItemDecoration(
                ChatStickHeaderListener(
                    requireActivity(), chatAdapter
                )
            )
            addItemDecoration(stickHeaderDecoration)
        }
    }

    /**
     * Two independent coroutines tied to the view lifecycle. repeatOnLifecycle cancels collection
     * below STARTED and restarts it on return, so no binding access outlives the view.
     */
    private fun observeViewModel() {

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emission runs all the renderers in this order. Messages are drawn before
                // the error handling, and the supported extensions are stored before attachments
                // are appended.
                chatViewModel.viewState.collect {
                    renderMessages(it.chatItems, it.loading)
                    updateOperatorTyping(it.isOperatorTyping, it.operatorNickname)
                    updateConnectingBanner(it.isSocketConnected, it.loadingError)
                    updateStatusBanner(it.statusBannerState)
                    handleChatError(it.loadingError)
                    attachmentExtensions = it.supportedExtensions
                    appendAttachments(it.attachmentsToMessage)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                chatViewModel.events.collect {
                    handleOneOffEvent(it)
                }
            }
        }
    }

    /**
     * The cast relies on setupUi having installed a CenterScrollLayoutManager; any other manager
     * would throw ClassCastException.
     */
    private fun scrollToCenter(value: Int) {
        with(binding) {
            val layoutManager = messagesList.layoutManager as CenterScrollLayoutManager
            layoutManager.scrollToPositionCentered(value)
        }
    }

    /**
     * Only the four image and attachment message kinds are handled; anything else returns.
     * position indexes the full attachment list. Image previews get only the images, so the index
     * is found again by uid. For example, [pdf, A, B] at position 2 becomes [A, B] at index 1.
     */
    private fun openAttachment(message: MessageItem, position: Int) {

        val attachments = when (message) {
            is OutgoingImageMessageItem -> listOf(message.attachment)
            is OutgoingAttachmentsMessageItem -> message.attachments
            is IncomingImageMessageItem -> listOf(message.attachment)
            is IncomingAttachmentsMessageItem -> message.attachments
            else -> return
        }

        val attachment = attachments[position]
        if (attachment.isImage) {
            with(
                attachments.filter { it.isImage }
            ) {
                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .add(
                        container.id,
                        AttachmentsPreviewFragment
                            .newInstance(
                                client = client,
                                attachments = this,
                                nickname = message.reply?.nickName,
                                date = message.date,
                                index = this.indexOfFirst { it.uid == attachment.uid }
                            )
                    )
                    .addToBackStack("AttachmentsPreviewFragment")
                    .commit()
            }
        } else {
            // Non-image files are handed to the view model; the answer arrives later as a
            // ChatEffect.OpenDocument.
            chatViewModel.sendAction(MessageAction.OpenDocument(attachment))
        }
    }

    /**
     * Hides the reply block and empties the uid, so the next toAction sends no reply target.
     */
    private fun clearReply() {
        bindReplyBlock(null)
        draftHolder.replyOnUid = ""
    }

    /**
     * Receives every adapter callback and turns it into a navigation, clipboard or view-model
     * action. Events not listed here are ignored.
     */
    private fun handleUiEvent(chatEvent: ChatEvent) {
        when (chatEvent) {

            is ChatEvent.MessageSelected -> setReply(chatEvent.message)

            is ChatEvent.MessageAt -> openAttachment(chatEvent.message, chatEvent.index)

            is ChatEvent.AttachmentClick -> {
                chatViewModel.sendAction(
                    MessageAction.DeleteAttachment(
                        chatEvent.message.uid,
                        chatEvent.attachment.uid
                    )
                )
            }

            is ChatEvent.Reply -> {
                chatViewModel.sendAction(
                    MessageAction.SendMessage(
                        chatEvent.reply,
                        ""
                    )
                )
            }

            is ChatEvent.Attachments -> attachmentsForSave(chatEvent)

            is ChatEvent.ReplyUid -> scrollToMessageById(chatEvent.replyUid)

            is ChatEvent.Text -> {
                // Copies the text to the primary clip, then sends CancelEdit.
                val clipboard =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        "label",
                        chatEvent.text
                    )
                )
                chatViewModel.sendAction(MessageAction.CancelEdit)
            }

            is ChatEvent.ScrollState -> {
                // While scrolling is disabled, the list swallows all touches
                binding.messagesList.setOnTouchListener(
                    if (!chatEvent.isScrollEnabled) View.OnTouchListener { _, _ ->
                        true
                    }
                    else {
                        // A null listener restores normal touch handling.
                        null
                    }
                )
            }

            is ChatEvent.Empty -> {
                chatViewModel.sendAction(MessageAction.Dismiss)
            }

            else -> {}
        }
    }

    /**
     * The list is stored before launching so saveAttachments can read it when the picker returns.
     * More than one attachment opens a directory picker with no initial location; a single
     * attachment opens a create-document picker with its name suggested.
     */
    private fun attachmentsForSave(chatEvent: ChatEvent.Attachments) {
        currentlySavingAttachments = chatEvent.attachments
        with(chatEvent.attachments) {
            when (size > 1) {
                true -> saveTreeLauncher.launch(null)
                false -> saveFileLauncher.launch(first().name)
            }
        }
    }

    /**
     * OpenDocument opens a chooser for an ACTION_VIEW intent. NoEffect arms autoScrolling, so the
     * next insertion scrolls to the bottom.
     */
    private fun handleOneOffEvent(oneOffEvent: ChatEffect) {
        when (oneOffEvent) {
            is ChatEffect.OpenDocument -> {
                // The read grant lets the chosen app open the URI built from the file path.
                val openFileIntent = Intent(Intent.ACTION_VIEW, Uri.parse(oneOffEvent.file.path)).apply {
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }
                startActivity(Intent.createChooser(openFileIntent, oneOffEvent.title))
            }

            ChatEffect.NoEffect -> autoScrolling = true
        }
    }

    /**
     * Shows the message in the reply block and records its uid, which toAction sends with the next
     * message.
     */
    private fun setReply(message: MessageItem) {
        bindReplyBlock(message)
        draftHolder.replyOnUid = message.uid
    }

    /**
     * A null URI means the picker was cancelled, and nothing is sent. The application context
     * keeps the PlatformFile from holding on to this fragment.
     */
    private fun saveAttachments(uri: Uri?) {
        when (uri != null) {
            true -> {
                chatViewModel.sendAction(
                    MessageAction.SaveAttachments(
                        currentlySavingAttachments,
                        PlatformFile(uri, requireContext().applicationContext)
                    )
                )
            }
            false -> {}
        }

    }

    /**
     * If the message is loaded, the distance from the first visible position picks the motion. For
     * example, with the first visible at 10, target 80 gives 70 > 50, an instant centered jump;
     * target 40 gives 30, a smooth scroll.
     */
    private fun scrollToMessageById(messageId: String) {
        with(binding) {
            val position = chatAdapter.findPositionById(messageId)
            if (position != RecyclerView.NO_POSITION) {
                val layoutManager = messagesList.layoutManager as CenterScrollLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                when (abs(firstVisibleItemPosition - position) > SCROLL_THRESHOLD) {
                    true -> scrollToCenter(position)
                    false -> scrollToPositionSmooth(position)
                }

                // Reached only once the message is found, so the spinner shown by an earlier
                // not-found pass is hidden here.
                progress.isVisible = false
                scrollDown.fadeIn()
                chatViewModel.sendAction(MessageAction.SelectAttachments)
            }
            else {
                // The message is not loaded yet, request older messages up to it
                progress.isVisible = true
                chatViewModel.sendAction(MessageAction.GetPreviousMessages(messageId))
            }
        }
    }

    /**
     * Shows the scroll-down button while the last item is not visible. For example, with 20 items
     * and the last visible at 17, 17 < 19 shows it.
     */
    private fun observeScrollPosition() {
        val layoutManager = binding.messagesList.layoutManager as LinearLayoutManager
        viewLifecycleOwner.lifecycleScope.launch {
            binding.scrollDown.isVisible =
                layoutManager.findLastVisibleItemPosition() < chatAdapter.itemCount - 1
        }
    }

    /**
     * The back arrow finishes the whole host activity rather than popping this fragment.
     */
    private fun setupToolbar(toolbar: MaterialToolbar) {
        with(toolbar) {
            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener {
                activity?.finish()
            }
        }
    }

    /**
     * Passing null hides the block. The user label is the nickname for incoming messages and the
     * "you" string otherwise. Blank text with attachments becomes a pluralized file count; blank
     * text without attachments becomes empty. A null item or null text leaves the text null.
     */
    private fun bindReplyBlock(messageItem: MessageItem?) {
        binding.replyBlock.isVisible = messageItem != null

        binding.replyUser.text =
            (messageItem as? IncomingMessageItem)?.nickname
                ?: getString(R.string.you)


        val attachments = when (messageItem) {
            is OutgoingImageMessageItem -> listOf(messageItem.attachment)
            is OutgoingAttachmentsMessageItem -> messageItem.attachments
            is IncomingImageMessageItem -> listOf(messageItem.attachment)
            is IncomingAttachmentsMessageItem -> messageItem.attachments
            else -> emptyList()
        }

        val showAttachment = attachments.isNotEmpty()

        // The double negation leaves the value unchanged, so the thumbnail is visible exactly when
        // there are attachments.
        binding.replyAttachment.isVisible = showAttachment.not().not()

        if (showAttachment)
            setReplyAttachmentPreview(attachments)

        binding.replyTextView.text =
            messageItem?.text?.let {
                if (it.isBlank()) {
                    when (attachments.isEmpty()) {
                        true -> ""
                        false -> ScreenUtils.pluralizeFiles(
                            requireContext(),
                            attachments.size,
                            R.string.qchat_one_file,
                            R.string.qchat_two_files,
                            R.string.qchat_multiple_files
                        )
                    }
                } else {
                    it
                }
            }
    }

    /**
     * Assigns the adapters built in setupRecyclerView, which must already have run, and wires
     * every control on the screen.
     */
    private fun setupUi() {
        with(binding) {
            setupToolbar(toolbar)

            with(messagesList) {
                adapter = chatAdapter
                // stackFromEnd anchors a short list to the bottom, so the newest messages sit next
                // to the input.
                val manager = CenterScrollLayoutManager(context, RecyclerView.VERTICAL, false).apply {
                    stackFromEnd = true
                }
                layoutManager = manager
                setHasFixedSize(true)
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Recomputed on every scroll, including programmatic ones, so an automatic
                        // scroll to the end also resets it to false.
                        userScrolling = manager.findLastVisibleItemPosition() < chatAdapter.itemCount - 1
                    }
                })
            }

            with(imagesList) {
                adapter = imagesAdapter
                addItemDecoration(marginDecoration)
            }

            with(filesList) {
                adapter = filesAdapter
            }

            // Only non-image extension names are passed. When no state has arrived yet, the chain
            // yields null and that null is passed.
            attachButton.setOnClickListener {
                attachmentExtensions?.filter { it.isImage.not() }?.map { it.name }?.toTypedArray().let {
                    AttachmentsSelectFragment.show(childFragmentManager, it)
                }
            }

            sendButton.setOnClickListener {
                // Text made only of spaces and newlines becomes "". Because message is then ""
                // rather than null, toAction sends SendMessage with empty text when no files are
                // attached.
                draftHolder.message = messageInput.text.toString().isBlankText()
                messageInput.setText("")
                // The action is built before clearDraft. Since clear() swaps in a new list, the
                // files captured by the action keep their contents.
                chatViewModel.sendAction(draftHolder.toAction())
                bindReplyBlock(null)
                clearDraft()
            }

            // The distance is measured from the first visible position to the end. For example,
            // with 200 items and the first visible at 120, 80 > 50 gives an instant jump to the
            // last item.
            scrollDown.setOnClickListener {
                val layoutManager = messagesList.layoutManager as CenterScrollLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Far jumps are instant, short ones are animated
                when (abs(chatAdapter.itemCount - firstVisibleItemPosition) > SCROLL_THRESHOLD) {
                    true -> messagesList.scrollToPosition(chatAdapter.itemCount - 1)
                    false -> messagesList.smoothScrollToPosition(chatAdapter.itemCount)
                }

                scrollDown.fadeOut()
                countUnreadMessages.fadeOut()
            }

            cancelReplyButton.setOnClickListener {
                clearReply()
            }

            // Starts disabled until text is typed or files are attached.
            sendButton.isEnabled = false
            messageInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Whitespace-only text does not enable the button, but any pending image or
                    // file does.
                    sendButton.isEnabled =
                        isNotBlankInput(s) || imagesAdapter.itemCount > 0 || filesAdapter.itemCount > 0
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }
    }

    // Only spaces and line breaks count as blank here
    private fun String.isBlankText(): String {
        // Tabs and other whitespace are kept, so "\t" comes back unchanged. An empty string
        // returns "", since all() is true for no characters.
        return if (all { it == ' ' || it == '\n' })
            ""
        else
            this
    }

    /**
     * Built only when none exists and not cancelable. Update sends a forced GetNextMessages, then
     * ClearMessages, then Retry. Close finishes the activity.
     */
    private fun showErrorDialog() {
        if (errorDialog == null) {
            errorDialog =
                MaterialAlertDialogBuilder(requireContext(), R.style.QChatErrorDialogStyle)
                    .apply {
                        setTitle(R.string.qchat_error_dialog_title)
                        setMessage(R.string.qchat_error_dialog_message)
                        setCancelable(false)
                        setPositiveButton(R.string.update) { _, _ ->
                            chatViewModel.sendAction(
                                MessageAction.GetNextMessages(
                                    forceLoading = true
                                )
                            )
                            chatViewModel.sendAction(MessageAction.ClearMessages)
                            chatViewModel.sendAction(MessageAction.Retry)
                            errorDialog = null
                        }
                        setNegativeButton(R.string.close) { _, _ ->
                            errorDialog = null
                            requireActivity().finish()
                        }
                    }.create()
            errorDialog?.show()
        }
    }

    /**
     * Any binding access after this point throws, which is why the collectors are tied to
     * viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Listens for the selection fragment's result. The parcelable array is cast to Array<Uri>, and
     * each URI is wrapped with the application context before AddAttachmentsToMessage is sent.
     */
    private fun registerAttachmentsResult() {
        setFragmentResultListener("ATTACHMENTS_SELECT_REQUEST") { _, bundle ->
            val selectedAttachments = bundle.getParcelableArray(
                "SELECTED_ATTACHMENTS"
            ) as Array<Uri>
            chatViewModel.sendAction(
                MessageAction.AddAttachmentsToMessage(
                    selectedAttachments.map {
                        PlatformFile(
                            it,
                            requireContext().applicationContext
                        )
                    }
                )
            )
        }
    }


    companion object {
        /**
         * Counted in adapter positions; both scroll-down and scroll-to-reply switch from smooth to
         * instant scrolling beyond it.
         */
        private const val SCROLL_THRESHOLD = 50
    }

    /**
     * Mutable draft shared by the send button, the reply handlers and the attachment callbacks.
     * files is replaced, not emptied, by clear().
     */
    class DraftState(
        var message: String?,
        var replyOnUid: String,
        var files: MutableList<PlatformFile> = mutableListOf()
    ) {

        /**
         * The non-null assertions are needed because a mutable property cannot be smart-cast. Text
         * with files becomes SendMessageWithAttachments; text alone becomes SendMessage. Null text
         * with files sends them with "". Null text and no files gives DummyAction.
         */
        fun toAction(): MessageAction {
            if (message != null) {
                return if (files.isNotEmpty()) {
                    MessageAction.SendMessageWithAttachments(files, message!!, replyOnUid)
                }  else {
                    MessageAction.SendMessage(message!!, replyOnUid)
                }
            } else {
                return if (files.isNotEmpty()) {
                    MessageAction.SendMessageWithAttachments(files, "", replyOnUid)
                }  else {
                    // сообщение пустое
                    MessageAction.DummyAction("\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u043f\u0443\u0441\u0442\u043e\u0435")
                }
            }
        }

        /**
         * message becomes "" rather than null, so a cleared draft never reaches the DummyAction
         * branch. Instead it yields SendMessage("", "").
         */
        fun clear() {
            message = ""
            replyOnUid = ""
            files = mutableListOf()
        }
    }
}
