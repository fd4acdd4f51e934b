/*
 * Hosts the identification showcase: a ViewPager of status pages with a progress spinner and a
 * page indicator, built in code once and reused because the fragment is retained. Data arrives
 * through showStatuses, which updates the adapter, the indicator and the selected page. As a
 * ShowcaseListener it launches the identification flow for a Uri, or waits for an asynchronously
 * produced Uri and opens it while showing progress. Page opens are reported to analytics, gated by
 * analyticsSent and currentPage.
 */
package ru.mw.identificationshowcase.view.showcase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import app.identification.showcase.IdentificationMap;

import ru.mw.R;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.error.ErrorResolver;
import ru.mw.identification.model.IdentificationRepository;
import ru.mw.utils.Utils;

public class ShowcaseFragment extends Fragment implements ShowcaseListener {

	private PageIndicatorView indicator;
	private ViewPager pager;

	private PageAdapter adapter;
	private ProgressBar progressBar;

	private FrameLayout rootLayout;
	/**
	 * -1 means no page has been applied by showStatuses since creation or since the user last
	 * selected a page.
	 */
	private int currentPage = -1;

	@Inject
	public IdentificationRepository identificationStorage;

	public static ShowcaseFragment newInstance() {
		ShowcaseFragment fragment = new ShowcaseFragment();
		fragment.setRetainInstance(true);
		return fragment;
	}

	private ErrorResolver errorResolver;
	private ErrorResolver getErrorResolver() {
		// Built lazily because it needs the activity, which exists only once the fragment is
		// attached, and built again when the retained fragment is attached to a new activity.
		if (errorResolver == null || errorResolver.getActivity() != getActivity()) {
			errorResolver = ErrorResolver.ErrorResolverBuilder.create(getActivity()).build();
		}
		return errorResolver;
	}

	private void trackOnce(final int pos, final boolean pageChanged) {
		// Sends when nothing was sent yet or when the user switched pages, and only if the first
		// status's source equals a fixed string.
		if ((!analyticsSent || pageChanged) && "QIWI".equals(adapter.getStatuses().getValue(0).getSource())) {
			// Set before the asynchronous result arrives, so a second call in the meantime does
			// not subscribe again.
			analyticsSent = true;
			identificationStorage.getIdentificationTypeAnalytic().subscribe(
					property -> trackPageOpen(pos, property),
					Utils::logThrowable
			);
		}
	}

	private CompositeDisposable disposables = new CompositeDisposable();
	private boolean analyticsSent = false;

	private void trackPageOpen(int page, String property) {
		Map map = new HashMap<>();
		map.put(TrackingParam.ACTIVITY_CLASSNAME, getString(R.string.identification) + " RU статусы");
		map.put(TrackingParam.EVENT_ACTION, "Open");
		map.put(TrackingParam.EVENT_CATEGORY, "Page");
		map.put(TrackingParam.EVENT_LABEL, adapter.getStatuses().getValue(page).getIdentificationClass());
		map.put(TrackingParam.EVENT_VALUE, property);
		AnalyticsHolder.getTracker().trackEvent(getContext(), "Open", map);
	}

	private void openUri(Uri uri) throws Exception {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// A new task is needed because the intent may be handled outside this app.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getActivity().startActivity(intent);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		// Injection runs on every call, including when the retained views are reused.
		AuthenticatedApplication.from(this.getContext())
				.getAccountScopeHolder()
				.profileBuilder()
				.build()
				.getIdentificationComponent()
				.injectShowcaseFragment(this);
		// Views are built only the first time; afterwards the retained fragment returns the same
		// root.
		if (rootLayout == null) {
			rootLayout = new FrameLayout(getContext());
			progressBar = new ProgressBar(getContext());
			setRetainInstance(true);
			pager = new ViewPager(getActivity());
			// Keeps up to six pages alive on each side, so PageAdapter's views map holds them and
			// scroll syncing reaches them.
			pager.setOffscreenPageLimit(6);
			pager.setPageMargin(Utils.dipToPx(10));
			pager.setClipToPadding(false);
			// Side padding with clipping off lets neighbouring pages show at the edges, 10 dp
			// apart.
			pager.setPadding(Utils.dipToPx(26), 0, Utils.dipToPx(26), 0);
			// Starts with an empty map until showStatuses supplies data.
			adapter = new PageAdapter(pager, new IdentificationMap(), this);
			pager.setAdapter(adapter);
			pager.setBackgroundColor(0xFFF5F5F5);
			rootLayout.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			rootLayout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			indicator = new PageIndicatorView(getContext());
			indicator.setBackgroundResource(R.drawable.page_indicator_background);
			rootLayout.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dipToPx(40), Gravity.BOTTOM));
			pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					indicator.setCurrent(position);
					// A user selection resets currentPage, so the next showStatuses call does not
					// track again.
					currentPage = -1;
					trackOnce(position, true);
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		}
		return rootLayout;
	}

	@Override
	public void subscribeUri(Observable<Uri> observable) {
		showProgress();
		disposables.add(
				observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(this::onLoadDone).subscribe(this::openUri, this::onError)
		);
	}

	private void onError(Throwable throwable) throws Exception{
		getErrorResolver().resolveThrowable(throwable);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		disposables.dispose();
	}

	public void showStatuses(IdentificationMap statuses, Integer page) {
		progressBar.setVisibility(View.GONE);
		adapter.setStatuses(statuses);
		adapter.notifyDataSetChanged();
		indicator.setCount(adapter.getCount());
		// Pages outside the adapter are ignored. For example, a first call with page 1 only
		// records currentPage = 1, and a later call with page 2 calls trackOnce(2, false), which
		// sends only if nothing was sent yet.
		if (page != null && page < adapter.getCount()) {
			pager.setCurrentItem(page);
			if (currentPage != -1) {
				trackOnce(page, false);
			}
			currentPage = page;
		}
	}

	@Override
	public void launchIdentification(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW)
				.setData(uri)
				.putExtra("identification_flag", "Профиль");

		// Each optional argument is copied only when it is present and not empty.
		if (getArguments() != null && getArguments().getString("NICKNAME_IDENTIFICATION_REASON") != null &&
				!TextUtils.isEmpty(getArguments().getString("NICKNAME_IDENTIFICATION_REASON"))) {
			intent.putExtra("NICKNAME_IDENTIFICATION_REASON",
					getArguments().getString("NICKNAME_IDENTIFICATION_REASON"));
		}

		if (getArguments() != null && getArguments().getString("IDENTIFICATION_NAV_SOURCE") != null &&
				!TextUtils.isEmpty(getArguments().getString("IDENTIFICATION_NAV_SOURCE"))) {
			intent.putExtra("IDENTIFICATION_NAV_SOURCE",
					getArguments().getString("IDENTIFICATION_NAV_SOURCE"));
		}
		// Started from the activity, so the result reaches the activity's onActivityResult with
		// request code 3.
		getActivity().startActivityForResult(intent, 3);
	}

	private void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	private void onLoadDone() throws Exception{
		hideProgress();
	}

	public Fragment asFragment() {
		return this;
	}

}
