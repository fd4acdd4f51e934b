/*
 * Draws the background and dividers of the reports list. The constructor reads from resources the
 * divider colour, the divider thickness and whether the list sits on a card. In card mode, onDraw
 * gives the RecyclerView a card-style background drawable. Otherwise it paints a white rectangle
 * behind the bounding box of the clickable children. onDrawOver then draws a line under each
 * clickable child up to the last clickable one. In card mode it stops one short of that last
 * child.
 */
package ru.mw.reports;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.recyclerview.widget.RecyclerView;

import ru.mw.R;

public class ReportsItemDecorator extends RecyclerView.ItemDecoration {
    private final int dividerColor;
    private final int dividerSize;
    private boolean onCard;

    public ReportsItemDecorator(Context context) {
        dividerColor = context.getResources().getColor(R.color.grey_200);
        dividerSize = context.getResources().getDimensionPixelSize(R.dimen.dividerSize);
        onCard = context.getResources().getBoolean(R.bool.reportsOnCard);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (onCard) {
            // A new CardBackgroundDrawable is created and set every time onDraw runs.
            parent.setBackgroundDrawable(
                    new CardBackgroundDrawable(parent,
                            Color.WHITE,
                            parent.getResources().getDimensionPixelSize(R.dimen.balanceViewCornerRadius),
                            parent.getResources().getDimensionPixelSize(R.dimen.dashboardGridElevation),
                            parent.getResources().getDimensionPixelSize(R.dimen.dashboardGridElevation)));
        } else {
            if (parent.getChildCount() > 0) {
                Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                fillPaint.setColor(Color.WHITE);
                // The box starts from the first child's bounds, so that child is always included
                // even if it is not clickable.
                int startX = parent.getChildAt(0).getLeft();
                int endX = parent.getChildAt(0).getRight();
                int startY = parent.getChildAt(0).getTop();
                int endY = parent.getChildAt(0).getBottom();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    // Only clickable children can widen the box. Non-clickable rows outside it
                    // stay uncovered.
                    if (parent.getChildAt(i).isClickable()) {
                        startX = Math.min(startX, parent.getChildAt(i).getLeft());
                        startY = Math.min(startY, parent.getChildAt(i).getTop());
                        endX = Math.max(endX, parent.getChildAt(i).getRight());
                        endY = Math.max(endY, parent.getChildAt(i).getBottom());
                    }
                }
                // Painted in onDraw, so the rectangle lies beneath the children.
                c.drawRect(new RectF(startX, startY, endX, endY), fillPaint);
            }
        }
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int childCount = parent.getChildCount();
        Paint paint = new Paint();
        paint.setColor(dividerColor);
        paint.setStrokeWidth(dividerSize);
        int left = parent.getPaddingLeft();
        // Lines span the list's content width between its paddings, not each child's own width.
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stays -1 when no child is clickable, so the drawing loop below never runs.
        int lastClickableChild = -1;
        for (int i = 0; i < childCount; i++) {
            if (parent.getChildAt(i).isClickable()) lastClickableChild = i;
        }
        // With clickable children at 0, 1 and 2, the last clickable index is 2. Without a card,
        // lines go under rows 0, 1 and 2; on a card, only under 0 and 1.
        for (int i = 0; i <= (onCard ? lastClickableChild - 1 : lastClickableChild); i++) {
            if (parent.getChildAt(i).isClickable()) {
                int bottom = parent.getChildAt(i).getBottom();
                // The stroke is centred on y, so shifting by half its width puts the line just
                // below the child. With a size of 2, y is bottom+1 and the line covers bottom to
                // bottom+2.
                c.drawLine(left, bottom + dividerSize / 2,
                        right, bottom + dividerSize / 2, paint);
            }
        }
    }
}
