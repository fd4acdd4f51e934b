/*
 * Binds one story slide DTO to an inflated slide layout. It styles four text blocks, paints the
 * background gradient, loads up to three images and rebuilds an optional button. Holders are
 * reused, so bind sets every view's visibility and drops the previously added button before adding
 * a new one. Color strings that fail to parse fall back to defaults instead of throwing. A button
 * click hands the slide's URL to the openUrl callback supplied by the caller.
 */
package ru.mw.stories.widget.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.valrilix.kit.ui.widget.button.QiwiButton
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText
import ru.mw.R
import ru.mw.stories.model.ButtonSize
import ru.mw.stories.model.ButtonStyle
import ru.mw.stories.model.StoryGradientDto
import ru.mw.stories.model.StorySlideDto
import ru.mw.stories.model.selectImageUrl
import ru.mw.stories.model.toGradientOrientation
import ru.mw.stories.widget.utils.StoryImageLoader
import ru.mw.utils.Utils
import ru.mw.utils.ui.setHtmlText
import ru.mw.utils.ui.setVisible

internal class ImageStorySlideViewHolder(
        parent: ViewGroup,
        @LayoutRes layout: Int,
        private val imagesLoader: StoryImageLoader,
        private val openUrl: (String) -> Unit
) : StorySlideViewHolder(parent, layout) {

    /**
     * Views are looked up once at construction, and each bind only updates them.
     */
    private val mainBackground: View = itemView.findViewById(R.id.mainBackground)
    private val backgroundImage: ImageView = itemView.findViewById(R.id.backgroundImage)
    private val gradient: View = itemView.findViewById(R.id.gradient)
    private val image: ImageView = itemView.findViewById(R.id.image)
    private val icon: ImageView = itemView.findViewById(R.id.icon)
    private val title: HeaderText = itemView.findViewById(R.id.title)
    private val subtitle: HeaderText = itemView.findViewById(R.id.subtitle)
    private val body: BodyText = itemView.findViewById(R.id.body)
    private val hint: BodyText = itemView.findViewById(R.id.hint)
    private val content: LinearLayout = itemView.findViewById(R.id.content)

    /**
     * Falls back to top-to-bottom when there is no orientation value or it maps to none.
     */
    private fun createGradientDrawable(gradientDto: StoryGradientDto): GradientDrawable {
        val colors = parseGradientColors(gradientDto)

        val orientation = gradientDto.getOrientationValue()?.toGradientOrientation() ?: GradientDrawable.Orientation.TOP_BOTTOM

        return GradientDrawable(orientation, colors).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
    }
    /**
     * Without an end value the start color is used twice, giving a solid fill; for example, start
     * "#FF0000" with a null end gives [red, red]. Any exception while parsing gives two white
     * stops.
     */
    private fun parseGradientColors(gradientDto: StoryGradientDto): IntArray {
        return try {
            when (gradientDto.getEndValue()) {
                null -> intArrayOf(
                        Color.parseColor(gradientDto.getStartValue()),
                        Color.parseColor(gradientDto.getStartValue())
                )
                else -> intArrayOf(
                        Color.parseColor(gradientDto.getStartValue()),
                        Color.parseColor(gradientDto.getEndValue())
                )
            }
        } catch (e: Exception) {
            intArrayOf(Color.WHITE, Color.WHITE)
        }
    }

    override fun bind(data: StorySlideDto) {
        // Each text block is shown only when its text is non-null. Font size defaults per block
        // (36, 24, 20 and 16 sp), and color defaults to black.
        title.apply {
            setVisible(data.title?.text != null)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, data.title?.fontSize?.toFloat() ?: 36f)
            setTextColor(parseColor(data.title?.color, Color.BLACK))
            // Text is set even when the view is hidden, so a reused holder never keeps the
            // previous slide's text.
            setHtmlText(data.title?.text ?: "", false)
        }
        subtitle.apply {
            setVisible(data.subtitle?.text != null)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, data.subtitle?.fontSize?.toFloat() ?: 24f)
            setTextColor(parseColor(data.subtitle?.color, Color.BLACK))
            setHtmlText(data.subtitle?.text ?: "", false)
        }
        body.apply {
            setVisible(data.body?.text != null)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, data.body?.fontSize?.toFloat() ?: 20f)
            setTextColor(parseColor(data.body?.color, Color.BLACK))
            setHtmlText(data.body?.text ?: "", false)
        }
        hint.apply {
            setVisible(data.hint?.text != null)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, data.hint?.fontSize?.toFloat() ?: 16f)
            setTextColor(parseColor(data.hint?.color, Color.BLACK))
            setHtmlText(data.hint?.text ?: "", false)
        }

        mainBackground.background = createGradientDrawable(data.background)

        gradient.setVisible(data.gradient)

        // The slide's hash is passed as the id with each image load for this slide.
        val id = data.hashCode()
        // Each image view is shown only when a URL is selected for the current context, and hidden
        // otherwise so a reused holder doesn't show the previous slide's image.
        data.image?.selectImageUrl(itemView.context)?.also {
            image.setVisible(true)
            imagesLoader.displayImage(image, it, id)
        } ?: run { image.setVisible(false) }

        data.backgroundImage?.selectImageUrl(itemView.context)?.also {
            backgroundImage.setVisible(true)
            imagesLoader.displayImage(backgroundImage, it, id)
        } ?: run { backgroundImage.setVisible(false) }

        data.icon?.selectImageUrl(itemView.context)?.also {
            icon.setVisible(true)
            imagesLoader.displayImage(icon, it, id)
        } ?: run { icon.setVisible(false) }

        // Removes the button view added by an earlier bind. Only a view with the buttonContainer
        // id is removed, so buttons don't pile up across binds.
        content.findViewById<View>(R.id.buttonContainer)?.also {
            content.removeView(it)
        }

        data.button?.also { button ->
            if (button.getTextValue() != null && button.getUrlValue() != null) {
                val buttonLayout = if (button.getStyleValue() == ButtonStyle.WHITE) R.layout.story_slide_white_button else R.layout.story_slide_orange_button
                // The layout is inflated with no parent, so layout params from its root are not
                // applied, and it is appended after content's existing children.
                val buttonView = LayoutInflater.from(itemView.context).inflate(buttonLayout, null).apply {
                    content.addView(this)
                }
                val buttonContainer = buttonView.findViewById<QiwiButton>(R.id.button).apply {
                    // SMALL gets a fixed 140 by 36 dp box converted to pixels. Other sizes fill
                    // the width and wrap the height.
                    layoutParams =
                            if (button.getSizeValue() == ButtonSize.SMALL) FrameLayout.LayoutParams(Utils.dpToPx(140f, itemView.context), Utils.dpToPx(36f, itemView.context))
                            else FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

                }
                buttonContainer.setText(button.getTextValue())
                // The URL is read again from data at click time; both values were checked non-null
                // above.
                buttonContainer.setOnClickListener {
                    openUrl(data.button!!.getUrlValue()!!)
                }
            }
        }
    }

    /**
     * A null string returns the default without parsing. A malformed string such as "red1" makes
     * parseColor throw, which also returns the default.
     */
    private fun parseColor(colorString: String?, defaultColor: Int) = try {
        colorString?.let { Color.parseColor(it) } ?: defaultColor
    } catch (ignored: Exception) {
        defaultColor
    }
}
