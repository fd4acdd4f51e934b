/*
 * Builds a full-width row from an inflated layout that holds an icon, a sub-image, a main text and
 * a text container, and exposes a getter or setter for each part. Every constructor runs init,
 * which inflates the layout, keeps references to its children, attaches it, and then applies the
 * item text and subtitle from XML attributes. The subtitle is inflated on demand by setSubTitle
 * and placed into the text container through setSubView. setSubView first clears the container's
 * views other than the main text, so the main text must stay a child of that container.
 */
package com.valrilix.kit.ui.widget.container.iconwithtext;

import uikit.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.valrilix.kit.ui.widget.core.AttributesReader;
import com.valrilix.kit.ui.widget.text.BodyText;

public class HorizontalItemWithIcon extends FrameLayout {

    private BodyText text;
    private ImageView image;
    private ImageView subImage;
    /**
     * Holds the main text and any view added through setSubView.
     */
    private LinearLayout textContainer;
    /**
     * Null until setSubTitle gets a non-empty string, and set back to null when it gets an empty
     * one.
     */
    private BodyText subTitle;
    /**
     * Its background is switched by setCircleBorderVisibility.
     */
    private RelativeLayout imageContainer;

    public HorizontalItemWithIcon(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    /**
     * The children must be looked up before readAttributes runs, because that method calls setText
     * and setSubTitle, which write to them.
     */
    private void init(@NonNull Context context,
                      @Nullable AttributeSet attrs) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflated with no parent, so that addView below can attach it with its own layout params.
        final View layout = View.inflate(context, R.layout.horizontal_image_with_text_container, null);
        text = (BodyText) layout.findViewById(R.id.text);
        image = (ImageView) layout.findViewById(R.id.icon);
        subImage = (ImageView) layout.findViewById(R.id.sub_image);
        textContainer = (LinearLayout) layout.findViewById(R.id.text_container);

        imageContainer = (RelativeLayout) layout.findViewById(R.id.image_container);

        // The inflated layout gets layout params read from the same attributes as this view, or
        // full width and its content's height when the view is made in code without attributes.
        addView(layout, attrs == null ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) : new LayoutParams(context, attrs));
        readAttributes(context, attrs);
    }

    /**
     * Only non-empty values are applied, so a missing attribute leaves the layout's own text in
     * place. Any exception while reading is swallowed, and the reader is still recycled after the
     * try block.
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        AttributesReader reader = new AttributesReader(context, attrs, R.styleable.HorizontalItemWithIcon);

        try {
            CharSequence textValue = reader.readText(R.styleable.HorizontalItemWithIcon_itemText);

            if (!TextUtils.isEmpty(textValue)) {
                setText(textValue.toString());
            }

            CharSequence subtitleText = reader.readText(R.styleable.HorizontalItemWithIcon_subtitleText);

            if (!TextUtils.isEmpty(subtitleText)) {
                setSubTitle(subtitleText.toString());
            }
        } catch (Exception ignore) {
        }

        // Asks for a new layout pass, since the text and subtitle may have changed the row's
        // height.
        requestLayout();
        reader.recycle();
    }

    public HorizontalItemWithIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HorizontalItemWithIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HorizontalItemWithIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }


    public ImageView getImage() {
        return image;
    }

    public ImageView getSubImage() {
        return subImage;
    }

    @Nullable
    public BodyText getSubTitle() {
        return subTitle;
    }

    public BodyText getText() {
        return text;
    }

    /**
     * Sets the drawable directly, with no resource lookup.
     */
    public void setImage(Drawable imageResId) {
        image.setImageDrawable(imageResId);
    }

    /**
     * Resolves the color resource against the icon's context and applies it as a color filter, so
     * the whole icon is tinted with that single color.
     */
    public void setImageTintColor(@ColorRes int resId) {
        image.setColorFilter(ContextCompat.getColor(image.getContext(), resId));
    }

    public void setText(String textValue) {
        text.setText(textValue);
    }

    /**
     * Does nothing when the container has one child or none. Otherwise it removes children other
     * than the main text, comparing them by identity.
     */
    public void clearSubViews() {
        if (textContainer.getChildCount() > 1) {
            for (int i = 0; i < textContainer.getChildCount(); i++) {
                final View child = textContainer.getChildAt(i);
                if (child != text) {
                    textContainer.removeViewAt(i);
                }
            }
        }
    }

    /**
     * true sets a filled white circle shape as the image container's background, and false makes
     * that background transparent.
     */
    public void setCircleBorderVisibility(boolean isVisible) {
        if (isVisible) {
            imageContainer.setBackgroundResource(R.drawable.shape_action_circle_filled_white);
        } else {
            imageContainer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * A non-empty string inflates a new subtitle view on each call and hands it to setSubView,
     * which clears earlier sub views first. Null or empty drops the reference and clears the
     * container's extra views.
     */
    public void setSubTitle(String subText) {
        if (!TextUtils.isEmpty(subText)) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated without a parent, so the text container's default layout params apply when
            // setSubView adds it.
            this.subTitle = (BodyText) inflater.inflate(R.layout.subtitle_for_horizontal_image_with_text, null);
            this.subTitle.setText(subText);
            setSubView(this.subTitle);
        } else {
            this.subTitle = null;
            clearSubViews();
        }
    }

    /**
     * Any view can fill the slot after the main text, not only a subtitle. getSubTitle keeps
     * returning the last subtitle even after another view has been put in its place here.
     */
    public void setSubView(View view) {
        clearSubViews();
        textContainer.addView(view);
    }
}
