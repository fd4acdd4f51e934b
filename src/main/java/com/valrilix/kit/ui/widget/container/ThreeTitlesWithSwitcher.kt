/*
 * A FrameLayout that inflates a fixed layout with three BodyText lines and a QiwiSwitch, fills the
 * texts from XML attributes and has setters to change them later. Each constructor inflates the
 * same layout, binds the four child views, stores the AttributeSet in attributes, runs
 * readAttributes and only then adds the inflated tree as its single child. readAttributes sets or
 * hides each text, reads customStyle and passes it to applyStyle. The attribute path and the
 * setters both hide a line whose text is null or empty, so an empty line takes no space.
 */
package com.valrilix.kit.ui.widget.container

import uikit.R
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.valrilix.kit.ui.widget.QiwiSwitch
import com.valrilix.kit.ui.widget.core.AttributesReader
import com.valrilix.kit.ui.widget.text.BodyText

class ThreeTitlesWithSwitcher : FrameLayout {

    private val titleView: BodyText
    private val subTitleView: BodyText
    private val descriptionView: BodyText
    /**
     * Public so callers can reach the switch directly; the class never reads or changes it after
     * binding.
     */
    val switcher: QiwiSwitch

    enum class TitleStyle(public val value: Int) {
        DEFAULT(0);
    }

    /**
     * Set only from the qiwiTTWSBodyStyle attribute during construction. It stays at DEFAULT's
     * value 0 when the attribute is absent or reading it throws.
     */
    var customStyle: Int = TitleStyle.DEFAULT.value
        private set

    /**
     * Only DEFAULT's value is handled. Any other integer leaves the three text views with the
     * style the layout gave them.
     */
    private fun applyStyle(style: Int){
        if (style == TitleStyle.DEFAULT.value) {
            titleView.applyStyle(0, 0)
            subTitleView.applyStyle(1, 0)
            descriptionView.applyStyle(1, 0)
            descriptionView.setTextColorQiwi(1)
        }
    }

    constructor(context: Context) : super(context) {
        // Inflated with no parent, so the root's layout_ attributes in the XML are not applied;
        // addView below attaches it with default FrameLayout params.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.three_titles_with_switcher, null)
        titleView = view.findViewById(R.id.tvTitle)
        subTitleView = view.findViewById(R.id.tvSubtitle)
        descriptionView = view.findViewById(R.id.tvDescription)
        switcher = view.findViewById(R.id.switcher)

        readAttributes()

        addView(view)
        requestLayout()

        attributes = null
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.three_titles_with_switcher, null)
        titleView = view.findViewById(R.id.tvTitle)
        subTitleView = view.findViewById(R.id.tvSubtitle)
        descriptionView = view.findViewById(R.id.tvDescription)
        switcher = view.findViewById(R.id.switcher)

        // Must be stored before readAttributes, which reads this field rather than taking attrs as
        // a parameter.
        attributes = attrs

        readAttributes()

        addView(view)
        requestLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.three_titles_with_switcher, null)
        titleView = view.findViewById(R.id.tvTitle)
        subTitleView = view.findViewById(R.id.tvSubtitle)
        descriptionView = view.findViewById(R.id.tvDescription)
        switcher = view.findViewById(R.id.switcher)

        attributes = attrs

        readAttributes()

        addView(view)
        requestLayout()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes) {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.three_titles_with_switcher, null)
        titleView = view.findViewById(R.id.tvTitle)
        subTitleView = view.findViewById(R.id.tvSubtitle)
        descriptionView = view.findViewById(R.id.tvDescription)
        switcher = view.findViewById(R.id.switcher)

        attributes = attrs

        readAttributes()

        addView(view)
        requestLayout()
    }

    public fun setDescription(data: String){
        setTextOrHide(data, descriptionView)
    }
    public fun setSubTitle(data: String){
        setTextOrHide(data, subTitleView)
    }
    public fun setTitle(data: String){
        setTextOrHide(data, titleView)
    }

    /**
     * The text is assigned even when the view is hidden. Example: setTitle("") sets empty text and
     * GONE, and a later setTitle("Card") makes it VISIBLE again.
     */
    private fun setTextOrHide(text: String?, view: TextView){
        view.text = text
        if (text != null && text.isNotEmpty())
            view.visibility = VISIBLE
        else
            view.visibility = GONE
    }

    private var attributes: AttributeSet? = null
    /**
     * Each attribute is read in its own try block, so a throw from one read skips only that
     * attribute, and applyStyle and recycle still run. An absent or empty text attribute hides its
     * view and leaves the layout's text in place.
     */
    private fun readAttributes(){
        val reader = AttributesReader(context, attributes, R.styleable.ThreeTitlesWithSwitcher)
        try {
            reader.readText(R.styleable.ThreeTitlesWithSwitcher_qiwiTitleText).let {
                if (!it.isNullOrEmpty())
                    titleView.text = it
                else
                    titleView.visibility = View.GONE
            }

        } catch (e: Exception){}

        try {
            reader.readText(R.styleable.ThreeTitlesWithSwitcher_qiwiSubTitleText).let {
                if (!it.isNullOrEmpty())
                    subTitleView.text = it
                else
                    subTitleView.visibility = View.GONE
            }

        } catch (e: Exception){}

        try {
            reader.readText(R.styleable.ThreeTitlesWithSwitcher_qiwiDescriptionText).let {
                if (!it.isNullOrEmpty())
                    descriptionView.text = it
                else
                    descriptionView.visibility = View.GONE
            }

        } catch (e: Exception){}

        try {
            customStyle = reader.readInt(R.styleable.ThreeTitlesWithSwitcher_qiwiTTWSBodyStyle, TitleStyle.DEFAULT.value)
        } catch (e: Exception) {}


        // Runs after the style read, so the style is still applied when that read failed, using
        // the DEFAULT value customStyle already held.
        applyStyle(customStyle)
        reader.recycle()

    }

}
