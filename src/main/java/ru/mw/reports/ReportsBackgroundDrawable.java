/*
 * Paints one rounded card background with a soft shadow behind the block of clickable rows
 * currently laid out in a RecyclerView. Shadow sizes are set through setShadowSize, which derives
 * the inner shadow width and marks the shadow dirty. The dirty flag is also raised by bound
 * changes, and the next draw rebuilds the corner path and gradient shaders before use. draw takes
 * the union of the clickable children's rectangles, paints the shadow's right, bottom and left
 * sides through drawCornersAndEdges, then fills the card over it with square top corners.
 */
package ru.mw.reports;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import ru.mw.R;
import ru.mw.utils.Utils;

/**
 * Only the card's sides and bottom are shadowed; the top edge gets no shadow and its corners are
 * squared off, so the card reads as continuing from above.
 */
class ReportsBackgroundDrawable extends Drawable {

    final float shadowPadding;
    float outerShadowExtent;
    final RecyclerView recyclerView;
    Paint backgroundPaint;
    private final int startColor;
    private final int endColor;
    Path shadowPath;
    float innerShadowSize;
    float shadowSize;
    float maxShadowSize;
    float cornerRadius;
    Paint cornerShadowPaint;
    Paint edgeShadowPaint;
    /**
     * Set when the shadow sizes or bounds change; draw rebuilds the path and shaders only while
     * this is true.
     */
    private boolean shadowDirty;
    /**
     * Makes the clipping message log at most once per drawable.
     */
    private boolean shadowClipWarned;

    protected ReportsBackgroundDrawable(RecyclerView recyclerView, int backgroundColor, float radius, float shadowSize, float maxShadowSize) {
        this.shadowDirty = true;
        this.shadowClipWarned = false;
        this.recyclerView = recyclerView;
        // The colours and padding must be read before setShadowSize, because it folds
        // shadowPadding into the derived sizes.
        this.startColor = this.recyclerView.getResources().getColor(R.color.list_shadow_start);
        this.endColor = this.recyclerView.getResources().getColor(R.color.list_shadow_end);
        this.shadowPadding = this.recyclerView.getResources().getDimension(R.dimen.list_shadow_padding);
        this.setShadowSize(shadowSize, maxShadowSize);
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.backgroundPaint.setColor(backgroundColor);
        this.cornerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.cornerShadowPaint.setStyle(Paint.Style.FILL);
        this.cornerShadowPaint.setDither(true);
        this.cornerRadius = radius;
        // Copying the corner paint gives the edge paint the same anti-alias, dither and fill
        // settings; each later gets its own shader.
        this.edgeShadowPaint = new Paint(this.cornerShadowPaint);
    }

    /**
     * Alpha and the colour filter go to all three paints so the shadow and the card fade and tint
     * together.
     */
    public void setAlpha(int alpha) {
        this.backgroundPaint.setAlpha(alpha);
        this.cornerShadowPaint.setAlpha(alpha);
        this.edgeShadowPaint.setAlpha(alpha);
    }

    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.shadowDirty = true;
    }

    /**
     * Negative sizes throw, and a shadow larger than the maximum is clipped to it. Example:
     * shadowPadding 4, shadowSize 6, maxShadowSize 4 gives shadowSize 4, innerShadowSize 4 + 4 ×
     * 1.5 = 10 and outerShadowExtent 8. Equal values skip the invalidate.
     */
    void setShadowSize(float shadowSize, float maxShadowSize) {
        if(shadowSize >= 0.0F && maxShadowSize >= 0.0F) {
            if(shadowSize > maxShadowSize) {
                shadowSize = maxShadowSize;
                if(!this.shadowClipWarned) {
                    Utils.log(ReportsBackgroundDrawable.class, "CardView: Shadow size is being clipped by the max shadow size. See {CardView#setMaxCardElevation}.");
                    this.shadowClipWarned = true;
                }
            }

            if(this.shadowSize != shadowSize || this.maxShadowSize != maxShadowSize) {
                this.shadowSize = shadowSize;
                this.maxShadowSize = maxShadowSize;
                this.innerShadowSize = this.shadowPadding + shadowSize * 1.5F;
                this.outerShadowExtent = this.shadowPadding + maxShadowSize;
                this.shadowDirty = true;
                this.invalidateSelf();
            }
        } else {
            throw new IllegalArgumentException("invalid shadow size");
        }
    }

    public void setColorFilter(ColorFilter cf) {
        this.backgroundPaint.setColorFilter(cf);
        this.cornerShadowPaint.setColorFilter(cf);
        this.edgeShadowPaint.setColorFilter(cf);
    }

    public int getOpacity() {
        // -1 is PixelFormat.TRANSLUCENT, since the shadow gradients are partly transparent.
        return -1;
    }

    // Draws one shadowed card background spanning all clickable children of the list
    public void draw(Canvas canvas) {
        // Nothing is drawn unless the first child is clickable, even when later children are.
        if (this.recyclerView.getChildCount()!=0 && this.recyclerView.getChildAt(0).isClickable()) {
            int left = this.recyclerView.getChildAt(0).getLeft();
            int top = this.recyclerView.getChildAt(0).getTop();
            int right = this.recyclerView.getChildAt(0).getRight();
            int bottom = this.recyclerView.getChildAt(0).getBottom();
            View view;
            for (int i=0; i<this.recyclerView.getChildCount(); i++) {
                if (this.recyclerView.getChildAt(i).isClickable()) {
                    view = this.recyclerView.getChildAt(i);
                    left = Math.min(left, view.getLeft());
                    top = Math.min(top, view.getTop());
                    right = Math.max(right, view.getRight());
                    bottom = Math.max(bottom, view.getBottom());
                }
            }
            if (this.shadowDirty) {
                this.buildShadowPaths();
                this.shadowDirty = false;
            }
            // The shadow is shifted down by half the shadow size so more of it shows below the
            // card than beside it.
            canvas.translate(0.0F, this.shadowSize / 2.0F);
            this.drawCornersAndEdges(canvas, left, top, right, bottom);
            canvas.translate(0.0F, -this.shadowSize / 2.0F);
            canvas.drawRoundRect(new RectF((float)left, (float)top, (float)right, (float)bottom), this.cornerRadius, this.cornerRadius, this.backgroundPaint);
            // Covering the top cornerRadius strip squares off the round rect's top corners.
            canvas.drawRect(new RectF((float)left, (float)top, (float)right, top + this.cornerRadius), this.backgroundPaint);
        }
    }

    /**
     * Each side is drawn in a rotated frame with its origin at an inset corner, so one corner path
     * and one edge gradient serve every side. save and restoreToCount undo each translate and
     * rotate before the next side.
     */
    private void drawCornersAndEdges(Canvas canvas, int left, int top, int right, int bottom) {
        float edgeShadowBottom = -this.cornerRadius - this.innerShadowSize;
        // With cornerRadius 8, shadowPadding 4 and shadowSize 4, inset is 8 + 4 + 2 = 14 px from
        // the card's edges.
        float inset = this.cornerRadius + this.shadowPadding + this.shadowSize / 2.0F;
        int restoreRight = canvas.save();
        canvas.translate((float)right - inset, (float)top);
        canvas.rotate(90.0F);
        canvas.drawRect(0.0F, edgeShadowBottom, (float)(bottom - top) - inset, -this.cornerRadius, this.edgeShadowPaint);
        canvas.restoreToCount(restoreRight);
        int restoreBottom = canvas.save();
        canvas.translate((float)right - inset, (float)bottom - inset);
        canvas.rotate(180.0F);
        canvas.drawPath(this.shadowPath, this.cornerShadowPaint);
        // The bottom edge is shortened by the inset at both ends so it meets the two bottom corner
        // pieces. It also runs innerShadowSize under the card, where the card fill later covers
        // it.
        canvas.drawRect(0.0F, edgeShadowBottom, (float)(right - left) - 2.0F * inset, -this.cornerRadius + this.innerShadowSize, this.edgeShadowPaint);
        canvas.restoreToCount(restoreBottom);
        int restoreLeft = canvas.save();
        canvas.translate((float)left + inset, (float)bottom - inset);
        canvas.rotate(270.0F);
        canvas.drawPath(this.shadowPath, this.cornerShadowPaint);
        canvas.drawRect(0.0F, edgeShadowBottom, (float)(bottom - top) - inset, -this.cornerRadius, this.edgeShadowPaint);
        canvas.restoreToCount(restoreLeft);
    }

    /**
     * Builds, in local coordinates around the origin, a quarter ring from radius cornerRadius out
     * to cornerRadius + innerShadowSize in the top-left quadrant. The rotations in
     * drawCornersAndEdges turn it toward each corner.
     */
    private void buildShadowPaths() {
        RectF innerBounds = new RectF(-this.cornerRadius, -this.cornerRadius, this.cornerRadius, this.cornerRadius);
        RectF outerBounds = new RectF(innerBounds);
        outerBounds.inset(-this.innerShadowSize, -this.innerShadowSize);
        if(this.shadowPath == null) {
            this.shadowPath = new Path();
        } else {
            this.shadowPath.reset();
        }
        // EVEN_ODD keeps the closed outline of outer arc plus reversed inner arc filled only in
        // the ring between them.
        this.shadowPath.setFillType(Path.FillType.EVEN_ODD);
        this.shadowPath.moveTo(-this.cornerRadius, 0.0F);
        this.shadowPath.rLineTo(-this.innerShadowSize, 0.0F);
        this.shadowPath.arcTo(outerBounds, 180.0F, 90.0F, false);
        this.shadowPath.arcTo(innerBounds, 270.0F, -90.0F, false);
        this.shadowPath.close();
        // Keeps the gradient at startColor inside the card radius and fades it across the ring
        // only. With radius 8 and innerShadowSize 10, startRatio is 8 / 18 ≈ 0.44.
        float startRatio = this.cornerRadius / (this.cornerRadius + this.innerShadowSize);
        this.cornerShadowPaint.setShader(new RadialGradient(0.0F, 0.0F, this.cornerRadius + this.innerShadowSize, new int[]{this.startColor, this.startColor, this.endColor}, new float[]{0.0F, startRatio, 1.0F}, Shader.TileMode.CLAMP));
        // The gradient's midpoint falls at y = -cornerRadius, the card edge. Edge rectangles
        // ending there show only the fade to endColor.
        this.edgeShadowPaint.setShader(new LinearGradient(0.0F, -this.cornerRadius + this.innerShadowSize, 0.0F, -this.cornerRadius - this.innerShadowSize, new int[]{this.startColor, this.startColor, this.endColor}, new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.CLAMP));
    }
}
