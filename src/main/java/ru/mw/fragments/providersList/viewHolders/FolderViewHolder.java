/*
 * Binds one ProviderRemote shown as a folder row. The provider's name goes into the title, and a
 * drawable named by the provider becomes the icon when one exists. The two listeners passed to the
 * constructor are attached to the row and to its menu button. The adapter creates the holder once
 * and calls performBind for each item it shows, and each bind re-attaches both handlers so they
 * refer to the current provider.
 */
package ru.mw.fragments.providersList.viewHolders;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.mw.R;
import ru.mw.contentproviders.ProviderRemote;
import ru.mw.fragments.ProvidersListFragment;
import ru.mw.utils.AppHolder;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.widget.AnchorImageView;

public class FolderViewHolder extends ViewHolder<ProviderRemote> {

	private ImageView iconView;
	private TextView titleView;
	private AnchorImageView contextMenuView;

	private ProvidersListFragment.ProviderClickHandler clickListener;
	private ProvidersListFragment.ProviderMenuListener contextMenuListener;

	public FolderViewHolder(View itemView, ViewGroup parent, ProvidersListFragment.ProviderClickHandler listener, ProvidersListFragment.ProviderMenuListener menuListener) {
		super(itemView, parent);
		iconView = (ImageView) itemView.findViewById(R.id.icon);
		titleView = (TextView) itemView.findViewById(R.id.title);
		contextMenuView = (AnchorImageView) itemView.findViewById(R.id.contextMenu);
		clickListener = listener;
		contextMenuListener = menuListener;
	}

	/**
	 * Looks the drawable up by name in the application's resources. An empty name, a zero id (name
	 * not found) or a null drawable hides the icon, so the row keeps no image from an earlier
	 * bind.
	 */
	private void loadIcon(String iconName) {
		if (!TextUtils.isEmpty(iconName)) {
			int iconId = AppHolder.getApplication().getResources()
					.getIdentifier(iconName, "drawable", AppHolder.getApplication().getPackageName());
			Drawable icon = null;

			if(iconId > 0) {
				icon = ContextCompat.getDrawable(itemView.getContext(), iconId);
			}

			if(icon != null) {
				iconView.setImageDrawable(icon);
				iconView.setVisibility(View.VISIBLE);
			} else {
				iconView.setVisibility(View.GONE);
			}
		} else {
			iconView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void performBind(final ProviderRemote provider) {
		super.performBind(provider);
		titleView.setText(provider.getName());
		loadIcon(provider.getIcon());
		// The lambda captures this bind's provider, so a recycled row reports the item it shows
		// now rather than the one it showed before.
		itemView.setOnClickListener(v -> onItemClick(provider, v));

		// withRemote gets the provider before the listener is attached, so the menu listener
		// already holds the current item when the button is tapped.
		contextMenuListener.withRemote(provider);
		contextMenuView.setOnClickListener(contextMenuListener);
	}

	private void onItemClick(ProviderRemote provider, View v) {
		clickListener.accept(provider);
	}

}
