/*
 * Binds one ProviderRemote shown as a provider row. The short name is the title, and the long name
 * appears below it only when it adds something. The row and its menu button get the click and menu
 * listeners given at construction. Every rebind resets the summary, the click handler and the menu
 * target, so a recycled row carries nothing over from the previous provider.
 */
package ru.mw.fragments.providersList.viewHolders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.contentproviders.ProviderRemote;
import ru.mw.fragments.ProvidersListFragment;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.widget.AnchorImageView;

public class ProviderViewHolder extends ViewHolder<ProviderRemote> {

	private TextView titleView;
	private TextView summaryView;
	private AnchorImageView contextMenuView;

	private ProvidersListFragment.ProviderClickHandler clickListener;
	private ProvidersListFragment.ProviderMenuListener contextMenuListener;

	public ProviderViewHolder(View itemView, ViewGroup parent, ProvidersListFragment.ProviderClickHandler listener, ProvidersListFragment.ProviderMenuListener contextMenu) {
		super(itemView, parent);
		titleView = (TextView) itemView.findViewById(R.id.title);
		summaryView = (TextView) itemView.findViewById(R.id.summary);
		contextMenuView = (AnchorImageView) itemView.findViewById(R.id.contextMenu);

		clickListener = listener;
		contextMenuListener = contextMenu;
	}

	/**
	 * Hides the summary when the long name is null, empty or equal to the short name. For example,
	 * a short and long name that are both "Bank" show only the title. A non-empty long name calls
	 * equals on the short name, so the short name must be non-null then.
	 */
	private void bindSummary(ProviderRemote remote) {
		if(TextUtils.isEmpty(remote.getLongName()) || remote.getShortName().equals(remote.getLongName())) {
			summaryView.setVisibility(View.GONE);
		} else {
			summaryView.setVisibility(View.VISIBLE);
			summaryView.setText(remote.getLongName());
		}
	}

	@Override
	protected void performBind(final ProviderRemote provider) {
		super.performBind(provider);
		titleView.setText(provider.getShortName());
		bindSummary(provider);

		// The click handler is replaced on each bind so it passes this provider to clickListener.
		itemView.setOnClickListener(v -> onItemClick(provider, v));

		contextMenuListener.withRemote(provider);
		contextMenuView.setOnClickListener(contextMenuListener);
	}

	private void onItemClick(ProviderRemote provider, View v) {
		clickListener.accept(provider);
	}

}
