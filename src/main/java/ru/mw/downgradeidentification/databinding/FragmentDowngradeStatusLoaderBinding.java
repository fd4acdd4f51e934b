/*
 * Declares the data-binding holder for the downgrade status loader layout: a ProgressBar named
 * loader inside a FrameLayout named container. The static inflate overloads inflate that layout
 * through ViewDataBinding.inflateInternal. bind wraps a view that is already inflated. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(), so the two call styles
 * give the same result when no custom component is set.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.downgradeidentification.AppResources;

public abstract class FragmentDowngradeStatusLoaderBinding extends ViewDataBinding {

	@NonNull
	public final ProgressBar loader;

	@NonNull
	public final FrameLayout container;



	/**
	 * Called by subclasses once they have located both views; the superclass keeps the binding
	 * component, the root and the local field count.
	 */
	protected FragmentDowngradeStatusLoaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar loader, FrameLayout container) {
		super(_bindingComponent, _root, _localFieldCount);
		this.loader = loader;
		this.container = container;
	}

	@NonNull
	public static FragmentDowngradeStatusLoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Delegates to the four-argument overload, filling in the process-wide default component.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FragmentDowngradeStatusLoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// root supplies layout params for the inflated view, and receives that view as a child
		// only when attachToRoot is true.
		return ViewDataBinding.<FragmentDowngradeStatusLoaderBinding>inflateInternal(inflater, AppResources.Layout.fragment_downgrade_status_loader, root, attachToRoot, component);
	}

	@NonNull
	public static FragmentDowngradeStatusLoaderBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FragmentDowngradeStatusLoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// Inflates with no parent and no attach, so the new root is detached and has no parent
		// layout params.
		return ViewDataBinding.<FragmentDowngradeStatusLoaderBinding>inflateInternal(inflater, AppResources.Layout.fragment_downgrade_status_loader, null, false, component);
	}

	@Deprecated
	public static FragmentDowngradeStatusLoaderBinding bindView(@NonNull View view, @Nullable Object component) {
		// Resolves the binding for an existing view of this layout through the superclass bind,
		// using the given component.
		return bind(component, view, AppResources.Layout.fragment_downgrade_status_loader);
	}

	/**
	 * Bind to existing view
	 *
	 * @param view existing root view
	 * @return new FragmentDowngradeStatusLoaderBinding for {@code view}
	 */
	public static FragmentDowngradeStatusLoaderBinding bind(@NonNull View view) {
		// Uses the default component, like the parameterless inflate overloads.
		return bindView(view, DataBindingUtil.getDefaultComponent());
	}
}
