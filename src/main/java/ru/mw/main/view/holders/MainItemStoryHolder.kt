/*
 * Shows one story cover in a list row. Each bind resets the row to a placeholder, then loads the
 * cover through Picasso. Only a successful load reveals the title, the gradient, the unviewed
 * border and the click handling. A successful load also records the story id as true in the shared
 * storiesMap, and isStoryWatched reads that map, so view analytics for a row fire only after its
 * cover has been shown. The shared OnScrollVisibilityTracker gets a new listener and a new check
 * predicate on every bind.
 */
package ru.mw.main.view.holders

import app.analytics6.MainScreenAnalytics
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Callback
import java.util.HashMap
import ru.mw.R
import ru.mw.main.view.OnScrollVisibilityTracker
import ru.mw.stories.model.StoryWithStatusDto
import ru.mw.stories.model.selectImageUrl
import ru.mw.utils.ImageLoader
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.utils.ui.setHtmlText
import ru.mw.utils.ui.setVisible

class MainItemStoryHolder(
    itemView: View,
    root: ViewGroup,
    val analyticsAggregator: MainScreenAnalytics,
    val storiesMap: HashMap<Long, Boolean>,
    private val storyVisibilityTracker: OnScrollVisibilityTracker,
    val clickListener: (storyId: Long) -> Unit
) : ViewHolder<StoryWithStatusDto>(itemView, root) {

    // Tag for the image requests of this holder, so a rebind can cancel the previous load
    private val lock = Any()

    private val placeholder: View = itemView.findViewById(R.id.placeholder)
    private val image: ImageView = itemView.findViewById(R.id.image)
    private val border: View = itemView.findViewById(R.id.border)
    private val title: TextView = itemView.findViewById(R.id.title)
    private val gradient: View = itemView.findViewById(R.id.gradient)

    override fun performBind(data: StoryWithStatusDto) {
        super.performBind(data)
        // Cancels any load still running from a previous bind, so its callback cannot reveal old
        // content on this recycled row.
        ImageLoader.getPicasso().cancelTag(lock)
        placeholder.setVisible(true)
        title.setVisible(false)
        gradient.setVisible(false)
        border.setVisible(false)
        // The row is not clickable until the cover loads; onSuccess sets the listener again.
        itemView.setOnClickListener(null)

        // The listener tracks a view only when the row is visible and its cover has already
        // loaded. The false it returns goes back to the tracker.
        storyVisibilityTracker.addTrackedListener(adapterPosition) { _: Int, visible: Boolean ->
            if (visible && isStoryWatched()) {
                analyticsAggregator.trackStoryView(data.story.getIdValue())
            }
            false
        }
        storyVisibilityTracker.startVisibilityCheck {
            isStoryWatched()
        }
        // If no URL is selected for this context, nothing is loaded and the row stays a
        // non-clickable placeholder.
        val imageUrl = data.story.getCoverValue().getImageValue()
        val imageDto = imageUrl.selectImageUrl(itemView.context)
        if (imageDto != null) {
            loadImage(imageDto, data, image)
        }
    }

    private fun loadImage(imageDta: String, data: StoryWithStatusDto, view: ImageView) {
        ImageLoader.getPicasso()
            .load(Uri.parse(imageDta))
            .tag(lock)
            .into(
                view,
                object : Callback {
                    override fun onSuccess() {
                        placeholder.setVisible(false)
                        title.setVisible(true)
                        gradient.setVisible(true)
                        // The border is shown only for stories not yet viewed.
                        border.setVisible(!data.viewed)
                        title.setHtmlText(data.story.getCoverValue().getTitleValue(), false)
                        gradient.setBackground(createGradientDrawable())
                        itemView.setOnClickListener {
                            clickListener.invoke(data.story.getIdValue())
                            analyticsAggregator.trackStoryClick(data.story.getIdValue())
                        }
                        // Marks this id as loaded, so isStoryWatched returns true for it, also in
                        // other holders that share the same map.
                        storiesMap[data.story.getIdValue()] = true
                    }

                    // A failed load leaves the row in the placeholder state set in performBind.
                    override fun onError(e: Exception?) {
                    }
                },
            )
    }

    /**
     * Fades from transparent at the top to a dark tint at the bottom, behind the title.
     */
    private fun createGradientDrawable(): GradientDrawable {
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                ContextCompat.getColor(itemView.context, android.R.color.transparent),
                ContextCompat.getColor(itemView.context, R.color.brown_900_90),
            ),
        )
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT)
        return gradientDrawable
    }

    /**
     * A missing key counts as false. Only an entry set to true, as onSuccess writes, gives true.
     */
    private fun isStoryWatched(): Boolean {
        return storiesMap[data.story.getIdValue()] != null &&
            storiesMap[data.story.getIdValue()] as Boolean
    }
}
