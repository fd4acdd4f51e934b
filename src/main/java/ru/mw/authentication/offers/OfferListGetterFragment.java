/*
 * Retained progress dialog that loads the offer list and hands it to OfferSelectFragment.
 * onCreateDialog starts the network load and returns the progress dialog. The subscriber collects
 * items in onNext; on completion it shows the selection dialog and dismisses itself. An error is
 * shown at once as an ErrorDialog or, without a fragment manager, kept in pendingError until
 * onAttach. The ActivationGate is switched on in onAttach and off in onDetach, and the load runs
 * through its operator.
 */
package ru.mw.authentication.offers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Locale;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.generic.ActivationGate;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OfferListGetterFragment extends DialogFragment {

	private Throwable pendingError;

	private Subscription offersSubscription;

	public OfferListGetterFragment() {


	}

	private ActivationGate lifecycleHelper = new ActivationGate();

	/**
	 * Requests offers in the default locale's language code, e.g. 'ru', does the network work on
	 * the io scheduler and delivers results on the main thread.
	 */
	private Observable loadOffers() {
		return new NetworkClientFactory().createStaticService().create(OfferApi.class).fetchOffers(Locale.getDefault().getLanguage())
				.lift(this.lifecycleHelper.gateOperator())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io());
	}

	/**
	 * Retained across configuration changes, so the running subscription and any pending error
	 * stay with the instance when the activity is recreated.
	 */
	public static OfferListGetterFragment newInstance() {
		OfferListGetterFragment mOfferListGetterFragment = new OfferListGetterFragment();
		mOfferListGetterFragment.setRetainInstance(true);
		mOfferListGetterFragment.setShowsDialog(true);
		return mOfferListGetterFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (pendingError != null) {
			ErrorDialog.forThrowable(pendingError).show(getFragmentManager());
			dismiss();
			pendingError = null;
		}
		lifecycleHelper.setEnabled(true);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.progressText));
		// onCreateDialog runs again whenever the dialog is recreated, so an earlier load is
		// cancelled before a new one starts.
		if (offersSubscription != null) {
			offersSubscription.unsubscribe();
		}
		offersSubscription = new NetworkClientFactory().withObservableCertificateRenewal(() -> loadOffers()).subscribe(new Subscriber<OfferItem>() {
			ArrayList<OfferItem> offers = new ArrayList<>();
			@Override
			public void onCompleted() {
				// Example: a 'path' argument of 'menu' gives 'menu/' followed by this fragment's
				// path string; without the argument, only that string is used.
				String basePath = null;
				if (getArguments() != null) {
					basePath = getArguments().getString("path");
				}
				String path = basePath != null ? basePath + "/" + getString(R.string.ru_mw_authentication_offers_OfferListGetterFragment) : getString(R.string.ru_mw_authentication_offers_OfferListGetterFragment);
				OfferSelectFragment mOfferSelectFragment = OfferSelectFragment.newInstance(offers, path);
				// Only the presence of the key is checked here; the flag on the new fragment is
				// always set to true.
				if (getArguments() != null && getArguments().containsKey("include_simple_offer")) {
					mOfferSelectFragment.getArguments().putBoolean("include_simple_offer", true);
				}
				mOfferSelectFragment.show(getFragmentManager(), OfferSelectFragment.class.getName());
				OfferListGetterFragment.this.dismiss();
			}

			@Override
			public void onError(Throwable e) {
				if (getFragmentManager() != null) {
					ErrorDialog.forThrowable(e).show(getFragmentManager());
					OfferListGetterFragment.this.dismiss();
				} else //fragment detached, keep the error to be shown after onAttach
				{
					pendingError = e;
				}
			}

			@Override
			public void onNext(OfferItem response) {
				if (response.offers != null && !response.offers.isEmpty()) {
					offers.addAll(response.offers);
				} else {
					if (response.title != null && response.url != null) {
						offers.add(response);
					}
				}
			}
		});
		return progressDialog;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		lifecycleHelper.setEnabled(false);
	}
}
