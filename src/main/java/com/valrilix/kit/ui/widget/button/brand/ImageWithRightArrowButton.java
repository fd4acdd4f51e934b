/*
 * Builds a row control from one layout: an optional image in its own container, a title, a content
 * text that a tinted progress spinner can replace, and a right arrow that can be hidden. init
 * inflates the layout, keeps references to its child views, applies the image, title, content and
 * loading values read from XML, and then adds the layout to this frame. The setters return this,
 * so calls can be chained after construction. A click listener is attached to the content
 * container, and each click is also reported to analytics with the title, the content text and
 * whether the spinner shows.
 */
package com.valrilix.kit.ui.widget.button.brand;

import uikit.R;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import kit.analytics.AnalyticsKit;

import com.valrilix.kit.ui.widget.core.AttributesReader;
import com.valrilix.kit.ui.widget.text.BodyText;

public class ImageWithRightArrowButton extends FrameLayout {


    private BodyText titleText;
    private ImageView image;
    private BodyText contentText;
    private FrameLayout imageContainer;
    private View contentContainer;
    private ProgressBar progressBar;
    private ImageView arrowImage;

    public ImageWithRightArrowButton(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ImageWithRightArrowButton(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public ImageWithRightArrowButton(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ImageWithRightArrowButton(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        init(context, attributeSet);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        View inflatedView = View.inflate(context, R.layout.image_with_right_arrow_button, null);

        titleText = (BodyText) inflatedView.findViewById(R.id.action_text);
        image = (ImageView) inflatedView.findViewById(R.id.action_image);
        contentContainer = inflatedView.findViewById(R.id.content_container);
        imageContainer = (FrameLayout) inflatedView.findViewById(R.id.action_image_container);
        contentText = (BodyText) inflatedView.findViewById(R.id.action_content);
        progressBar = (ProgressBar) inflatedView.findViewById(R.id.progress_circular);
        // Tints the spinner's indeterminate drawable with the brand color; MULTIPLY combines the
        // tint with the drawable's own colors rather than painting over them.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.brandColor), android.graphics.PorterDuff.Mode.MULTIPLY);
        arrowImage = (ImageView) inflatedView.findViewById(R.id.arrow);

        final AttributesReader attributesReader = new AttributesReader(context, attrs, R.styleable.ImageWithRightArrowButton);
        Drawable drawableImage = null;
        // A failed read leaves the drawable null, and then setImage is not called, so the image
        // container keeps whatever visibility the layout gives it.
        try{ drawableImage = attributesReader.readDrawable( R.styleable.ImageWithRightArrowButton_qiwiImage ); } catch (Exception e) {}
        if (drawableImage != null) setImage(drawableImage);

        String title = null;
        // Any exception, from the read or from toString, leaves title null, and setTitle(null)
        // still runs, which clears the title view.
        try{ title = attributesReader.readText(R.styleable.ImageWithRightArrowButton_qiwiTitle).toString(); } catch (Exception e) {}
        setTitle(title);

        try{ drawableImage = attributesReader.readDrawable(R.styleable.ImageWithRightArrowButton_qiwiImage); } catch (Exception e) {}
        if (drawableImage != null) {
            setImage(drawableImage);
        }

        String content = null;
        try{ content = attributesReader.readText(R.styleable.ImageWithRightArrowButton_qiwiContent).toString(); } catch (Exception e){}
        setContentText(content);

        Boolean isLoading = null;
        // A failed read leaves null, which setLoading treats the same as false.
        try{ isLoading = attributesReader.readBoolean(R.styleable.ImageWithRightArrowButton_qiwiLoading, false); } catch (Exception e) {}
        setLoading(isLoading);

        // Layout params come from this view's own XML attributes; a view made in code has none, and its
        // content fills its width, as the layout's root does.
        addView(inflatedView, attrs == null ? new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) : new FrameLayout.LayoutParams(context, attrs));
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
     */
    public boolean getArrowVisibility(){
        return (arrowImage.getVisibility() == View.VISIBLE);
    }

    public void setArrowVisibility(boolean isVisiable){
        // GONE removes the arrow from layout as well as hiding it, so its space is freed.
        arrowImage.setVisibility((isVisiable)? View.VISIBLE: View.GONE);
    }

    public Boolean isLoading() {
        return progressBar.getVisibility() == View.VISIBLE;
    }

    public ImageWithRightArrowButton setImage(Drawable drawable) {
        // A null drawable hides the whole image container with GONE, so both the image and its
        // space disappear.
        imageContainer.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        image.setImageDrawable(drawable);
        return this;
    }

    public ImageWithRightArrowButton setLoading(Boolean isLoading) {
        // Loading swaps the spinner into the content text's place; null and false both show the
        // content text and hide the spinner.
        if (isLoading == null || !isLoading) {
            progressBar.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The wrapper calls the caller's listener first, then, only if the analytics listener is
        // set, sends the current title, content text and spinner visibility.
        View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                listener.onClick(v);

                if (AnalyticsKit.Companion.getInstance().getListener() != null){
                    AnalyticsKit.Companion.getInstance().getListener().onImageButtonClicked(getTitle(), getContentText(), progressBar.getVisibility() == View.VISIBLE);
                }
            }
        };
        // The listener sits on the content container, so only clicks inside that container trigger
        // it.
        contentContainer.setOnClickListener(buttonClickListener);
    }

    public ImageWithRightArrowButton setContentText(String text) {
        contentText.setText(text);
        return this;
    }

    @Deprecated
    public ImageWithRightArrowButton setTitleText(String text) {
        titleText.setText(text);
        return this;
    }

    /**
     * Returns the title view's current text as a String.
     */
    public String getTitle(){
        return titleText.getText().toString();
    }

    public String getContentText() {
        return contentText.getText().toString();
    }

    @Deprecated
    public BodyText getText() {
        return titleText;
    }

    public ImageView getImage() {
        return image;
    }

    public ImageWithRightArrowButton setTitle(@Nullable String title){
        titleText.setText(title);
        return this;
    }
}
