/*
 * Runs a four-digit PIN entry screen for changing the PIN. Each edit of the EditText goes through
 * the TextWatcher to the presenter, and the presenter calls back through the view interface to
 * redraw dots, show info or errors, shake on a mismatch, blink the dots, or finish the activity.
 * The dot animations share the dots array and dotIndex, the watcher keeps the last text in pin,
 * and pendingResult carries a result code from the collapse animation to its end listener or to
 * onPause. The component is injected in onCreate, and onCreateView must run before any callback
 * that touches the views it looks up.
 */
package ru.mw.authentication.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import jalremex.PresenterControllerFragment;

import pin.PinCreateView;

import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.components.ChangePinComponent;
import ru.mw.authentication.presenters.ChangePinPresenter;
import ru.mw.utils.Utils;
import ru.mw.utils.VibrationUtils;
import ru.mw.utils.error.ErrorHandler;
import app.ui.keyboard.KeyboardViewUtils;

public class ChangePinFragment extends PresenterControllerFragment<ChangePinComponent, ChangePinPresenter> implements PinCreateView {

	public static final String VERSION_PREFIX = "v2.";
	
	/**
	 * Filled in onCreateView; every loop here uses dots.length, so the row size is fixed at four
	 * by this array.
	 */
	private ImageView[] dots = new ImageView[4];
	private EditText inputField;
	/**
	 * Dot that the blink chain animates next; clearDots sets it to 0 and the chain wraps it to 0
	 * after 3.
	 */
	private int dotIndex = 0;
	/**
	 * Last text seen by the watcher or the value given to resetPin; onCreateView redraws the dots
	 * from it, so a recreated view shows the digits entered so far.
	 */
	private String pin = "";

	private View dotsContainer;
	private TextView infoView;
	private TextView titleView;
	/**
	 * Resolved from the theme's colorPrimary in onCreateView and applied to every dot with SRC_IN,
	 * which keeps the drawable's shape and replaces its colour.
	 */
	@ColorInt
	private int tintColor;

	/**
	 * Null means no result is waiting. finishAfterAnimation sets it, and the collapse end listener
	 * or onPause finishes the activity with it.
	 */
	private Integer pendingResult;

	public ChangePinFragment() {
	}

	private void resetDots() {
		for (ImageView im:dots) updateDot(im,false);
	}

	/**
	 * The filter is cleared before the image is swapped and then set again, so each new drawable
	 * gets tintColor.
	 */
	private void updateDot(ImageView imageView, boolean fill) {
		imageView.clearColorFilter();
		imageView.setImageResource(fill ? R.drawable.dig_full_change : R.drawable.dig_empty_change);
		imageView.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
	}

	private String getPinText() {
		return inputField.getText().toString();
	}

	/**
	 * Removing the listener before cancel stops end callbacks, such as the blink chain's, from
	 * starting new animations. Each dot is then made fully opaque again and the blink restarts
	 * from the first dot.
	 */
	private void clearDots() {
		for (ImageView image: dots) {
			ViewCompat.animate(image).setListener(null).cancel();
			ViewCompat.setAlpha(image,1);
		}
		dotIndex = 0;
	}

	/**
	 * Each dot drops by the container height and fades out over 300 ms, started 0, 50, 100 and 150
	 * ms apart, then comes back empty. Only the last dot's end clears the field, so the text is
	 * wiped once, after the whole row has left.
	 */
	private void animateDotsOut() {
		clearDots();
		for (int i = 0; i < dots.length; i++) {
			ViewCompat.animate(dots[i])
					.translationY(dotsContainer.getHeight())
					.alpha(0)
					.setInterpolator(new AccelerateInterpolator())
					.setStartDelay(i*50).setDuration(300)
					.setListener(new ViewPropertyAnimatorListener() {
						@Override
						public void onAnimationEnd(View view) {
							updateDot((ImageView) view, false);
							if(view == dots[dots.length-1]) {
								inputField.setText("");
							}
							// The null listener replaces this one, so the return animation does
							// not re-enter onAnimationEnd.
							ViewCompat.animate(view).translationY(0).alpha(1).setListener(null).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
						}

						@Override
						public void onAnimationStart(View view) {

						}

						@Override
						public void onAnimationCancel(View view) {
						}
					});
		}
	}

	/**
	 * Blinks the dots in turn. After each uncancelled end the index advances and wraps from 3 back
	 * to 0, then the next blink starts. The flag set on cancel stops the chain.
	 */
	private ViewPropertyAnimatorCompat blinkCurrentDot() {
		return ViewCompat.animate(dots[dotIndex]).alpha(0).setDuration(150).setInterpolator( new LinearInterpolator()).setListener(new ViewPropertyAnimatorListener() {
			private boolean cancelled = false;
			@Override
			public void onAnimationEnd(View view) {
				if(!cancelled) {
					// dotIndex still points at the dot that just faded, so this fades it back in
					// over 300 ms while the next dot starts its 150 ms fade.
					ViewCompat.animate(dots[dotIndex]).alpha(1).setInterpolator(new LinearInterpolator()).setDuration(300).setListener(null);
					dotIndex++;
					if(dotIndex >= dots.length) {
						dotIndex = 0;
					}
					blinkCurrentDot();
				} else {
					clearDots();
				}
			}

			@Override
			public void onAnimationStart(View view) {
			}

			@Override
			public void onAnimationCancel(View view) {
				cancelled = true;
			}
		});
	}

	/**
	 * Does nothing when the application has no account settings. Otherwise the PIN values and the
	 * activity's isNewUser extra (false when absent) go to its dialog.
	 */
	protected final void sendCredentials(String newPin, String newVersionPin, String pinResponse, String login, String phone) {
		AuthenticatedApplication app = (AuthenticatedApplication) getActivity().getApplication();
		if (app.getAccountSettings() != null) {
			app.getAccountSettings().showDialogWithButtons(getActivity(), newPin, newVersionPin, pinResponse, login, phone,
					getActivity().getIntent().getBooleanExtra("isNewUser", false));
		}
	}

	@Override
	public void shakeAndReset(final boolean isCancel) {
		// The phone vibrates for the jitter's duration as it starts. Only after it ends are the
		// field, the presenter and the dots reset, and isCancel chooses the drop-out animation or
		// an immediate clear.
		Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.jitter);
		shake.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				pauseFor(animation.getDuration());
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				resetPin("", isCancel);
				getPresenter().reset();
				resetDots();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		dotsContainer.startAnimation(shake);
	}

	@Override
	public void showPinsMismatch() {
		Toast toast = Toast.makeText(getActivity(), R.string.lockerErrorCodesNotEqual, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// A mismatch always resets through the cancel path, so the dots drop out before the field
		// is emptied.
		shakeAndReset(true);
		toast.show();
	}

	@Override
	public void showError(String errorText) {
		infoView.setVisibility(View.VISIBLE);
		infoView.setTextColor(getResources().getColor(R.color.red_500));
		infoView.setText(errorText);

	}

	/**
	 * Dot i is filled when the value has more than i characters: "12" fills dots 0 and 1 and
	 * empties 2 and 3.
	 */
	@Override
	public void updateDots(String value) {
		for (int i = 0; i < dots.length; i++) {
			updateDot(dots[i], value.length() > i);
		}
	}

	@Override
	public void showInfo() {
		infoView.setVisibility(View.VISIBLE);
		infoView.setTextColor(getResources().getColor(R.color.grey_550));
		infoView.setText(R.string.pinInfoText);
	}

	/**
	 * With no view the result is applied at once. Otherwise every dot slides over 300 ms to the
	 * midpoint of the first and last dot's x, for example x 100 and 400 give 250.
	 */
	@Override
	public void finishAfterAnimation(int resultValue) {
		if (getView() != null) {
			clearDots();
			pendingResult = resultValue;
			float center = (dots[0].getX() + dots[dots.length - 1].getX()) / 2;
			for (ImageView image : dots) {
				ViewCompat.animate(image).x(center).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator());
			}
			// This attaches a listener to the slide that is already running on dot 0. All dots
			// share the same duration, so one end callback is enough to finish.
			ViewCompat.animate(dots[0]).setListener(new ViewPropertyAnimatorListener() {
				@Override
				public void onAnimationEnd(View view) {
					if (pendingResult != null) {
						finishWithResult(pendingResult);
					}
				}

				@Override
				public void onAnimationStart(View view) {

				}

				@Override
				public void onAnimationCancel(View view) {

				}
			});
		} else {
			finishWithResult(resultValue);
		}

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come first, because onViewCreated asks the presenter which step this is.
		getComponent().injectChangePinFragment(this);
		Utils.setSecureFlag(getActivity());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		TypedValue typedValue = new TypedValue();
		getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
		// The attribute's resourceId is taken, so the colour is then loaded from the resource that
		// colorPrimary refers to.
		final int color = typedValue.resourceId;


		tintColor = getActivity().getResources().getColor(color);
		View v = inflater.inflate(R.layout.pin_create_fragment, container, false);
		titleView = (TextView) v.findViewById(R.id.textView);
		inputField = (EditText) v.findViewById(R.id.editText);
		inputField.addTextChangedListener(textWatcher);
		infoView = (TextView) v.findViewById(R.id.info);
		dotsContainer = v.findViewById(R.id.dots);
		dots[0] = (ImageView) v.findViewById(R.id.dot1);
		dots[1] = (ImageView) v.findViewById(R.id.dot2);
		dots[2] = (ImageView) v.findViewById(R.id.dot3);
		dots[3] = (ImageView) v.findViewById(R.id.dot4);

		updateDots(pin);


		// Returning true consumes every editor action, so the keyboard's action key does nothing
		// here.
		inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				return true;
			}
		});

		// Any touch on the root asks to show the soft keyboard for the field, and the touch is
		// consumed.
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
						.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
				return true;
			}
		});

		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen while the collapse is still running finishes with the waiting result
		// at once instead of after the animation.
		if(pendingResult != null) {
			finishWithResult(pendingResult);
			pendingResult = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		inputField.requestFocus();
		KeyboardViewUtils.showKeyboard(getContext(), inputField);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The presenter's step chooses the first-entry title or the confirmation title.
		setTitle(getPresenter().isFirstStep() ? getTitle() : getConfirmTitle());
	}

	/**
	 * The direct clear calls the watcher synchronously, which sets pin to "" before newPin is
	 * stored. On the cancel path the field keeps its text until the last dot of animateDotsOut
	 * ends.
	 */
	@Override
	public void resetPin(String newPin, boolean isCancel) {
		if (isCancel) {
			animateDotsOut();
		} else {
			inputField.setText("");
		}
		pin = newPin;
	}

	@Override
	public void setTitle(final int titleId) {
		// An empty title or the same text is set directly. Otherwise the old title slides down and
		// fades over 300 ms, the text is swapped at the end, and it slides back.
		if (TextUtils.isEmpty(titleView.getText()) || TextUtils.equals(titleView.getText(), getString(titleId))) {
			titleView.setText(titleId);
		} else {
			ViewCompat.animate(titleView).translationY(titleView.getHeight()).alpha(0).setInterpolator(new AccelerateInterpolator()).setDuration(300).setListener(new ViewPropertyAnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(View view) {
					titleView.setText(titleId);
					ViewCompat.animate(titleView).translationY(0).alpha(1).setDuration(300).setInterpolator(new DecelerateInterpolator()).setListener(null);
				}
			});
		}
	}

	public void finishWithResult(int resultValue) {
		getActivity().setResult(resultValue);
		getActivity().finish();
	}

	@Override
	protected ChangePinComponent onCreateNonConfigurationComponent() {
		return ((AuthenticatedApplication) getActivity().getApplication()).getAccountScopeHolder().createChangePinComponent();
	}

	/**
	 * Created with the instance and attached to the field in onCreateView.
	 */
	private final TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (before != 4 /* skip changes replacing all four digits */) {
				getPresenter().onPinInput(getPinText(), getActivity(), getActivity().getIntent().getBooleanExtra("isNewUser", false));
			}
			// pin follows the field after every change, including the changes the check above
			// skips.
			pin = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	public static ChangePinFragment newInstance() {
		return new ChangePinFragment();
	}

	@Override
	public void pauseFor(long duration) {
		VibrationUtils.vibrate(duration);
	}

	@Override
	public Context getContext() {
		// Returns the host activity, so it is null whenever getActivity is.
		return getActivity();
	}

	@Override
	public int getConfirmTitle() {
		return R.string.newPinCreateDoubleTitle;
	}

	@Override
	public int getTitle() {
		return R.string.newPinCreateTitle;
	}

	@Override
	public void showErrorMessage(Throwable throwable) {
		showError(ErrorHandler.getDefaultErrorMessage(throwable, getActivity()));
	}

	@Override
	public void clearPin() {
		clearDots();
	}

	@Override
	public void hideInfoPanel() {
		hideInfo();

	}

	@Override
	public void startPinAnimation() {
		// Starts the blink chain at the current dotIndex; clearPin stops it through clearDots.
		blinkCurrentDot();
	}

	public boolean isPinValid() {
		// The answer comes straight from the presenter's clearFirstPin.
		return getPresenter().clearFirstPin();
	}

	@Override
	public void hideInfo() {
		infoView.setVisibility(View.INVISIBLE);
	}

}
