/*
 * Shows the offers as a list in an AlertDialog and opens the chosen one. newInstance stores the
 * items and a path in the arguments. onCreateDialog reads them back, may add a simple-offer entry
 * and wraps them in OfferListAdapter. A click may report the path plus the offer's url through the
 * account settings, then starts the Intent built by the adapter and closes the dialog.
 */
package ru.mw.authentication.offers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.utils.AppHolder;
import ru.mw.widget.webview.LandingWebViewActivity;

public class OfferSelectFragment extends DialogFragment implements DialogInterface.OnClickListener {

	private static final String offerItemsKey = "offer_items";
	public static final String includeSimpleOfferKey = "include_simple_offer";
	private OfferListAdapter adapter;

	public OfferSelectFragment() {
	}

	/**
	 * The items are stored as a Serializable under offerItemsKey, and the fragment is retained
	 * across configuration changes.
	 */
	public static OfferSelectFragment newInstance(ArrayList<OfferItem> items, String path) {
		OfferSelectFragment fragment = new OfferSelectFragment();
		Bundle args = new Bundle();
		args.putSerializable(offerItemsKey, items);
		args.putString("path", path);
		fragment.setArguments(args);
		fragment.setRetainInstance(true);
		return fragment;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (((AuthenticatedApplication) getActivity().getApplication()).getAccountSettings() != null) {
			String basePath = getArguments().getString("path");
			if (basePath != null) {
				((AuthenticatedApplication) getActivity().getApplication()).getAccountSettings().showMessage(getActivity(), basePath + "/" + ((OfferItem) adapter.getItem(which)).url);
			}
		}
		getActivity().startActivity(adapter.buildOfferIntent(which));
		dialog.dismiss();
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ArrayList<OfferItem> items = getArguments() == null ? null : (ArrayList<OfferItem>) getArguments().getSerializable(offerItemsKey);
		// The simple offer is inserted at index 1, or at the end of a shorter list. A copy is
		// changed so the argument list stays as given.
		if (items != null && getArguments().containsKey(includeSimpleOfferKey) && getArguments().getBoolean(includeSimpleOfferKey)) {
			OfferItem simpleOffer = new OfferItem(getString(R.string.simple_about_conditions), LandingWebViewActivity.getSummaryUrl());
			items = new ArrayList<>(items);
			items.add(Math.min(1, items.size()), simpleOffer);
		}
		adapter = new OfferListAdapter(getActivity(), items);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setAdapter(adapter, this);
		return builder.create();
	}

	/**
	 * Backs the dialog list. Positions serve as ids, and a null list shows as empty.
	 */
	private static class OfferListAdapter extends BaseAdapter {

		private final ArrayList<OfferItem> offers;

		public OfferListAdapter(Context context, ArrayList<OfferItem> offers) {
			this.offers = offers;
		}

		@Override
		public int getCount() {
			return offers != null ? offers.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return offers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
			}
			((TextView) convertView.findViewById(android.R.id.text1)).setText(offers.get(position).title);
			return convertView;
		}

		public Intent buildOfferIntent(int which) {
			Intent intent;
			String url = offers.get(which).url;
				if (url.contains("qiwi://") && url.contains("business/documents/QW_summary/index.html")) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.putExtra(LandingWebViewActivity.ANALYTIC_CODE_EXTRA, AppHolder.getApplication().getString(R.string.simple_offer));
				} else {
					if (!url.contains("http://docs.google.com/")) {
						url = "https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(url);
					}
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				}
			return intent;
		}
	}
}
