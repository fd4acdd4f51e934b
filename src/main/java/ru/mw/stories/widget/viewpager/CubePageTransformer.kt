/*
 * Rotates ViewPager pages about their vertical axis, like faces of a cube. A page left of center
 * pivots on its right edge, and other pages pivot on their left edge. Each page turns by 45
 * degrees per page of offset, so position -1 gives -45 and 0.5 gives 22.5.
 */
package ru.mw.stories.widget.viewpager

import android.view.View

import androidx.viewpager.widget.ViewPager

class CubePageTransformer : ViewPager.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        view.pivotX = if (position < 0) view.width.toFloat() else 0f
        view.pivotY = view.height * 0.5f
        view.rotationY = 45f * position
    }

}
