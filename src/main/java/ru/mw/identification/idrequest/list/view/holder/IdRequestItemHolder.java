/*
 * Binds one identification-request list row. It fills a title and two subtitles, appends inflated
 * body text to a details container, and wires the row area, accept icon and bottom button to
 * actions carried by the bound AdaptedIdRequestItem. Holders are reused, so each bind first strips
 * detail views tagged with TAG and then sets or clears every listener a previous bind may have
 * attached.
 */
package ru.mw.identification.idrequest.list.view.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import java.util.ArrayList;

import ru.mw.R;
import ru.mw.main.util.DebouncedClickListener;
import ru.mw.utils.ui.adapters.ViewHolder;

public class IdRequestItemHolder extends ViewHolder<AdaptedIdRequestItem> {
    /**
     * Marker compared with equals against each view's tag inside the details container. Views
     * carrying it are removed at the start of every bind.
     */
    private static final String TAG = "tag";

    private final HeaderText titleView;
    private final BodyText subtitleView;
    private final BodyText subtitle2View;

    private final ViewGroup detailsContainer;
    private final View separatorView;
    private final View clickableArea;
    private final ImageView acceptButton;
    private final BodyText cancelContainer;


    public IdRequestItemHolder(View itemView, ViewGroup parentView) {
        super(itemView, parentView);
        titleView = (HeaderText) itemView.findViewById(R.id.card_title);
        subtitleView = (BodyText) itemView.findViewById(R.id.card_subtitle);
        subtitle2View = (BodyText) itemView.findViewById(R.id.card_subtitle1);
        this.detailsContainer = (ViewGroup) itemView.findViewById(R.id.id_request_details_container);
        clickableArea = itemView.findViewById(R.id.clickable_area);
        acceptButton = (ImageView) itemView.findViewById(R.id.id_request_button_accept);
        cancelContainer = (BodyText) itemView.findViewById(R.id.cancel_application_container);
        separatorView = itemView.findViewById(R.id.id_request_grey_separator);
    }

    @LayoutRes
    public static int getLayoutId() {
        return R.layout.id_request_item;
    }

    /**
     * Walks the tree depth first, so matches inside a child group come before the group itself,
     * and views with a null tag never match. For a container holding A (tag "tag") whose child B
     * also has "tag", the result is [B, A].
     */
    private static ArrayList<View> findViewsByTag(final ViewGroup root,
                                                  final String tag) {
        final ArrayList<View> result = new ArrayList<>();
        final int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                result.addAll(findViewsByTag((ViewGroup) child, tag));
            }

            final Object tagObj = child.getTag();
            if (tagObj != null && tagObj.equals(tag)) {
                result.add(child);
            }
        }
        return result;
    }

    @Override
    protected void performBind(AdaptedIdRequestItem o) {
        super.performBind(o);
        // Views marked with TAG are dropped from the container before this item's content is
        // added.
        ArrayList<View> vgs = findViewsByTag(detailsContainer, TAG);
        for (int i = 0; i < vgs.size(); i++) {
            detailsContainer.removeView(vgs.get(i));
        }

        subtitleView.setVisibility(View.GONE);
        subtitle2View.setVisibility(View.GONE);

        titleView.setText(o.getHeaderText());
        subtitleView.setText(o.getSubtitleOneText());
        subtitleView.setVisibility(View.VISIBLE);
        subtitle2View.setText(o.getSubtitleTwoText());
        subtitle2View.setVisibility(View.VISIBLE);

        // A body text view is inflated and appended only when the item has body text. A null body
        // adds nothing.
        if (o.getBodyText() != null) {
            BodyText bodyTextView =
                    (BodyText) View.inflate(itemView.getContext(), R.layout.qiwi_body_text_id_request, null);
            bodyTextView.setText(o.getBodyText());
            detailsContainer.addView(bodyTextView);
        }
        acceptButton.setVisibility(o.isBodyClickable() ? View.VISIBLE : View.GONE);
        // The row area and the accept icon run the same body action, and the icon is shown only in
        // that case.
        if (o.isBodyClickable()) {
            clickableArea.setOnClickListener(view -> onClickableAreaClick(o, view));
            acceptButton.setOnClickListener(view -> onAcceptClick(o, view));
        } else {
            // Attaching a listener makes a view clickable and clearing it does not undo that, so
            // clickability is reset here by hand. The clickable branch turns it back on through
            // setOnClickListener.
            clickableArea.setOnClickListener(null);
            clickableArea.setClickable(false);
            acceptButton.setOnClickListener(null);
        }
        cancelContainer.setVisibility(o.isBottomButtonVisible() ? View.VISIBLE : View.GONE);
        // The separator copies the bottom button's visibility, so the two are always shown or
        // hidden together.
        separatorView.setVisibility(cancelContainer.getVisibility());
        cancelContainer.setText(o.getBottomButtonText());
        // The action is read again at click time and run from onThrottledClick. A null action
        // clears the listener so a reused row keeps no handler from a former item.
        if (o.getBottomButtonClickAction() != null) {
            cancelContainer.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    o.getBottomButtonClickAction().invoke();
                }
            });
        } else {
            cancelContainer.setOnClickListener(null);
        }
    }

    /**
     * Both handlers ignore the clicked view and run the item's body action, so they behave the
     * same.
     */
    private static void onClickableAreaClick(final AdaptedIdRequestItem adaptedIdRequestItem, View view) {
        adaptedIdRequestItem.getOnBodyClickAction().invoke();
    }

    private static void onAcceptClick(final AdaptedIdRequestItem adaptedIdRequestItem, View view) {
        adaptedIdRequestItem.getOnBodyClickAction().invoke();
    }
}
