/*
 * Binds a result header item to a title, a subtitle and an image, and plays a short entry
 * animation the first time an item is shown. The views are looked up and given their typefaces
 * once in init, while performBind runs for each item and unbind stops any running animations when
 * the holder is released. An image click posts ExitViaImageEvent to the actor mailbox passed in at
 * construction. A subtitle click runs the bound item's own action. The item's isEnabled flag
 * decides whether the animation plays, and performBind clears it.
 */
package ru.mw.finalScreen.holders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.finalscreen.events.ExitViaImageEvent
import ru.mw.R
import ru.mw.actor.Actor
import ru.mw.finalScreen.model.events.base.MessageEvent
import ru.mw.finalScreen.model.events.view.ResultHeaderEvent
import ru.mw.postpay.adapter.animation.ViewAnimations
import ru.mw.utils.ui.TypefaceCache
import ru.mw.utils.ui.adapters.ViewHolder

class FinalScreenHeaderHolder(itemView: View, root: ViewGroup?, viewActorRef: Actor.Mailbox<MessageEvent>) : ViewHolder<ResultHeaderEvent>(itemView, root) {
    /**
     * Assigned in init, so these are non-null once the holder is constructed.
     */
    var title: TextView
    var subtitle: TextView
    var image: ImageView

    private fun sendImageClick(viewActorRef: Actor.Mailbox<MessageEvent>, view: View) {
        viewActorRef.send(ExitViaImageEvent())
    }

    private fun invokeSubtitleAction(item: ResultHeaderEvent?, view: View) {
        // Passes null to the action; if the item or its action is null, the click does nothing.
        item?.action?.accept(null)
    }

    private fun playImageAnimation(imageView: ImageView) {
        val animation = ViewAnimations.fadeAndScaleIn()
        // The animation is attached to the view and started at once, so it begins on the next
        // draw.
        imageView.setAnimation(animation)
        animation.start()


    }

    private fun playTextAnimation(view: TextView) {
        val animation = ViewAnimations.fadeInWithDuration(450)
        view.setAnimation(animation)
        animation.start()
    }

    init {
        title = itemView.findViewById(R.id.result_title)
        title.apply {
            typeface = TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_BOLD)
        }
        subtitle = itemView.findViewById(R.id.result_subtitle)
        subtitle.apply {
            typeface = TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO)
        }
        image = itemView.findViewById(R.id.result_image)
        // Set once in init because the mailbox stays the same for the holder's lifetime, unlike
        // the bound item.
        image.setOnClickListener({ view -> sendImageClick(viewActorRef, view) })
    }

    override fun performBind(item: ResultHeaderEvent?) {
        super.performBind(item)
        // The title view shows the item's message and the subtitle view shows the item's title.
        title.text = item?.message
        subtitle.text = item?.title
        // The listener is replaced on every bind so that it captures the current item rather than
        // an earlier one.
        subtitle.setOnClickListener({ view -> invokeSubtitleAction(item, view) })
        // A null iconRes leaves whatever image the view already holds from a previous bind.
        item?.iconRes?.apply { image.setImageResource(this) }
        // The entry animation is played only once per item
        if (item != null && item.isEnabled) {
            playImageAnimation(image)
            playTextAnimation(title)
            playTextAnimation(subtitle)
            // The flag is stored on the item, not the holder, so any later bind of the same item
            // skips the animation.
            item.isEnabled = false
        }
    }

    override fun unbind() {
        super.unbind()
        // Clears all three animations so a reused holder does not continue an animation started
        // for an earlier item.
        image.clearAnimation()
        title.clearAnimation()
        subtitle.clearAnimation()
    }

}
