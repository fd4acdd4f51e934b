/*
 * Holds typed references to the views of the downgrade status main layout, whose root is a
 * RelativeLayout. Both inflate overloads load that layout and hand the root to bind. bind looks up
 * each of the seven required children by id, in a fixed order, and builds the holder only when all
 * of them are found. The first failed lookup stops the search and throws a NullPointerException
 * that names the missing id's resource. As a result, a layout that drops or renames a view fails
 * at bind time instead of leaving a null field.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.downgradeidentification.AppResources;

public final class FragmentDowngradeStatusMainBinding implements ViewBinding {

	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final SimpleButton aboutButton;

	@NonNull
	public final ImageView downgradeImage;

	@NonNull
	public final BrandButton downgradeStatusButton;

	@NonNull
	public final ImageView downgradeStatusCloseButton;

	@NonNull
	public final BodyText downgradeSubtitle;

	@NonNull
	public final HeaderText downgradeTitle;

	@NonNull
	public final LinearLayout mainScreenLayout;



	/**
	 * Private, so instances come only from bind, after every view has been checked for null.
	 */
	private FragmentDowngradeStatusMainBinding(@NonNull RelativeLayout root, @NonNull SimpleButton aboutButton, @NonNull ImageView downgradeImage, @NonNull BrandButton downgradeStatusButton, @NonNull ImageView downgradeStatusCloseButton, @NonNull BodyText downgradeSubtitle, @NonNull HeaderText downgradeTitle, @NonNull LinearLayout mainScreenLayout) {
		this.rootView = root;
		this.aboutButton = aboutButton;
		this.downgradeImage = downgradeImage;
		this.downgradeStatusButton = downgradeStatusButton;
		this.downgradeStatusCloseButton = downgradeStatusCloseButton;
		this.downgradeSubtitle = downgradeSubtitle;
		this.downgradeTitle = downgradeTitle;
		this.mainScreenLayout = mainScreenLayout;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentDowngradeStatusMainBinding inflate(@NonNull LayoutInflater inflater) {
		// No parent is given, so the root gets no layout params from a container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentDowngradeStatusMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// parent is passed only so the inflater can build matching layout params. Attaching is
		// done by hand below, so parent must be non-null when attachToParent is true, or addView
		// throws a NullPointerException.
		View root = inflater.inflate(AppResources.Layout.fragment_downgrade_status_main, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// Runs after any attach, so the returned binding wraps the same root that was added to
		// parent.
		return bind(root);
	}

	@NonNull
	public static FragmentDowngradeStatusMainBinding bind(@NonNull View rootView) {
		// Set before every lookup, so after a break it still holds the id of the view that was not
		// found.
		int id;
		// A break from this labelled block skips the constructor and falls through to the error
		// path. The checks run top to bottom, so when two views are missing, only the first one in
		// this order is reported.
		missingId: {
			id = AppResources.Id.aboutButton;
			// findChildViewById searches the root's children and returns null rather than throwing
			// when none has the id.
			SimpleButton aboutButton = ViewBindings.findChildViewById(rootView, id);
			if (aboutButton == null) {
				break missingId;
			}

			id = AppResources.Id.downgradeImage;
			ImageView downgradeImage = ViewBindings.findChildViewById(rootView, id);
			if (downgradeImage == null) {
				break missingId;
			}

			id = AppResources.Id.downgradeStatusButton;
			BrandButton downgradeStatusButton = ViewBindings.findChildViewById(rootView, id);
			if (downgradeStatusButton == null) {
				break missingId;
			}

			id = AppResources.Id.downgradeStatusCloseButton;
			ImageView downgradeStatusCloseButton = ViewBindings.findChildViewById(rootView, id);
			if (downgradeStatusCloseButton == null) {
				break missingId;
			}

			id = AppResources.Id.downgradeSubtitle;
			BodyText downgradeSubtitle = ViewBindings.findChildViewById(rootView, id);
			if (downgradeSubtitle == null) {
				break missingId;
			}

			id = AppResources.Id.downgradeTitle;
			HeaderText downgradeTitle = ViewBindings.findChildViewById(rootView, id);
			if (downgradeTitle == null) {
				break missingId;
			}

			id = AppResources.Id.mainScreenLayout;
			LinearLayout mainScreenLayout = ViewBindings.findChildViewById(rootView, id);
			if (mainScreenLayout == null) {
				break missingId;
			}

			// The cast throws ClassCastException if the layout root is not a RelativeLayout.
			return new FragmentDowngradeStatusMainBinding((RelativeLayout) rootView, aboutButton, downgradeImage, downgradeStatusButton, downgradeStatusCloseButton, downgradeSubtitle, downgradeTitle, mainScreenLayout);
		}
		// For example, if downgradeImage is absent, id still equals AppResources.Id.downgradeImage
		// here, and the message ends with that id's full resource name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
