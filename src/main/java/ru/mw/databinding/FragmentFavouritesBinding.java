/*
 * Defines the typed view holder for the fragment_favourites layout and the static entry points
 * that create it. Each factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with that layout id. The data binding runtime returns the concrete subclass, which is why every
 * result is cast. The constructor takes views and nested bindings that the subclass has already
 * located. It keeps them in public final fields, so callers reach the views without findViewById.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.mw.R;

public abstract class FragmentFavouritesBinding extends ViewDataBinding {

    @NonNull
    public final FloatingActionButton addNewFavourite;

    @NonNull
    public final CoordinatorLayout rootLayout;

    /**
     * Bindings of the included empty and error layouts, both registered as contained bindings in
     * the constructor.
     */
    @NonNull
    public final EmptyBinding empty;

    @NonNull
    public final ErrorBinding error;

    @NonNull
    public final RecyclerView favList;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    protected FragmentFavouritesBinding(Object obj, View view, int i, FloatingActionButton addNewFavourite, CoordinatorLayout coordinatorLayout, EmptyBinding emptyBinding,
           ErrorBinding errorBinding, RecyclerView favouriteList, SwipeRefreshLayout swipeRefreshLayout) {
        // i is the count of locally observed fields that the subclass tracks; the base class sizes
        // its listener slots from it.
        super(obj, view, i);
        this.addNewFavourite = addNewFavourite;
        this.rootLayout = coordinatorLayout;
        this.empty = emptyBinding;
        // Registering the include makes this binding its container, so its rebind requests pass
        // through this one and are flushed from executeBindings.
        setContainedBinding(this.empty);
        this.error = errorBinding;
        setContainedBinding(this.error);
        this.favList = favouriteList;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static FragmentFavouritesBinding inflateView(@NonNull LayoutInflater inflater) {
        // The default component is whatever was set through DataBindingUtil and may be null.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFavouritesBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object obj) {
        // Inflates with no parent and no attach, so the root view gets no layout params from a
        // parent.
        return (FragmentFavouritesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_favourites, null, false, obj);
    }

    @NonNull
    public static FragmentFavouritesBinding inflateViewInGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewInGroupWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFavouritesBinding inflateViewInGroupWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object obj) {
        // When attachToRoot is true, the inflated view is added to root as well as returned.
        return (FragmentFavouritesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_favourites, root, attachToRoot, obj);
    }

    public static FragmentFavouritesBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFavouritesBinding bindViewWithComponent(@NonNull View view, @Nullable Object obj) {
        // Wraps a view already inflated from fragment_favourites instead of inflating a new one.
        return (FragmentFavouritesBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_favourites);
    }
}
