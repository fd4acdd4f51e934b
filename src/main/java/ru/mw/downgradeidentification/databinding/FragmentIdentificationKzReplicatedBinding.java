/*
 * Binds the views of the fragment_identification_kz_replicated layout, whose root is a
 * FrameLayout. The views are a header title, a brand button, a ProgressToolbar, three
 * ClearableEditTextLight views and three TextInputLayout views. Callers either inflate the layout,
 * which ends in bind, or call bind on a view they already hold. bind resolves all nine children by
 * id before it reaches the private constructor. The first id that is not found aborts the lookup
 * and is reported in a NullPointerException, so no instance ever holds a null view.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.downgradeidentification.AppResources;
import ru.mw.utils.ui.toolbar.ProgressToolbar;
import ru.mw.widget.ClearableEditTextLight;

public final class FragmentIdentificationKzReplicatedBinding implements ViewBinding {

	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final HeaderText aboutYouTitle;

	@NonNull
	public final BrandButton brandButtonEvviVanFullReplicated;

	@NonNull
	public final ClearableEditTextLight emailHint;

	@NonNull
	public final TextInputLayout emailInput;

	@NonNull
	public final ClearableEditTextLight organisationNameHint;

	@NonNull
	public final TextInputLayout organisationNameInput;

	@NonNull
	public final ProgressToolbar toolbarEvviVanFullReplicated;

	@NonNull
	public final ClearableEditTextLight workPositionHint;

	@NonNull
	public final TextInputLayout workPositionInput;



	/**
	 * Only bind calls this, and only with nine non-null views, passed in the same order in which
	 * bind looks them up.
	 */
	private FragmentIdentificationKzReplicatedBinding(@NonNull FrameLayout root, @NonNull HeaderText aboutYouTitle, @NonNull BrandButton brandButtonEvviVanFullReplicated, @NonNull ClearableEditTextLight emailHint, @NonNull TextInputLayout emailInput, @NonNull ClearableEditTextLight organisationNameHint, @NonNull TextInputLayout organisationNameInput, @NonNull ProgressToolbar toolbarEvviVanFullReplicated, @NonNull ClearableEditTextLight workPositionHint, @NonNull TextInputLayout workPositionInput) {
		this.rootView = root;
		this.aboutYouTitle = aboutYouTitle;
		this.brandButtonEvviVanFullReplicated = brandButtonEvviVanFullReplicated;
		this.emailHint = emailHint;
		this.emailInput = emailInput;
		this.organisationNameHint = organisationNameHint;
		this.organisationNameInput = organisationNameInput;
		this.toolbarEvviVanFullReplicated = toolbarEvviVanFullReplicated;
		this.workPositionHint = workPositionHint;
		this.workPositionInput = workPositionInput;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentIdentificationKzReplicatedBinding inflate(@NonNull LayoutInflater inflater) {
		// Shorthand for inflating detached, with no parent.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentIdentificationKzReplicatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false stops the inflater from attaching. When attachToParent is true the root is
		// added explicitly below, which needs a non-null parent, or addView throws a
		// NullPointerException.
		View root = inflater.inflate(AppResources.Layout.fragment_identification_kz_replicated, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs on the root whether or not it was attached, so a missing view fails here
		// either way.
		return bind(root);
	}

	@NonNull
	public static FragmentIdentificationKzReplicatedBinding bind(@NonNull View rootView) {
		// Updated before each lookup, so on failure it names the exact view that was absent.
		int id;
		// Every null check breaks out of this block. Success returns from inside it, so the code
		// after the block runs only on a miss.
		missingId: {
			id = AppResources.Id.aboutYouTitle;
			// Returns null, not an exception, when no child has the id; the check below turns that
			// into the failure path.
			HeaderText aboutYouTitle = ViewBindings.findChildViewById(rootView, id);
			if (aboutYouTitle == null) {
				break missingId;
			}

			id = AppResources.Id.brandButtonEvviVanFullReplicated;
			BrandButton brandButtonEvviVanFullReplicated = ViewBindings.findChildViewById(rootView, id);
			if (brandButtonEvviVanFullReplicated == null) {
				break missingId;
			}

			id = AppResources.Id.emailHint;
			ClearableEditTextLight emailHint = ViewBindings.findChildViewById(rootView, id);
			if (emailHint == null) {
				break missingId;
			}

			id = AppResources.Id.emailInput;
			TextInputLayout emailInput = ViewBindings.findChildViewById(rootView, id);
			if (emailInput == null) {
				break missingId;
			}

			id = AppResources.Id.organisationNameHint;
			ClearableEditTextLight organisationNameHint = ViewBindings.findChildViewById(rootView, id);
			if (organisationNameHint == null) {
				break missingId;
			}

			id = AppResources.Id.organisationNameInput;
			TextInputLayout organisationNameInput = ViewBindings.findChildViewById(rootView, id);
			if (organisationNameInput == null) {
				break missingId;
			}

			id = AppResources.Id.toolbarEvviVanFullReplicated;
			ProgressToolbar toolbarEvviVanFullReplicated = ViewBindings.findChildViewById(rootView, id);
			if (toolbarEvviVanFullReplicated == null) {
				break missingId;
			}

			id = AppResources.Id.workPositionHint;
			ClearableEditTextLight workPositionHint = ViewBindings.findChildViewById(rootView, id);
			if (workPositionHint == null) {
				break missingId;
			}

			id = AppResources.Id.workPositionInput;
			TextInputLayout workPositionInput = ViewBindings.findChildViewById(rootView, id);
			if (workPositionInput == null) {
				break missingId;
			}

			// Needs a FrameLayout root; any other root type makes this cast throw
			// ClassCastException.
			return new FragmentIdentificationKzReplicatedBinding((FrameLayout) rootView, aboutYouTitle, brandButtonEvviVanFullReplicated, emailHint, emailInput, organisationNameHint, organisationNameInput, toolbarEvviVanFullReplicated, workPositionHint, workPositionInput);
		}
		// Turns the failed id into its full resource name. For example, if emailInput is the first
		// view absent, its name appears even when later views are missing too.
		String missingId = rootView.getResources().getResourceName(id);
		// A layout mismatch reaches callers as a NullPointerException carrying that resource name.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
