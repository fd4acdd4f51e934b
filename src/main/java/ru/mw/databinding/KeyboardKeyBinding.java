/*
 * Holds typed references to the views of the keyboard_key layout: a RelativeLayout root with two
 * TextViews and an ImageView. Both inflate overloads end in bind, which looks the three children
 * up by id and fails fast if any is absent. A binding that is returned therefore always has all
 * four references set.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class KeyboardKeyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView digitsText;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView lettersText;

    private KeyboardKeyBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull TextView textView2) {
        this.rootLayout = relativeLayout;
        this.digitsText = textView;
        this.icon = imageView;
        this.lettersText = textView2;
    }

    /**
     * Looks the children up in a fixed order (dig, image, let) and stops at the first one that is
     * absent, so viewId still holds that id when the exception is built. For example, if dig and
     * image are found but let is not, the message ends with the resource name of R.id.let. The
     * root is cast to RelativeLayout, so a root of any other type throws ClassCastException.
     */
    @NonNull
    public static KeyboardKeyBinding bind(@NonNull View view) {
        // the id of the view being looked up, reported if it is missing
        int viewId = R.id.dig;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (textView != null) {
            viewId = R.id.image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, viewId);
            if (imageView != null) {
                viewId = R.id.let;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, viewId);
                if (textView2 != null) {
                    return new KeyboardKeyBinding((RelativeLayout) view, textView, imageView, textView2);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        String string3 = "Missing required view with ID: ";
        NullPointerException nullPointerException = new NullPointerException(string3.concat(resourceName));
        throw nullPointerException;
    }

    @NonNull
    public static KeyboardKeyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return KeyboardKeyBinding.inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with the parent but attachToParent false, so the parent supplies layout params
     * without receiving the view. The view is then added here only when asked. Passing true
     * requires a non-null viewGroup, because addView is called on it.
     */
    @NonNull
    public static KeyboardKeyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        int layoutId = R.layout.keyboard_key;
        View view = layoutInflater.inflate(layoutId, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return KeyboardKeyBinding.bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
