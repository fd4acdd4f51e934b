/*
 * Row button showing a title, an optional subtitle and content line stacked in a shared container,
 * and an arrow image. Init inflates the layout and fills the texts from XML attributes. It hides
 * the subtitle, content and container unless the matching attribute is set. Later, the setters
 * toggle each line and recompute the container's visibility, so the container is shown exactly
 * when at least one of the two lines is visible.
 */
package com.valrilix.kit.ui.widget.button.brand

import uikit.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.valrilix.kit.ui.widget.core.AttributesReader
import com.valrilix.kit.ui.widget.text.BodyText

class TextWithContentAndArrowButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Inflated with no parent; it is added as the only child at the end of init, with params
        // built there.
        val rootView = View.inflate(context, R.layout.text_with_right_arrow_button, null)
        val readerAttribute = AttributesReader(context, attrs, R.styleable.TextWithContentAndArrowButton)
        val subTitleView = rootView.findViewById<BodyText>(R.id.subTitle).apply { visibility = View.GONE }
        val contentView = rootView.findViewById<BodyText>(R.id.content).apply { visibility = View.GONE }
        val containerView = rootView.findViewById<LinearLayout>(R.id.subTitleAndContentContainer).apply { visibility = View.GONE }
        // The title keeps the layout's own text when the attribute is absent.
        readerAttribute.readText(R.styleable.TextWithContentAndArrowButton_qiwiTitle)?.toString()?.let { rootView.findViewById<BodyText>(R.id.title).text = it }
        readerAttribute.readText(R.styleable.TextWithContentAndArrowButton_qiwiSubTitle)?.toString()?.let {
            containerView.visibility = View.VISIBLE
            subTitleView.apply {
                visibility = View.VISIBLE
                text = it
            }
        }
        readerAttribute.readText(R.styleable.TextWithContentAndArrowButton_qiwiContent)?.toString()?.let {
            containerView.visibility = View.VISIBLE
            contentView.apply {
                visibility = View.VISIBLE
                text = it
            }
        }
        // The inner layout's params are read from this view's own attributes: layout_width,
        // layout_height and layout_gravity; made in code without attributes, full width and its
        // content's height.
        addView(rootView, if (attrs == null) FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) else FrameLayout.LayoutParams(context, attrs))
    }

    fun setTitle(text: String) {
        findViewById<BodyText>(R.id.title).text = text
    }

    /**
     * null clears and hides the line; any non-null text shows it.
     */
    fun setContent(text: String?) {
        findViewById<BodyText>(R.id.content).apply {
            this.text = text
            visibility = if (text == null) View.GONE else View.VISIBLE
        }
        updateContainerVisibility()
    }

    fun setSubTitle(text: String?) {
        findViewById<BodyText>(R.id.subTitle).apply {
            this.text = text
            visibility = if (text == null) View.GONE else View.VISIBLE
        }
        updateContainerVisibility()
    }

    /**
     * findViewById searches the inflated child, so these ids resolve through this frame.
     */
    private fun updateContainerVisibility() {
        val isVisible = findViewById<BodyText>(R.id.subTitle).isVisible || findViewById<BodyText>(R.id.content).isVisible
        findViewById<LinearLayout>(R.id.subTitleAndContentContainer).apply { visibility = if (isVisible) View.VISIBLE else View.GONE }
    }

    /**
     * The arrow is looked up as nullable, so a layout without it reads as hidden and
     * setArrowVisibility does nothing.
     */
    fun getArrowVisibility() = findViewById<ImageView?>(R.id.arrow)?.isVisible == true

    fun setArrowVisibility(isVisible: Boolean) {
        // GONE also removes the arrow's space from the row.
        findViewById<ImageView?>(R.id.arrow)?.apply { visibility = if (isVisible) View.VISIBLE else View.GONE }
    }
}
