/*
 * Builds a map hint: a padded frame that holds a vertical LinearLayout with the info_overlay
 * layout inflated into it. It then fills the layout's title and comment text views from an
 * OverlayItem, hiding whichever one has nothing to show.
 */
package ru.mw.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.osmdroid.views.overlay.OverlayItem;

import ru.mw.R;

public class MapHintView extends FrameLayout {

    private LinearLayout container;
    private TextView titleView;
    private TextView commentView;

    public MapHintView(Context context, int paddingHeight) {
        super(context);

        // Left and right padding are a fixed 10 pixels, there is no top padding, and the bottom
        // takes the caller's paddingHeight.
        setPadding(10, 0, 10, paddingHeight);

        container = new LinearLayout(context);
        container.setVisibility(View.VISIBLE);
        container.setOrientation(LinearLayout.VERTICAL);
        // Inflating with container as the root attaches the layout to it and returns container, so
        // both lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.info_overlay, container);
        titleView = (TextView)view.findViewById(R.id.point_title);
        commentView = (TextView)view.findViewById(R.id.point_comment);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.NO_GRAVITY;

        addView(container, params);
    }

    public void setData(OverlayItem item){
        // The container is forced visible on every call, whatever state it was left in.
        container.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(item.getTitle())){
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(item.getTitle());
            // The snippet is shown only with a title. Without a title, the comment view is hidden.
            if(!TextUtils.isEmpty(item.getSnippet())){
                commentView.setText(item.getSnippet());
                commentView.setVisibility(View.VISIBLE);
            }else{
                commentView.setVisibility(View.GONE);
            }
        }else{
            // With both views gone, only the frame's padding is left to take up space.
            titleView.setVisibility(View.GONE);
            commentView.setVisibility(View.GONE);
        }

    }

}
