/*
 * Binds a personal-limit item and gives typed access to its title, arrow, progress bar, spent and
 * remaining text pairs, limit text, and a nested skeleton binding. inflate creates the view from
 * R.layout.item_redesign_limit_personal, may add it to a parent, and calls bind. bind looks up
 * nine children in a fixed order. For the skeleton child, it finds the view and passes it to
 * RedesignSkeletonItemLimitPersonalBinding.bind rather than casting it. The first absent child
 * stops the search and is named in a NullPointerException.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.progress.QiwiBrandNewProgress;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class ItemRedesignLimitPersonalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final BodyText limitText;

    @NonNull
    public final QiwiBrandNewProgress progress;

    @NonNull
    public final BodyText rest;

    @NonNull
    public final BodyText restText;

    /**
     * Holds a second binding object for the skeleton sub-view instead of a plain view, so its
     * inner views are reached through this field.
     */
    @NonNull
    public final RedesignSkeletonItemLimitPersonalBinding skeleton;

    @NonNull
    public final BodyText spent;

    @NonNull
    public final BodyText spentText;

    @NonNull
    public final HeaderText title;

    /**
     * Called only from bind, once every lookup and the nested bind have succeeded.
     */
    private ItemRedesignLimitPersonalBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView arrow,
                                             @NonNull BodyText limitText, @NonNull QiwiBrandNewProgress progress,
                                             @NonNull BodyText rest, @NonNull BodyText restText,
                                             @NonNull RedesignSkeletonItemLimitPersonalBinding skeleton,
                                             @NonNull BodyText spent, @NonNull BodyText spentText,
                                             @NonNull HeaderText title) {
        this.rootLayout = rootLayout;
        this.arrow = arrow;
        this.limitText = limitText;
        this.progress = progress;
        this.rest = rest;
        this.restText = restText;
        this.skeleton = skeleton;
        this.spent = spent;
        this.spentText = spentText;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemRedesignLimitPersonalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRedesignLimitPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot) {
        // false keeps the inflater from attaching; the parent is used only to build LayoutParams,
        // and the addView below attaches once.
        View view = inflater.inflate(R.layout.item_redesign_limit_personal, root, false);
        // A true attachToRoot with a null root makes addView throw a NullPointerException.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemRedesignLimitPersonalBinding bind(@NonNull View rootView) {
        // id always names the lookup in progress, so the message after a break points at the
        // missing child: if spent is absent, id equals R.id.spent.
        int id = R.id.arrow;
        missingId:
        {
            // Only views below rootView are searched; a match of the wrong class throws
            // ClassCastException rather than breaking out.
            ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.limitText;
            BodyText limitText = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (limitText == null) {
                break missingId;
            }

            id = R.id.progress;
            QiwiBrandNewProgress progress = (QiwiBrandNewProgress) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.rest;
            BodyText rest = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (rest == null) {
                break missingId;
            }

            id = R.id.restText;
            BodyText restText = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (restText == null) {
                break missingId;
            }

            id = R.id.skeleton;
            // This child is fetched as a plain View with no cast, because its type is checked by
            // the nested binding's bind call below.
            View skeletonView = ViewBindings.findChildViewById(rootView, id);
            if (skeletonView == null) {
                break missingId;
            }
            // The nested bind runs in the middle of the lookup order, so if it fails, the children
            // after it (spent, spentText, title) are never checked, and its failure does not go
            // through this method's message.
            RedesignSkeletonItemLimitPersonalBinding skeleton = RedesignSkeletonItemLimitPersonalBinding.bind(skeletonView);

            id = R.id.spent;
            BodyText spent = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (spent == null) {
                break missingId;
            }

            id = R.id.spentText;
            BodyText spentText = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (spentText == null) {
                break missingId;
            }

            id = R.id.title;
            HeaderText title = (HeaderText) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast comes after all lookups, so a root that is not a ConstraintLayout is
            // reported only after every child was found.
            return new ItemRedesignLimitPersonalBinding((ConstraintLayout) rootView, arrow, limitText, progress, rest,
                    restText, skeleton, spent, spentText, title);
        }
        // Converts the failing id to its resource name for the exception text.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
