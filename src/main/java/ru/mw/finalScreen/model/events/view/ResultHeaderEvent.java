/*
 * Header item for the result screen, holding an icon, title, message and callback that are set
 * through chainable setters. Its layout delegate claims items by class, inflates
 * result_header_holder and binds it with a FinalScreenHeaderHolder that gets the message sink.
 */
package ru.mw.finalScreen.model.events.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;

import ru.mw.R;
import ru.mw.finalScreen.holders.FinalScreenHeaderHolder;
import ru.mw.finalScreen.model.events.base.ViewEvent;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.LayoutDelegate;
import ru.mw.utils.ui.adapters.ViewHolder;

public class ResultHeaderEvent extends ViewEvent {

    @DrawableRes int iconRes;
    CharSequence title;
    CharSequence message;
    ValueCallback<Void> action;


    private boolean isSameType(Object o) {
        // True when o's class equals this event's class or is one of its supertypes; an o of a
        // subclass does not match.
        return o.getClass().isAssignableFrom(getClass());
    }

    private ViewHolder createViewHolder(View view, ViewGroup parent) {
        // The sink is read when the holder is created, not when the delegate is built, so a sink
        // set later is still used.
        return new FinalScreenHeaderHolder(view, parent, sink);
    }

    @Override
    protected LayoutDelegate createHolder() {
        return new LayoutDelegate(o -> isSameType(o),
                (v, p) -> createViewHolder(v, p),
                R.layout.result_header_holder);
    }

    @Override
    public Object getDiffId() {
        return "result_header";
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    public ValueCallback getAction() {
        return action;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getMessage() {
        return message;
    }

    public ResultHeaderEvent setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public ResultHeaderEvent setAction(ValueCallback<Void> action) {
        this.action = action;
        return this;
    }

    public ResultHeaderEvent setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public ResultHeaderEvent setMessage(CharSequence message) {
        this.message = message;
        return this;
    }
}
