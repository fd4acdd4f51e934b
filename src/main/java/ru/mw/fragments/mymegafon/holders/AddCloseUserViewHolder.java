/*
 * Holder for the row that offers adding a close user. The constructor adjusts the card's
 * horizontal margins and sets a rounded card background, and setClickListener attaches a wrapped
 * click listener to an inner view.
 */
package ru.mw.fragments.mymegafon.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.widget.RoundRectLikeCardView;

public class AddCloseUserViewHolder extends RecyclerView.ViewHolder {

    private View.OnClickListener clickListener;

    public AddCloseUserViewHolder(View itemView) {
        super(itemView);

        View rooted = itemView.findViewById(R.id.megafonCardRoot);
        // Inset in pixels: a float dimension plus a whole-pixel dimension.
        float inset = itemView.getResources().getDimension(R.dimen.megafonFrame) + itemView.getResources().getDimensionPixelSize(R.dimen.megafonCardFrame);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rooted.getLayoutParams();
        // Adjusts only when the layout gives a positive left margin. The compound subtraction
        // truncates to int; for example, 24 − 10.5 leaves 13.
        if ( params.leftMargin > 0 ) {
            params.leftMargin -= inset;
            params.rightMargin -= inset;
            // The last two flags here are false, true; the other card holders pass different
            // pairs.
            rooted.setBackgroundDrawable(new RoundRectLikeCardView(itemView.getResources(),
                    -1,
                    itemView.getResources().getDimensionPixelSize(R.dimen.cardCornerRound),
                    itemView.getResources().getDimensionPixelSize(R.dimen.megafonCardFrame),
                    itemView.getResources().getDimensionPixelSize(R.dimen.megafonCardFrame), false, true));
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        ((ViewGroup)itemView).findViewById(R.id.macrRoot).setOnClickListener( ListenerWrappers.wrapOnClickListener(this.clickListener));
    }

}
