/*
 * Binds one AvataredCloseUser to a list row: the name, a status or balance line, the avatar, and a
 * switch between a cancel reaction and a plain reaction driven by the pending level. The bound
 * user is kept as a view tag. That lets the cancel button reach it and set it back to NOT_PENDING,
 * which also stops its notify timer. bind clears the tag before it switches the reactions and
 * stores the new user only afterwards.
 */
package ru.mw.fragments.mymegafon.holders;

import com.google.android.material.R;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.fragments.mymegafon.avatar.AvataredCloseUser;
import ru.mw.utils.Utils;
import ru.mw.widget.RoundRectLikeCardView;

public class CloseUserViewHolder extends RecyclerView.ViewHolder{

    TextView nameView;
    TextView statusView;
    ImageView avatarView;

    public CloseUserViewHolder(View itemView) {
        super(itemView);
        View rooted = itemView.findViewById(ru.mw.R.id.megafonCardRoot);
        float inset = itemView.getResources().getDimension(ru.mw.R.dimen.megafonFrame) + itemView.getResources().getDimensionPixelSize(ru.mw.R.dimen.megafonCardFrame);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rooted.getLayoutParams();
        // Same margin and background adjustment as the other card holders, with both flags false.
        if ( params.leftMargin > 0 ) {
            params.leftMargin -= inset;
            params.rightMargin -= inset;
            rooted.setBackgroundDrawable(new RoundRectLikeCardView(itemView.getResources(),
                    -1,
                    itemView.getResources().getDimensionPixelSize(ru.mw.R.dimen.cardCornerRound),
                    itemView.getResources().getDimensionPixelSize(ru.mw.R.dimen.megafonCardFrame),
                    itemView.getResources().getDimensionPixelSize(ru.mw.R.dimen.megafonCardFrame), false, false));
        }
        this.nameView = (TextView)itemView.findViewById(R.id.title);
        this.statusView = (TextView)itemView.findViewById(ru.mw.R.id.cmcrStatus);
        this.avatarView = (ImageView)itemView.findViewById(ru.mw.R.id.ivAvatar);
    }

    public void showCancelState() {
        itemView.findViewById(ru.mw.R.id.cmcrActivatingReaction).setVisibility(View.VISIBLE);
        itemView.findViewById(ru.mw.R.id.cmcrPlainReaction).setVisibility(View.GONE);
        // Each call attaches a new wrapped listener to cmcrCancel.
        itemView.findViewById(ru.mw.R.id.cmcrCancel).setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping cancel returns the row to the plain reaction and sets the tagged user to
                // NOT_PENDING.
                resetPendingState();
            }
        }));
    }

    public void resetPendingState() {
        itemView.findViewById(ru.mw.R.id.cmcrActivatingReaction).setVisibility(View.GONE);
        itemView.findViewById(ru.mw.R.id.cmcrPlainReaction).setVisibility(View.VISIBLE);
        // The tag is null while bind is switching reactions, so only a finished bind lets this
        // change a user's level.
        if ( itemView.getTag(ru.mw.R.id.tagCloseUser) != null ) {
            ((AvataredCloseUser)itemView.getTag(ru.mw.R.id.tagCloseUser)).setPendingLevel(AvataredCloseUser.PendingLevel.NOT_PENDING);
        }
    }

    public void bind(AvataredCloseUser avataredCloseUser) {
        // A null, empty or whitespace-only name falls back to the label, then to the phone; if
        // both are empty, nameView is not set here.
        if ( TextUtils.isEmpty(avataredCloseUser.getName()) || TextUtils.isEmpty(avataredCloseUser.getName().trim())) {
            if (!TextUtils.isEmpty(avataredCloseUser.getLabel())) {
                this.nameView.setText(avataredCloseUser.getLabel());
            } else if (!TextUtils.isEmpty(avataredCloseUser.getPhone())) {
                this.nameView.setText(avataredCloseUser.getPhone());
            }
        }
        else {
            this.nameView.setText(avataredCloseUser.getName());
        }
        // Cleared first, so a status outside the three known ones leaves the line empty.
        this.statusView.setText("");
        if ("ACTIVATING".equals(avataredCloseUser.getStatus())) {
            this.statusView.setText(itemView.getResources().getString(ru.mw.R.string.megafonCloseUserActivating));
        }
        else if ("EXPIRED".equals(avataredCloseUser.getStatus())) {
            this.statusView.setText(itemView.getResources().getString(ru.mw.R.string.megafonCloseUserExpired));
        }
        else if ("ERROR".equals(avataredCloseUser.getStatus())) {
            this.statusView.setText(itemView.getResources().getString(ru.mw.R.string.megafonCloseUserError));
        }
        // A balance replaces any status text; for example, status "EXPIRED" with a non-null
        // balance shows only the formatted balance.
        if ( avataredCloseUser.getBalance() != null ) {
            this.statusView.setText( Utils.formatMoney(avataredCloseUser.getBalance()));
        }
        this.avatarView.setImageDrawable(avataredCloseUser.getAvatar());
        // Clearing the tag stops resetPendingState from changing the user previously bound to this
        // reused row.
        itemView.setTag(ru.mw.R.id.tagCloseUser, null);
        if ( avataredCloseUser.getPendingLevel() == AvataredCloseUser.PendingLevel.LOCAL ) {
            showCancelState();
        }
        else {
            resetPendingState();
        }
        // Set last, once the reaction views match the new user's level.
        itemView.setTag(ru.mw.R.id.tagCloseUser,avataredCloseUser);
    }
}
