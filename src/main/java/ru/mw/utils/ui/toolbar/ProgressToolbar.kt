package ru.mw.utils.ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import ru.mw.base_android.databinding.ProgressToolbarBinding

/**
 * A toolbar with a divider under it and a progress strip showing how far through a multi-step
 * flow the screen is (the credit claim steps, the rating forms). It holds the progress_toolbar
 * layout (ProgressToolbarBinding). Written from its users: the layouts that name it and the
 * fragments that set its title, icon, navigation click, divider and progress.
 */
class ProgressToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ProgressToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    /** The inner toolbar, for its menu and collapse icon. */
    val toolbar: Toolbar get() = binding.progressToolbar

    fun setTitle(title: CharSequence?) {
        binding.progressToolbar.title = title
    }

    fun setNavigationOnClickListener(listener: OnClickListener?) {
        binding.progressToolbar.setNavigationOnClickListener(listener)
    }

    /** The navigation (back or close) icon. */
    fun setIcon(@DrawableRes icon: Int) {
        binding.progressToolbar.setNavigationIcon(icon)
    }

    fun setDividerVisibility(visible: Boolean) {
        binding.progressToolbarDivider.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The share of the flow done, 0 to 1; null hides the strip. The strip's width follows it once
     * the view is laid out.
     */
    fun setProgress(progress: Float?) {
        val strip = binding.progressToolbarProgress
        if (progress == null) {
            strip.visibility = View.GONE
            return
        }
        strip.visibility = View.VISIBLE
        val share = progress.coerceIn(0f, 1f)
        post {
            val params = strip.layoutParams
            params.width = (width * share).toInt()
            strip.layoutParams = params
        }
    }
}
