/*
 * Binds the final screen layout, whose root is a RelativeLayout, to six typed child views: two
 * buttons, an image, a LinearLayout and two text views. Both inflate overloads end in bind. bind
 * looks up the children in a fixed order and builds the holder only when every lookup succeeds. A
 * miss throws a NullPointerException that names the resource of the first absent id.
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

public final class FragmentIdentificationKzReplicatedFinalBinding implements ViewBinding {

	/**
	 * Private and returned by getRoot; the six children are public final fields.
	 */
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final SimpleButton closeButton;

	@NonNull
	public final ImageView finalScreenImage;

	@NonNull
	public final BrandButton mainButton;

	@NonNull
	public final LinearLayout mainScreenLayout;

	@NonNull
	public final BodyText subtitle;

	@NonNull
	public final HeaderText title;



	/**
	 * Reached only from bind, so every argument has already been checked for null.
	 */
	private FragmentIdentificationKzReplicatedFinalBinding(@NonNull RelativeLayout root, @NonNull SimpleButton closeButton, @NonNull ImageView finalScreenImage, @NonNull BrandButton mainButton, @NonNull LinearLayout mainScreenLayout, @NonNull BodyText subtitle, @NonNull HeaderText title) {
		this.rootView = root;
		this.closeButton = closeButton;
		this.finalScreenImage = finalScreenImage;
		this.mainButton = mainButton;
		this.mainScreenLayout = mainScreenLayout;
		this.subtitle = subtitle;
		this.title = title;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentIdentificationKzReplicatedFinalBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates detached; the root gets no parent layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentIdentificationKzReplicatedFinalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater never attaches here. parent only shapes the layout params, and must be
		// non-null when attachToParent is true, because addView is called on it.
		View root = inflater.inflate(AppResources.Layout.fragment_identification_kz_replicated_final, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// Binding happens after the optional attach, on the same root view.
		return bind(root);
	}

	@NonNull
	public static FragmentIdentificationKzReplicatedFinalBinding bind(@NonNull View rootView) {
		// Holds the id of the lookup in progress, so the error path can name it.
		int id;
		// Any failed check breaks out of this block to the code after it; a full match returns
		// from inside.
		missingId: {
			id = AppResources.Id.closeButton;
			// Returns null when no child carries the id, instead of throwing.
			SimpleButton closeButton = ViewBindings.findChildViewById(rootView, id);
			if (closeButton == null) {
				break missingId;
			}

			id = AppResources.Id.finalScreenImage;
			ImageView finalScreenImage = ViewBindings.findChildViewById(rootView, id);
			if (finalScreenImage == null) {
				break missingId;
			}

			id = AppResources.Id.mainButton;
			BrandButton mainButton = ViewBindings.findChildViewById(rootView, id);
			if (mainButton == null) {
				break missingId;
			}

			id = AppResources.Id.mainScreenLayout;
			LinearLayout mainScreenLayout = ViewBindings.findChildViewById(rootView, id);
			if (mainScreenLayout == null) {
				break missingId;
			}

			id = AppResources.Id.subtitle;
			BodyText subtitle = ViewBindings.findChildViewById(rootView, id);
			if (subtitle == null) {
				break missingId;
			}

			id = AppResources.Id.title;
			HeaderText title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			// The cast throws ClassCastException if the layout root is not a RelativeLayout.
			return new FragmentIdentificationKzReplicatedFinalBinding((RelativeLayout) rootView, closeButton, finalScreenImage, mainButton, mainScreenLayout, subtitle, title);
		}
		// If mainButton and title are both missing, the search stops at mainButton, so only its
		// name appears in the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
