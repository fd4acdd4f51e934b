/*
 * Holds typed references to the views of the story_slide_item_top layout so callers skip repeated
 * id lookups. The inflate overloads create the layout and hand the new root to bind. bind looks up
 * each required child by id in a fixed order, stops at the first one missing, and passes all of
 * them to the private constructor. The root ConstraintLayout is exposed both through getRoot and
 * through the public root field, and both hold the same object.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class StorySlideItemTopBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull

    public final ImageView backgroundImage;
    @NonNull

    public final BodyText body;
    @NonNull

    public final Guideline centerVertical;
    @NonNull

    public final LinearLayout content;
    @NonNull

    public final View gradient;
    @NonNull

    public final BodyText hint;
    @NonNull

    public final ImageView icon;
    @NonNull

    public final ImageView image;
    /**
     * Same object as rootView, because bind passes the cast root view for both constructor
     * parameters.
     */
    @NonNull

    public final ConstraintLayout root;
    @NonNull

    public final HeaderText subtitle;
    @NonNull

    public final HeaderText title;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so each argument is
     * non-null.
     */
    private StorySlideItemTopBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull BodyText bodyText, @NonNull Guideline guideline, @NonNull LinearLayout linearLayout, @NonNull View view, @NonNull BodyText bodyText2, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ConstraintLayout constraintLayout2, @NonNull HeaderText headerText, @NonNull HeaderText headerText2) {
        this.rootView = constraintLayout;
        this.backgroundImage = imageView;
        this.body = bodyText;
        this.centerVertical = guideline;
        this.content = linearLayout;
        this.gradient = view;
        this.hint = bodyText2;
        this.icon = imageView2;
        this.image = imageView3;
        this.root = constraintLayout2;
        this.subtitle = headerText;
        this.title = headerText2;
    }

    @NonNull
    public static StorySlideItemTopBinding bind(@NonNull View view) {
        // i always holds the id of the latest lookup, so when the nested checks fall through, the
        // message names the first missing view. For example, if backgroundImage and body exist but
        // centerVertical does not, i is R.id.centerVertical.
        int i = R.id.backgroundImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.body;
            BodyText bodyText = (BodyText) ViewBindings.findChildViewById(view, i);
            if (bodyText != null) {
                i = R.id.centerVertical;
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
                if (guideline != null) {
                    i = R.id.content;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout != null) {
                        i = R.id.gradient;
                        View gradientView = ViewBindings.findChildViewById(view, i);
                        if (gradientView != null) {
                            i = R.id.hint;
                            BodyText bodyText2 = (BodyText) ViewBindings.findChildViewById(view, i);
                            if (bodyText2 != null) {
                                i = R.id.icon;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView2 != null) {
                                    i = R.id.image;
                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                    if (imageView3 != null) {
                                        // root is not looked up: the bound view itself fills that
                                        // role, and i keeps R.id.image until the subtitle lookup.
                                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                        i = R.id.subtitle;
                                        HeaderText headerText = (HeaderText) ViewBindings.findChildViewById(view, i);
                                        if (headerText != null) {
                                            i = R.id.title;
                                            HeaderText headerText2 = (HeaderText) ViewBindings.findChildViewById(view, i);
                                            if (headerText2 != null) {
                                                return new StorySlideItemTopBinding(constraintLayout, imageView, bodyText, guideline, linearLayout, gradientView, bodyText2, imageView2, imageView3, constraintLayout, headerText, headerText2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id in i into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static StorySlideItemTopBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and does not attach the view.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StorySlideItemTopBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here, so the parent, when given, only supplies layout
        // parameters. Attaching is done afterwards by addView, which needs a non-null viewGroup
        // when z is true.
        View inflate = layoutInflater.inflate(R.layout.story_slide_item_top, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // bind runs on the new view whether or not it was attached.
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
