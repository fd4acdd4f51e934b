/*
 * Shows a full-screen overlay of actions for a chat message: reply, copy and, when a save callback
 * is given, save. show sizes a cutout over the container. Once the anchor is attached, it
 * snapshots the anchor into a bitmap placed where the anchor sits, puts the action bar just below
 * it inside the container, and adds the overlay to the anchor's root view. A tap on an action or
 * on the overlay calls dismiss, which runs onDismiss, puts back the hardware bitmaps swapped out
 * for the snapshot, and detaches the overlay. The isShowing flag keeps dismiss from acting twice.
 */
package com.valrilix.qchat.android.ui.chat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import coil.drawable.CrossfadeDrawable
import com.valrilix.qchat.android.ui.databinding.MessageActionsBinding

internal class MessageActionsPopup(
    private val context: Context,
    onClickReplay: () -> Unit,
    onClickCopy: () -> Unit,
    onClickSave: (() -> Unit)?,
    private val onDismiss: () -> Unit
) {

    /**
     * Inflated once with no parent, so the same view tree is added on each show and removed on
     * each dismiss.
     */
    private val binding: MessageActionsBinding = MessageActionsBinding.inflate(
        LayoutInflater.from(context), null, false
    )

    /**
     * Set true only after the posted runnable has added the overlay, and reset in dismiss; dismiss
     * does nothing while it is false.
     */
    private var isShowing: Boolean = false
    /**
     * Maps each drawable whose hardware bitmap was replaced by a software copy to its original
     * bitmap, until restoreHardwareBitmaps puts it back.
     */
    private val hardwareBitmaps = mutableMapOf<BitmapDrawable, Bitmap>()

    init {
        binding.replyButton.setOnClickListener {
            onClickReplay()
            dismiss()
        }

        binding.copyButton.setOnClickListener {
            onClickCopy()
            dismiss()
        }

        // Without a save callback, both the save button and its divider are hidden, so only reply
        // and copy remain.
        if (onClickSave != null) {
            binding.saveButtonDivider.isVisible = true
            binding.saveButton.isVisible = true
            binding.saveButton.setOnClickListener {
                onClickSave.invoke()
                dismiss()
            }
        } else {
            binding.saveButton.isVisible = false
            binding.saveButtonDivider.isVisible = false
        }

        // A tap on the overlay that no button takes closes it.
        binding.root.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Gives each swapped drawable its original bitmap back, then empties the map so the next show
     * starts with nothing recorded.
     */
    private fun restoreHardwareBitmaps() {
        hardwareBitmaps.forEach { (drawable, bitmap) ->
            drawable.bitmap = bitmap
        }
        hardwareBitmaps.clear()
    }

    /**
     * The parent cast relies on isShowing being true only after show has added the root to the
     * anchor's root ViewGroup.
     */
    private fun dismiss() {
        if (isShowing) {
            onDismiss()
            restoreHardwareBitmaps()
            (binding.root.parent as ViewGroup).removeView(binding.root)
            isShowing = false
        }
    }

    // Hardware bitmaps can't be drawn on a software canvas, so they are swapped for
    // mutable copies until the popup is dismissed.
    private fun convertHardwareBitmaps(view: View) {
        // Only the end drawable of a Coil crossfade is handled; other ImageViews keep their
        // drawables as they are.
        if (view is ImageView && view.drawable is CrossfadeDrawable) {
            val crossfadeImage = (view.drawable as CrossfadeDrawable).end as BitmapDrawable
            if (crossfadeImage.bitmap.config == Bitmap.Config.HARDWARE) {
                // The original is recorded before it is replaced, so dismiss can restore it.
                hardwareBitmaps[crossfadeImage] = crossfadeImage.bitmap
                crossfadeImage.bitmap = crossfadeImage.bitmap
                    .copy(Bitmap.Config.ARGB_8888, true)
                crossfadeImage.bitmap.setHasAlpha(true)
            }
        } else if (view is ViewGroup) {
            // Recurses through the children, so images nested at any depth under the anchor are
            // converted.
            view.children.forEach { convertHardwareBitmaps(it) }
        }
    }

    /**
     * Does nothing if the view is not attached to a window. Otherwise it closes any overlay
     * already showing and posts the runnable to the view's message queue, marking the popup as
     * shown once the runnable has run.
     */
    private fun runWhenAttached(view: View, runnable: Runnable) {
        if (ViewCompat.isAttachedToWindow(view)) {
            dismiss()
            view.post {
                runnable.run()
                isShowing = true
            }
        }
    }

    /**
     * The container fixes the cutout's size and screen top and bounds where the action bar may go;
     * anchor is the message view that gets snapshotted.
     */
    fun show(anchor: View, container: View) {
        binding.cutout.apply {
            layoutParams.width = container.width
            layoutParams.height = container.height

            // Only the container's screen y is used; its x is not applied to the cutout.
            y = IntArray(2).apply {
                container.getLocationOnScreen(this)
            }[1].toFloat()

            requestLayout()
        }

        // Captured before posting, so the action bar and the snapshot both use the container's
        // screen top.
        val containerY = binding.cutout.y.toInt()
        runWhenAttached(anchor) {
            // An 8 dp margin in pixels, for example 24 at density 3.
            val dp8 = (8 * context.resources.displayMetrics.density).toInt()

            val anchorLoc = IntArray(2)
            anchor.getLocationOnScreen(anchorLoc)

            binding.messageActions.apply {
                // Clamping needs measuredWidth and measuredHeight, so if the bar has not been laid
                // out yet, the same math runs in a one-shot layout listener.
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    // The bar's left edge follows the anchor but stays 8 dp inside the container.
                    // For example, with anchor x 900, container width 1080, bar width 400 and dp8
                    // 24, the upper bound is 656, so x becomes 656.
                    x = anchorLoc[0]
                        .coerceIn(dp8, container.width - dp8 - measuredWidth).toFloat()
                    // The bar sits 8 dp below the anchor, clamped so it stays 8 dp inside the
                    // container's span on screen.
                    y = (anchorLoc[1] + anchor.height + dp8)
                        .coerceIn(
                            containerY + dp8,
                            containerY + container.height - dp8 - measuredHeight
                        )
                        .toFloat()
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removed first, so the position is applied on the first layout only.
                            view.removeOnLayoutChangeListener(this)
                            view.x = anchorLoc[0]
                                .coerceIn(dp8, container.width - dp8 - view.measuredWidth).toFloat()
                            view.y = (anchorLoc[1] + anchor.height + dp8)
                                .coerceIn(
                                    containerY + dp8,
                                    containerY + container.height - dp8 - view.measuredHeight
                                )
                                .toFloat()
                        }
                    })
                }
            }

            // The snapshot is placed over the anchor, with its y offset by the container's screen
            // top.
            binding.messageImage.x = anchorLoc[0].toFloat()
            binding.messageImage.y = anchorLoc[1].toFloat() - containerY

            val image = Bitmap.createBitmap(anchor.width, anchor.height, Bitmap.Config.ARGB_8888)
            // Must run before draw; the swapped copies stay in place until dismiss restores the
            // originals.
            convertHardwareBitmaps(anchor)
            anchor.draw(Canvas(image))
            binding.messageImage.layoutParams.width = anchor.width
            binding.messageImage.layoutParams.height = anchor.height
            binding.messageImage.setImageBitmap(image)

            (anchor.rootView as ViewGroup)
                .addView(binding.root)
        }
    }
}
