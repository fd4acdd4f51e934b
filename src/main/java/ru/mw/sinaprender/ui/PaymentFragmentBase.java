/*
 * Shows a payment form as a RecyclerView of fields and feeds it from the presenter's payment flow
 * for the URI in the "data" argument. onCreateView builds the list, with a spacer header and an
 * AnchorView footer, and then subscribes. Events arrive on the main thread in onEvent, which binds
 * screen delegates, attaches data sources, routes errors and identification requests, and forwards
 * every event to the collected FragmentEventHandlers. Those handlers also get lifecycle, menu and
 * activity-result callbacks in insertion order. Errors pass through a lazily built ErrorResolver,
 * and the shared buses are taken in onCreate/onStart and released in onStop, onDestroyView and
 * onDestroy.
 */
package ru.mw.sinaprender.ui;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.LinkedHashSet;

import javax.inject.Inject;

import jalremex.PresenterFragment;

import app.taldetix.ActivityComponent;
import app.taldetix.PaymentComponent;

import app.identification5.IdentificationStrategy;
import app.identification.deeplink.IdentificationRouter;

import com.valrilix.featuretoggle.FeatureManager;

import ru.mw.HistoryActivity;
import ru.mw.R;
import ru.mw.analytics.FieldAnalyticsTracker;
import ru.mw.analytics.analytics.PaymentFormAnalytics;
import ru.mw.analytics.custom.EventBuilder;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.scopeholder.ScopeHolder;
import ru.mw.authentication.utils.ErrorMapper.ErrorKind;
import ru.mw.common.identification.identificationWays.analytics.IdentificationInfoForAnalytics;
import ru.mw.databinding.ActivityPaymentBinding;
import ru.mw.error.ErrorResolver;
import ru.mw.error.ErrorResolver.ErrorResolverBuilder;
import ru.mw.fragments.ErrorDialog;
import ru.mw.payment.di.PaymentScopeHolder;
import ru.mw.payment.fields.PaymentMethodSelectionDialog;
import ru.mw.payment.presenter.PaymentPresenter;
import ru.mw.sinaprender.entity.EntityView;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.entity.termssources.TermsFooterField;
import ru.mw.sinaprender.hack.bydefault.ErrorEvent2;
import ru.mw.sinaprender.hack.favorites.events.CancelEvent;
import ru.mw.sinaprender.model.delegates.FragmentEventHandler;
import ru.mw.sinaprender.model.delegates.ScreenDelegate;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.model.identification.RequestIdEvent;
import ru.mw.sinaprender.model.identification.ToggleEvent;
import ru.mw.utils.SharedEventBus;
import ru.mw.utils.SharedEventBus.ValueSink;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.WrapperAdapter;

import datasource.ItemDataSource;
import viewevent.ViewStateEvent;
import bus.BusEvent;
import paymentevents.PaymentUpdateEvent;
import viewevent.ViewStateEvent;
import viewevents.ViewEvent;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * setupAnalytics casts the instance to PaymentFragment during onCreateView, so concrete instances
 * are expected to be of that type.
 */
abstract public class PaymentFragmentBase
		extends PresenterFragment<PaymentComponent, PaymentPresenter>
		implements EntityView
{
	/**
	 * Created in setupList, so it is null until the first onCreateView finishes.
	 */
	public FieldsAdapter adapter;
	public static final String PAYMENT_NOT_AVAILABLE_KEY = "payment_not_available";
	public static final String CARDIO_BUS_KEY = "cardio_bus";
	public static final String PAYMENT_BUS_KEY = "payment_bus";
	public SharedEventBus eventBus;
	public SharedEventBus cardioBus;
	public FieldAnalyticsTracker analytics;
	@Inject
	IdentificationStrategy identificationKzReplicatedFeature;
	@Inject
	FeatureManager featureManager;
	protected Observer<UserInputEvent> userInputObserver;
	public ActivityPaymentBinding binding;
	private ErrorResolver errorResolver;
	private ErrorDialog errorDialog = null;
	/**
	 * Set to true by showContent the first time content appears; it selects the error dialog in
	 * handleError and lets a recreated view skip the placeholder.
	 */
	public boolean keepAlive = false;
	/**
	 * Grey fill layered under the footer border; onEvent removes it from the anchor while any item
	 * handles its own bottom rounding.
	 */
	private LayerDrawable backgroundDrawable;
	private AnchorView anchorView;
	/**
	 * Child that had focus when the view was destroyed; a reused view gives focus back to it once,
	 * then clears it.
	 */
	private View focusedView;
	private RecyclerView recyclerView;
	/**
	 * Insertion-ordered and free of duplicates, so handlers added again by a repeated screen run
	 * once, in order of first addition.
	 */
	protected LinkedHashSet<FragmentEventHandler> delegates = new LinkedHashSet<>();
	private Subscription dataSubscription;
	/**
	 * Id of the last data source handled; a ViewStateEvent carrying the same id is dropped. Starts
	 * null, so the first event always passes.
	 */
	private Long lastEventId;
	@Inject
	IdentificationRouter identificationWaysFeature;
	boolean canShowIdentification = true;
	/**
	 * Tracks whether the secure flag is off, so the "disallow_screenshot" listener sets or clears
	 * it only when the requested state differs.
	 */
	boolean screenshotAllowed = true;


	@Override
	protected PaymentComponent createComponent() {

		ScopeHolder<ActivityComponent> scopeHolder = new PaymentScopeHolder(AuthenticatedApplication.from(getContext()));
		scopeHolder.unbind();
		return scopeHolder.bind().getPaymentComponent();
	}

	/**
	 * Built once per fragment. THROWABLE_RESOLVED errors show the resolver's dialog. NO_AUTH_ERROR
	 * is remapped to NO_AUTH_WITH_CALLBACK, which only reports. Every other kind falls to
	 * handleError.
	 */
	protected ErrorResolver getErrorResolver() {
		if (errorResolver == null) {
			errorResolver = ErrorResolverBuilder.create(getActivity())
					.addHandler((errorInfo, fragmentActivity) -> showErrorDialog(errorInfo, fragmentActivity), ErrorKind.THROWABLE_RESOLVED)
					.addOverride(ErrorKind.NO_AUTH_ERROR, ErrorKind.NO_AUTH_WITH_CALLBACK)
					.addHandler((errorInfo, fragmentActivity) -> showResolverError(errorInfo, fragmentActivity), ErrorKind.NO_AUTH_WITH_CALLBACK)
					.build();
			errorResolver.setDefaultHandler((errorInfo, fragmentActivity) -> this.handleError(errorInfo, fragmentActivity));
		}
		return errorResolver;
	}

	private static void showErrorDialog(ErrorResolver.ErrorInfo errorInfo, FragmentActivity fragmentActivity) {
		ErrorResolver.createDialog(fragmentActivity, errorInfo)
				.show(fragmentActivity.getSupportFragmentManager());
	}

	private static void showResolverError(ErrorResolver.ErrorInfo errorInfo, FragmentActivity fragmentActivity) {
		ErrorDialog.reportError("PaymentFragmentBase error resolver");
	}

	/**
	 * Ignores non-dismissible errors. Before content has been shown (keepAlive false), the dialog
	 * closes the activity. Afterwards, OBS_ERROR offers history and other kinds get a plain
	 * dialog. A failure to show the dialog is logged, not thrown.
	 */
	private void handleError(ErrorResolver.ErrorInfo errorInfo, FragmentActivity activity) {
		if (!errorInfo.isDismissible()) return;
		if (ErrorKind.NO_AUTH_ERROR.equals(errorInfo.getType())) {
			if (activity != null) {
				// Stores keepAlive in the activity intent, so the activity can tell whether the
				// form had already been shown.
				activity.getIntent().putExtra("keepAliveActivity", keepAlive);
			}
		} else if (!this.keepAlive) {
			errorDialog = ErrorResolver.createDialogWithMessage(errorInfo.getMessage(getContext()), this::finishActivity);
		} else if (errorInfo.getType() == ErrorKind.OBS_ERROR) {
			errorDialog = ErrorResolver.createDialogWithListener(errorInfo, this::openHistory, activity);
		} else {
			errorDialog = ErrorResolver.createDialog(activity, errorInfo);
		}

		try {
			errorDialog.show(activity.getSupportFragmentManager());
		} catch (Exception e) {
			Utils.logThrowable(e);
		}
	}

	private void finishActivity(View view) {
		getActivity().finish();
	}

	private void openHistory(View view) {
		HistoryActivity.launch(requireContext());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from identification screens, started with request code 5 in onEvent, reach the
		// handlers only through this forwarding.
		Utils.forEachUnfiltered(delegates, (i, handler) -> handler.onActivityResult(requestCode, resultCode, data));
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to happen before onCreateView and onEvent use the injected router and
		// features.
		getComponent().injectPaymentFragmentBase(PaymentFragmentBase.this);
		cardioBus = SharedEventBus.getInstance(CARDIO_BUS_KEY);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A restored fragment that still holds its binding reuses the old view tree instead of
		// inflating again. It resubscribes, posts the focus restore, and detaches the root from
		// its old parent, because a view with a parent cannot be added to a new container.
		if (savedInstanceState != null) {
			if (binding != null && binding.getRoot() != null) {
				subscribeData();
				if (focusedView != null) {
					focusedView.post(this::clearFocus);
				}
				ViewParent view = binding.getRoot().getParent();
				if (view instanceof ViewGroup) {
					((ViewGroup) view).removeView(binding.getRoot());
				}
				return binding.getRoot();
			}
		}
		// Order matters: recyclerView, userInputObserver and anchorView must exist before
		// setupList, which passes them to the adapter and adds the anchor as the footer.
		binding = DataBindingUtil.inflate(inflater, R.layout.activity_payment, container, false);
		recyclerView = binding.list;
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		userInputObserver = getPresenter().getUserInputObserver();
		anchorView = new AnchorView(getActivity(), binding.getRoot());
		anchorView.setId(R.id.anchor);
		Drawable border = ContextCompat.getDrawable(getActivity(),  R.drawable.field_background_footer_p);
		ColorDrawable color = new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.grey_50));
		// The colour is drawn first, with the footer border on top.
		backgroundDrawable = new LayerDrawable(new Drawable[]{color, border});
		anchorView.setBackgroundDrawable(backgroundDrawable);
		anchorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Hidden until showContent, or until the keepAlive branch below, makes it visible.
		anchorView.setVisibility(View.INVISIBLE);
		setupList();
		subscribeData();
		setupAnalytics();
		ru.mw.analytics.modern.Impl.AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics.class)
				.subscribe(PaymentFormAnalytics::trackFormOpened);
		if (keepAlive) {
			binding.emptyPlaceholder.setVisibility(View.GONE);
			binding.background.setVisibility(View.VISIBLE);
			anchorView.setVisibility(View.VISIBLE);
		}
		return binding.getRoot();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dataSubscription != null) dataSubscription.unsubscribe();
		if (cardioBus != null)
			cardioBus.release();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (dataSubscription != null) dataSubscription.unsubscribe();
		// Captured before the view goes away, so a reused view can get focus back in clearFocus.
		focusedView = recyclerView.getFocusedChild();
		analytics.reset();
		if (cardioBus != null)
			cardioBus.release();
	}

	@Override
	public void onEvent(BusEvent event) {
		// For a new data source id, the screen delegates are bound only when the screen id
		// changes, and their handlers join the set. All handlers are then rebound to this
		// fragment. The footer background is swapped depending on needsBottomRounding, the data is
		// attached, and the placeholder fades into showContent.
		if (event instanceof ViewStateEvent) {
			ViewStateEvent viewEvent = (ViewStateEvent) event;
			ItemDataSource dataSource = viewEvent.getDataSource();
			if (dataSource.getId().equals(lastEventId)) {
				return;
			}
			lastEventId = dataSource.getId();
			if (dataSource.getScreenId() != adapter.getCurrentId()) {
				adapter.setCurrentId(dataSource.getScreenId());
				for (ScreenDelegate delegate : viewEvent.getDelegates()) {
					delegate.bindFieldViews(adapter.getViewHolderMatcher(), adapter, userInputObserver);
					delegates.addAll(delegate.getHandlers());
				}
			}
			Utils.forEachUnfiltered(delegates, (i, handler) -> handler.bindFragment(this, userInputObserver));
			Utils.findFirstWithAction(dataSource.getItems(),
					PaymentFragmentBase::needsBottomRounding,
					p -> anchorView.setBackgroundResource(0),
					() -> anchorView.setBackgroundDrawable(backgroundDrawable));
			adapter.attachDataSource(dataSource);
			Utils.fadeOutDefault(binding.emptyPlaceholder, this::showContent);
		} else if (event instanceof ErrorEvent2) {
			getErrorResolver().resolveAndShow(((ErrorEvent2) event).getError(), ((ErrorEvent2) event).isFatal());
		} else if (event instanceof ToggleEvent) {
			// Identification screens open only while canShowIdentification is true; both event
			// types use request code 5.
			if (canShowIdentification) {
				final ToggleEvent toggleEvent = (ToggleEvent) event;
				String id = toggleEvent.getId().toString();
				startActivityForResult(
						identificationWaysFeature.createIdentificationIntent(
								requireContext(),
								toggleEvent.isEnabled(),
								PAYMENT_NOT_AVAILABLE_KEY,
								new IdentificationInfoForAnalytics(
										"До платежа",
										id
								)
						),
						5
				);
			}
		} else if (event instanceof RequestIdEvent) {
			if (canShowIdentification) {
				String requestId = ((RequestIdEvent) event).getRequestId().toString();
				startActivityForResult(
						identificationWaysFeature.createIdentificationIntent(
								requireContext(),
								true,
								"kz_payment_not_available",
								new IdentificationInfoForAnalytics(
										"До платежа",
										requestId
								)
						),
						5);
			}
		} else if (event instanceof CancelEvent) {
			adapter.releaseTermsHolder();
		}
		// Every event, including the kinds handled above, is forwarded to all handlers afterwards.
		Utils.forEachUnfiltered(delegates, (i, handler) -> handler.onEventUnchecked(event));
	}

	/**
	 * True for a TermsFooterField with terms, or for any field whose extras set
	 * "handleBottomRounding".
	 */
	private static boolean needsBottomRounding(FormField formField) {
		return (formField instanceof TermsFooterField && ((TermsFooterField) formField).getTerms() != null)
				|| formField.getExtras().getBoolean("handleBottomRounding", false);
	}

	/**
	 * Runs posted, after the reused view is laid out, and drops the saved reference so focus is
	 * restored only once.
	 */
	private void clearFocus() {
		focusedView.requestFocus();
		focusedView = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The first handler that consumes the item wins, in insertion order; otherwise the default
		// handling applies.
		for (FragmentEventHandler delegate : delegates) {
			if (delegate.onOptionsItemSelected(item)) return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		Utils.forEachUnfiltered(delegates, (i, handler) -> handler.onPause());
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Handlers are asked to build menu items on every prepare, not only once at creation.
		Utils.forEachUnfiltered(delegates, (i, handler) -> handler.onCreateOptionsMenu(menu));
	}

	@Override
	public void onResume() {
		super.onResume();
		Utils.forEachUnfiltered(delegates, (i, handler) -> handler.onResume());
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBuilder.sendEvent(getActivity(), "Open", ListenerWrappers.getScreenName(getActivity(), this), null, null);
		// Each onStart takes the retained payment bus and subscribes its three listeners; onStop
		// releases it.
		eventBus = SharedEventBus.getRetainedInstance(PAYMENT_BUS_KEY, true);
		eventBus.subscribe("get_support_f_m", new SharedEventBus.EventListener<ValueSink<FragmentManager>>() {
			@Override
			public void onEvent(ValueSink<FragmentManager> valueSink) {
				// Answers requests for a FragmentManager by putting the activity's manager into
				// the supplied sink.
				valueSink.put(getActivity().getSupportFragmentManager());
			}
		});
		eventBus.subscribe("disallow_screenshot", new SharedEventBus.EventListener<Boolean>() {
			@Override
			public void onEvent(Boolean aBoolean) {
				if (aBoolean && screenshotAllowed) {
					Utils.setSecureFlag(getActivity());
					screenshotAllowed = false;
				} else if (!aBoolean && !screenshotAllowed) {
					Utils.clearSecureFlag(getActivity());
					screenshotAllowed = true;
				}
			}
		});
		eventBus.subscribe("payment_method_dialog", (SharedEventBus.EventListener<PaymentMethodSelectionDialog>) this::showPaymentMethods);
		Utils.forEachUnfiltered(delegates, (i, handler) -> handler.onStart());

	}

	private void showPaymentMethods(PaymentMethodSelectionDialog paymentMethodSelectionDialog) {
		paymentMethodSelectionDialog.show(getFragmentManager());
	}

	@Override
	public void onStop() {
		super.onStop();
		if (eventBus != null) {
			eventBus.release();
		}
	}

	/**
	 * Marks the form as shown, both here and in the activity intent. It then dispatches a
	 * PaymentUpdateEvent through onEvent, so the handlers receive it.
	 */
	private void showContent() {
		binding.background.setVisibility(View.VISIBLE);
		anchorView.setVisibility(View.VISIBLE);
		keepAlive = true;
		if (getActivity() != null && getActivity().getIntent() != null) {
			getActivity().getIntent().putExtra("keepAliveActivity", true);
		}
		onEvent(new PaymentUpdateEvent());
	}

	private void setupList() {
		// The WrapperAdapter adds the spacer header and anchor footer around the field adapter,
		// shifting field positions by the header count.
		adapter = new FieldsAdapter(null, userInputObserver, recyclerView);
		WrapperAdapter adapter2 = new WrapperAdapter(adapter);
		recyclerView.setAdapter(adapter2);
		adapter.setItemEditListener(position -> scrollToPosition(adapter2, position));
		SimpleItemAnimator animator = new DefaultItemAnimator();
		// Change animations are off, so updated fields rebind in place instead of cross-fading.
		animator.setSupportsChangeAnimations(false);
		recyclerView.setItemAnimator(animator);
		recyclerView.setHasFixedSize(true);
		View topSeparator = new View(getActivity());
		topSeparator.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_50));
		topSeparator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dipToPx(4)));
		adapter2.addHeader(topSeparator);
		anchorView.setTarget(binding.background);
		adapter2.addFooter(anchorView);
	}

	private void scrollToPosition(WrapperAdapter adapter2, int position) {
		recyclerView.post(() -> smoothScroll(position, adapter2));
	}

	private void smoothScroll(int position, WrapperAdapter adapter2) {
		// Converts a field position to a list position, e.g. with one header, field 3 scrolls to
		// row 4.
		recyclerView.smoothScrollToPosition(position+adapter2.getHeaderCount());
	}

	private void setupAnalytics() {
		PaymentFragment fragment = (PaymentFragment) this;
		analytics = FieldAnalyticsTracker.initialize(getContext(),
				fragment.buildPathName(fragment.getScreenPath()));
		analytics.setEventName(getActivity().getIntent().getStringExtra("provider_name"));
	}

	private void subscribeData() {
		// Without an account, nothing is subscribed, so no events reach onEvent.
		if(getPresenter().getAccount() == null) {
			return;
		}
		dataSubscription = createDataObservable()
				.subscribe(createDataSubscriber());

		// Handlers are released after the new subscription is made.
		Utils.forEachUnfiltered(delegates, (i, handler) -> handler.release());
	}

	public Subscriber<? super ViewEvent> createDataSubscriber() {
		return new Subscriber<ViewEvent>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				// Stream errors go to the resolver; onCompleted does nothing, so the form stays as
				// last shown.
				getErrorResolver().resolveThrowable(e);

			}

			@Override
			public void onNext(ViewEvent uiState) {
				onEvent(uiState);
			}
		};
	}

	public Account getAccount4() {
		return getPresenter().getAccount();
	}

	@Override
	public Uri getUri() {
		// Parses the same "data" argument that createDataObservable passes to the presenter.
		return Uri.parse(getArguments().getString("data"));
	}

	public Observable<ViewEvent> createDataObservable() {
		// Loaded on the io scheduler and delivered on the main thread, because onEvent touches
		// views. The result subject ignores backpressure, so a burst (typing) is buffered here.
		return getPresenter()
				.openPaymentFlow(Uri.parse(getArguments().getString("data")))
				.subscribeOn(Schedulers.io())
				.onBackpressureBuffer()
				.observeOn(AndroidSchedulers.mainThread());

	}

	public void setTitle(String title) {
		((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(title);
	}

	// Footer view of the list that keeps the target view placed right above its own position.
	private class AnchorView extends View {
		/**
		 * Screen size in pixels; its height is where the target is moved when the anchor detaches.
		 */
		Point screenSize = new Point();
		View target = null;
		float lastY = 0;
		boolean pendingDetach = false;
		private boolean pendingAttach = false;
		/**
		 * Extra lift applied to the target while the anchor has no background.
		 */
		int maxOffset = Utils.dipToPx(150f);
		private int targetHeight = 0;
		boolean attached = false;
		View rootView;
		public AnchorView(Context context, View rootView) {
			super(context);
			ViewTreeObserver observer = rootView.getViewTreeObserver();
			((Activity) getContext()).getWindowManager().getDefaultDisplay().getSize(screenSize);
			this.rootView = rootView;
			observer.addOnPreDrawListener(this::onPreDraw);
		}

		/**
		 * Puts the target's bottom at y, minus maxOffset when the anchor has no background. With
		 * y=1000 and a 200px target, the target's top goes to 800; without a background and
		 * maxOffset at 300px, it goes to 500. Animated moves set a translation, others set an
		 * absolute Y.
		 */
		private void placeTarget(float y, boolean animate) {
			if (targetHeight <= 0) {
				targetHeight = target.getHeight();
			}
			if (animate) {
				target.setTranslationY(y - targetHeight - (getBackground() == null ? maxOffset : 0));
			} else {
				target.setY(y - targetHeight - (getBackground() == null? maxOffset : 0));
			}
		}

		protected void updatePosition() {
			// Called on every pre-draw. A pending attach places the target at the anchor, a
			// pending detach moves it to the screen height, and otherwise it moves only when the
			// anchor's Y has changed.
			float y = getY();
			if (lastY != y || pendingDetach || pendingAttach) {
				if (pendingAttach) {
					placeAt(y);
					pendingAttach = false;
					lastY = y;
				} else if (pendingDetach) {
					placeAt(screenSize.y);
					pendingDetach = false;
					lastY = y;
				} else {
					placeAt(y);
					lastY = y;
				}
			}
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			// The flags change only on a real attach or detach, so repeated callbacks do not queue
			// another placement.
			if (!attached) {
				pendingDetach = false;
				pendingAttach = true;
			}
			attached = true;
		}

		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			if (attached) {
				pendingAttach = false;
				pendingDetach = true;
			}
			attached = false;
		}

		@Override
		public void setTranslationY(float y) {
			// Item animations move the footer through translation, so the target follows each
			// animated step.
			super.setTranslationY(y);
			placeTarget(y, true);
			lastY = y;
		}

		@Override
		public void setY(float y) {
			super.setY(y);
			placeAt(y);
			lastY = y;
		}

		private boolean onPreDraw() {
			updatePosition();
			// Returning true lets the current frame draw.
			return true;
		}

		private void placeAt(float y) {
			placeTarget(y, false);
		}

		public void setTarget(View target) {
			this.target = target;
		}
	}
}
