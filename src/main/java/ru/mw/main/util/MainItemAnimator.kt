package ru.mw.main.util

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * The home screen list's animator: rows that only change their content are rebound in place,
 * without the cross-fade, so a section that reloads does not blink.
 */
class MainItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
