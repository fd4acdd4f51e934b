/*
 * Switch whose context is always wrapped with the SwitchStyle theme. Each constructor then hides
 * the on/off text and sets fixed track and thumb drawables, so these replace what XML attributes
 * or the style gave.
 */
package com.valrilix.kit.ui.widget

import uikit.R
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SwitchCompat

class QiwiSwitch : SwitchCompat {

    /**
     * Wrapping happens in the super call, so the theme is in place while the parent reads its
     * attributes.
     */
    constructor(context: Context) : super(ContextThemeWrapper(context, R.style.SwitchStyle)) {
        showText = false
        setTrackResource(R.drawable.track_switch_qiwi)
        setThumbResource(R.drawable.thumb_switch_qiwi)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(ContextThemeWrapper(context, R.style.SwitchStyle), attrs) {
        showText = false
        setTrackResource(R.drawable.track_switch_qiwi)
        setThumbResource(R.drawable.thumb_switch_qiwi)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ContextThemeWrapper(context, R.style.SwitchStyle), attrs, defStyleAttr) {
        showText = false
        setTrackResource(R.drawable.track_switch_qiwi)
        setThumbResource(R.drawable.thumb_switch_qiwi)
    }
}
