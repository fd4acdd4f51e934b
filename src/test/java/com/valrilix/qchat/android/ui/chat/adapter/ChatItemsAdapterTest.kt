/*
 * Checks what the adapters report when only an outgoing attachment's upload progress changes. Both
 * the chat list adapter and the per-message attachments adapter must report one changed row at
 * position 0 with a payload, rather than a removal and an insertion. events() registers its
 * observer after the first list is in place, so only the diff of the second submission is
 * recorded.
 */
package com.valrilix.qchat.android.ui.chat.adapter

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.chat.items.MessageState
import app.chat.items.OutgoingAttachmentsMessageItem
import coil.ImageLoader
import com.valrilix.qchat.client.messages.model.Attachment
import java.lang.reflect.Proxy
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J101: an outgoing attachment's upload progress reaches the chat list as an update of its own row. */
@RunWith(RobolectricTestRunner::class)
class ChatItemsAdapterTest {

    /**
     * A dynamic proxy implementing ImageLoader, which returns null from every call.
     */
    private val imageLoader = Proxy.newProxyInstance(ImageLoader::class.java.classLoader, arrayOf(ImageLoader::class.java)) { _, _, _ -> null } as ImageLoader

    private fun file(progress: Int) = Attachment(name = "a.pdf", extension = "pdf", uid = "f1", size = 10, uploadedAt = Date(0),
            progress = progress, imageHeight = null, imageWidth = null)

    /**
     * The message uid and the attachment uid stay the same across calls, so the differ treats the
     * two lists as one changed item, not a replaced one.
     */
    private fun message(progress: Int) = OutgoingAttachmentsMessageItem("m1", "hi", Date(0), null, false, MessageState.PENDING, null, null, listOf(file(progress)))

    // what the adapter tells its list, once the differ has committed the second list
    private fun events(adapter: RecyclerView.Adapter<*>, submit: (() -> Unit) -> Unit): List<String> {
        val seen = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { seen += "changed $positionStart $payload" }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { seen += "inserted $positionStart" }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { seen += "removed $positionStart" }
        })
        var done = false
        submit { done = true }
        // The differ diffs off the main thread and posts its result to the main looper. The loop
        // sleeps and drains the looper until the commit callback sets done.
        while (!done) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
        return seen
    }

    @Test
    fun uploadProgressUpdatesTheMessageRow() {
        val chat = ChatItemsAdapter(imageLoader, {}, PrefetchController(triggerPreviousFetch = {}, triggerNextFetch = {}))
        // This first list is submitted before events() registers its observer, so its insertion is
        // not among the recorded events.
        chat.submitList(listOf(message(10))) {}
        // The payload expected for the message row is the new attachment list, so the row receives
        // just the changed attachments.
        assertEquals(listOf("changed 0 ${listOf(file(40))}"), events(chat) { done -> chat.submitList(listOf(message(40)), done) })
    }

    @Test
    fun uploadProgressUpdatesTheAttachmentRow() {
        val attachments = MessageAttachmentsAdapter(imageLoader, {}, {})
        attachments.submitList(listOf(file(10)))
        // For the attachment row the payload is only the new progress, 40.
        assertEquals(listOf("changed 0 40"), events(attachments) { done -> attachments.submitList(listOf(file(40))) { done() } })
    }
}
