/*
 * Holder for the close-users title card. Its only work is the shared margin inset and rounded card
 * background, here with flags true and false.
 */
package ru.mw.fragments.mymegafon.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import ru.mw.R;
import ru.mw.widget.RoundRectLikeCardView;

public class CloseUsersTitleViewHolder extends RecyclerView.ViewHolder{
    public CloseUsersTitleViewHolder(View itemView) {
        super(itemView);
        View rooted = itemView.findViewById(R.id.megafonCardRoot);
        float inset = itemView.getResources().getDimension(R.dimen.megafonFrame) + itemView.getResources().getDimensionPixelSize(R.dimen.megafonCardFrame);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rooted.getLayoutParams();
        // Runs only for a positive left margin; the float inset is truncated into the int margins.
        if ( params.leftMargin > 0 ) {
            params.leftMargin -= inset;
            params.rightMargin -= inset;
            rooted.setBackgroundDrawable(new RoundRectLikeCardView(itemView.getResources(),
                    -1,
                    itemView.getResources().getDimensionPixelSize(R.dimen.cardCornerRound),
                    itemView.getResources().getDimensionPixelSize(R.dimen.megafonCardFrame),
                    itemView.getResources().getDimensionPixelSize(R.dimen.megafonCardFrame), true, false));
        }
    }
}
