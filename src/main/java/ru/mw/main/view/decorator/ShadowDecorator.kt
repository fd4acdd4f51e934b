/*
 * Animates a shadow and a vertical squeeze on the cards of a horizontally scrolling list as the
 * first visible card scrolls past its margin. onDraw measures baseWidth once; onDrawOver then
 * derives an eased fraction from the first card's offset and passes it to animateItems. Depending
 * on how many children are laid out, animateItems sizes each card's shadow view and scales its
 * balance card. The scale helpers divide by baseWidth, so they rely on onDraw, which RecyclerView
 * calls before onDrawOver, having set it.
 */
package ru.mw.main.view.decorator

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.mw.R
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils

class ShadowDecorator : RecyclerView.ItemDecoration() {

    var interpolator = AccelerateDecelerateInterpolator()

    /**
     * Maps each card view to the shadow view added to it; entries are added here and never
     * removed.
     */
    var shadowViews = HashMap<View, View>()

    var margin = AppHolder.getApplication().getResources().getDimension(R.dimen.balance_simple_margin) * 2

    /**
     * Threshold and offset are in dp and are converted with Utils.dipToPx where used.
     */
    var widthThreshold = 160f

    var shadowOffset = 20f

    /**
     * Pixels; zero means not yet measured.
     */
    var baseWidth = 0f

    /**
     * Adds a shadow below the card's balance_card the first time a card is seen; after that it
     * rebuilds the layout params only when the rounded height has changed, avoiding a relayout on
     * every frame. The parent must be a RelativeLayout. At alpha 0.5 the shadow is half of 32dp
     * tall and its top margin is round(-16 - 1) = -17 raw pixels, so it overlaps the card's
     * bottom; at alpha 1 the margin is -1.
     */
    private fun addOrUpdateShadow(context: Context, parent: View, alpha: Float) {
        if (!shadowViews.containsKey(parent)) {
            val rlParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(Utils.dipToPx(32f) * alpha))
            rlParams.addRule(RelativeLayout.BELOW, R.id.balance_card)
            rlParams.setMargins(0, Math.round(-32 * (1 - alpha) - 1), 0, 0)
            val shadow = View(context)
            shadowViews.put(parent, shadow)
            shadow.setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shadow_balance, null))
            (parent as RelativeLayout).addView(shadow, rlParams)
        } else if (shadowViews.get(parent)!!.getLayoutParams().height != Math.round(Utils.dipToPx(32f) * alpha)) {
            val rlParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(Utils.dipToPx(32f) * alpha))
            rlParams.addRule(RelativeLayout.BELOW, R.id.balance_card)
            rlParams.setMargins(0, Math.round(-32 * (1 - alpha) - 1), 0, 0)
            shadowViews.get(parent)!!.setLayoutParams(rlParams)
        }
    }

    /**
     * Grows as multiplier rises, from 1 - s/baseWidth at 0 to 1 at 1, where s is shadowOffset in
     * pixels; with s 60 and baseWidth 500 that is 0.88 to 1.
     */
    private fun scaleCardAnimated(parent: View, multiplier: Float) {
        parent.findViewById<View>(R.id.balance_card).setScaleY(1 - Utils.dipToPx(shadowOffset) / baseWidth + (Utils.dipToPx(shadowOffset) * multiplier) / baseWidth)
    }

    /**
     * Mirror of scaleCardAnimated: 1 at multiplier 0, shrinking to 1 - s/baseWidth at 1, so at
     * alpha 0.5 both cards sit at 0.94 in the example above.
     */
    private fun scaleCard(parent: View, multiplier: Float) {
        parent.findViewById<View>(R.id.balance_card).setScaleY(1 - (Utils.dipToPx(shadowOffset) * multiplier) / baseWidth)
    }

    private fun animateItems(alpha: Float, lm: LinearLayoutManager, context: Context) {
        // A card resting exactly at its margin leaves all shadows and scales as they were.
        if (alpha != 0f) {
            // Two cards: the leaving card's shadow fades and the card shrinks, while the entering
            // card's shadow grows and the card expands.
            if (lm.getChildCount() == 2) {
                val firstChild: View = lm.findViewByPosition(lm.findFirstVisibleItemPosition())!!
                val secondChild: View = lm.findViewByPosition(lm.findLastVisibleItemPosition())!!
                addOrUpdateShadow(context, firstChild, 1 - alpha)
                addOrUpdateShadow(context, secondChild, alpha)
                scaleCard(firstChild, alpha)
                scaleCardAnimated(secondChild, alpha)
            } else if (lm.getChildCount() == 3) {
                val firstChild: View = lm.findViewByPosition(lm.findFirstVisibleItemPosition())!!
                val secondChild: View = lm.findViewByPosition(lm.findLastVisibleItemPosition())!!
                val thirdChild: View = lm.findViewByPosition(lm.findFirstVisibleItemPosition() + 1)!!
                addOrUpdateShadow(context, firstChild, 1 - alpha)
                addOrUpdateShadow(context, secondChild, 1 - alpha)
                addOrUpdateShadow(context, thirdChild, alpha)
                scaleCardAnimated(thirdChild, alpha)
                scaleCard(firstChild, alpha)
                scaleCard(secondChild, alpha)
            } else {
                val firstChild: View = lm.findViewByPosition(lm.findFirstVisibleItemPosition())!!
                addOrUpdateShadow(context, firstChild, 1f)
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // The base width is measured once from the first visible card
        if (baseWidth == 0f) {
            val first: View = parent.layoutManager!!.findViewByPosition((parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())!!
            // Half the first card's width, or the threshold in pixels when the card is no wider
            // than that; for example, a 1000 px card against a 480 px threshold gives 500.
            baseWidth = (if (first.width > Utils.dipToPx(widthThreshold)) first.width / 2 else Utils.dipToPx(widthThreshold).toInt()).toFloat()
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val lm = parent.layoutManager as LinearLayoutManager
        val firstView: View = lm.findViewByPosition(lm.findFirstVisibleItemPosition())!!
        // Same eased fraction as the page dots: how far the first card has moved left of its
        // margin, relative to its width.
        val alpha = interpolator.getInterpolation((margin + firstView.left * -1) / firstView.width)
        animateItems(alpha, lm, parent.context)
    }
}
