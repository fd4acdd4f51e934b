/*
 * Provides a phone-number input for payment forms that combines an editable text box with a list
 * of contact and suggestion numbers, a contact-pick button and a choose-provider button. newView
 * inflates the layout, creates the contacts fetcher and adapter on its first call, and starts
 * updateContacts, which adds each delivered contact to the adapter. Picking a list item or a
 * contact URI fills the field and marks the number as coming from a hint. Typing runs
 * afterTextChanged, which records the country and tells the provider listeners whether 11 digits
 * are present. The flags isSetContactUri, isNumberFromHint and flagProviderInfoLoading, together
 * with mProviderId, are shared by these paths and decide when the choose-provider button shows.
 */
package ru.mw.payment.fields;

import android.Manifest;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import androidx.annotation.StringRes;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import java.util.concurrent.atomic.AtomicBoolean;

import common.ContactNumbersAdapter;
import common.ContactsFetcher;
import common.HelpManager;
import common.PhoneFieldBinding;
import common.PhoneHelper;
import ru.mw.network.PaymentRequest;
import common.ViewListeners;
import o.ibg;
import o.ibm;
import o.ibv;
import o.iod;
import o.u37a;

import ru.mw.R;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.fragments.ImagedConfirmationFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.payment.fragments.MobilePhonesPaymentFragment;
import ru.mw.utils.Utils;
import ru.mw.widget.ClearableEditText;

public class CustomPhoneNumberField extends EditTextStringField {

	/**
	 * Holds the inflated views and stays null until newView runs, so the methods that use it, such
	 * as updateListVisibility, providerNotFound and initOnProviderSelectClickListener, need
	 * newView to have run first.
	 */
	PhoneFieldBinding result;
	/**
	 * Set when the number comes from the list or a contact URI. Provider selection clears it, and
	 * so does forceRefresh unless provider info is loading. While set, providerNotFound may start
	 * provider selection.
	 */
	private boolean isSetContactUri = false;
	private boolean isNewFavourite;
	/**
	 * While true, getNumberForConfirmationDialog returns null and typing the 11th digit does not
	 * fire onReset; resetProvider clears it.
	 */
	private boolean isNumberFromHint = false;
	private MobilePhonesPaymentFragment.ProviderResetListener mOnInputLastDigitListener;
	private MobilePhonesPaymentFragment.ProviderChangeListener mOnProviderChangedListener;

	/**
	 * Raised around the programmatic setText in newView so that restoring the stored value skips
	 * the logic in afterTextChanged.
	 */
	private boolean mCustomChange;

	private int countryId;

	/**
	 * Zero means no provider is known for the current number.
	 */
	private long mProviderId;

	/**
	 * Guards afterTextChanged against re-entry: a nested call made while the outer one runs does
	 * nothing.
	 */
	private boolean isEdited;

	private boolean flagProviderInfoLoading = false;

	public CustomPhoneNumberField(String name, String title, boolean isNewFavourite) {
		super(name, title);
		this.isNewFavourite = isNewFavourite;
	}

	private final AtomicBoolean isUpdating = new AtomicBoolean(false);

	private ContactsFetcher mContactsFetcher;
	private ContactNumbersAdapter mNumbersAdapter;
	private PhoneHelper mPhones;
	private View.OnClickListener mListener;

	private View.OnClickListener mOnProviderSelectListener;
	private View.OnClickListener mOnContactSelectListener;

	public void updateContacts() {
		// If a load is already running the call returns at once, so two loads never add the same
		// contacts twice; the flag is cleared only in onCompleted or onError.
		if (!isUpdating.compareAndSet(false, true)) {
			return;
		}

		mNumbersAdapter.notifyDataSetChanged();

		// Each Contact delivered reaches onNext, which adds it to the adapter and recomputes list
		// visibility, so the list fills in item by item.
		ibg.ˏ(
				mContactsFetcher.fetchContacts(isNewFavourite),
				mContactsFetcher.fetchSuggestions())
				.ˎ(iod.ˊ())
				.ॱ(ibv.ˎ())
				.ˊ(new ibm<ContactsFetcher.Contact>() {

					@Override
					public void onCompleted() {
						updateListVisibility();
						mNumbersAdapter.notifyDataSetChanged();
						isUpdating.set(false);
					}

					@Override
					public void onError(Throwable e) {
						Utils.handleError(e);
						isUpdating.set(false);
					}

					@Override
					public void onNext(ContactsFetcher.Contact contact) {
						mNumbersAdapter.addItem(contact);
						updateListVisibility();
					}

					@Override
					public void onStart() {
						super.onStart();
						mNumbersAdapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	public View newView(final Context context, ViewGroup parent) {
		// The binding is replaced on every call, while the fetcher and adapter are created only
		// the first time, so loaded items survive a rebuilt view.
		result = u37a.ˏ(LayoutInflater.from(context), 2130968853, parent, false);

		mPhones = PhoneHelper.getInstance(context);
		if (mContactsFetcher == null) {
			// Uses the first account of that type.
			mContactsFetcher = new ContactsFetcher(context,
					AccountManager.get(context).getAccountsByType("ru.mw.account")[0]);
			mNumbersAdapter = new ContactNumbersAdapter(context, result.numbersList);
			updateContacts();
		}

		initOnProviderSelectClickListener();

		result.numbersList.setAdapter(mNumbersAdapter);
		mNumbersAdapter.attachTo(result.numbersList);
		result.numbersList.setOnItemClickListener(ViewListeners
				.wrap(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Both flags are set before setFieldValue so that afterTextChanged sees a
						// hinted number and skips onReset.
						isSetContactUri = true;
						isNumberFromHint = true;
						result.suggestionsContainer.setVisibility(View.GONE);

						ContactNumbersAdapter.Item contact = mNumbersAdapter.getContactItem(position);
						if (contact != null) {
							// Expose contact info for external click listeners.
							Object oldTag = view.getTag();
							try {
								view.setTag(contact);
								if (mOnContactSelectListener != null) {
									mOnContactSelectListener.onClick(view);
								}
							} finally {
								// Restored in finally, so the view keeps its own tag even if the
								// listener throws.
								view.setTag(oldTag);
							}

							setFieldValue(contact.phoneNumber);
						} else {
							((QiwiFragmentActivity) context).requestPermission(Manifest.permission.READ_CONTACTS,
									new QiwiFragmentActivity.PermissionCallback() {
										@Override
										public void onPermissionChecked(String permissionString, int permissionResult) {
											// A position with no contact item is treated as a
											// request for contacts access. On denial a dialog
											// offers the app settings page; on grant the contacts
											// are loaded again.
											if (permissionResult == PackageManager.PERMISSION_DENIED) {

												ImagedConfirmationFragment.create(context,
														1,
														context.getString(2131362921),
														context.getString(2131362923),
														context.getString(2131362915),
														2130772000,
														new ConfirmationFragment.ConfirmationListener() {
															@Override
															public void onConfirmationConfirm(int requestCode, ConfirmationFragment dialog) {
																Intent intent = new Intent(
																		Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
																intent.addCategory(Intent.CATEGORY_DEFAULT);
																intent.setData(Uri.parse("package:" + "ru.mw"));
																context.startActivity(intent);
															}

															@Override
															public void onConfirmationCancel(int requestCode, ConfirmationFragment dialog) {

															}
														}
												).show(getFragmentManager());
											} else {
												updateContacts();
											}
										}
									});
						}
					}
				}));

		setEditText(result.editText);
		result.editText.setHint(getTitle());
		result.editText.setFloatingLabelText(getTitle());
		result.editText.addTextChangedListener(this);
		result.editText.setClearableTextWatcher();
		result.editText.setListener(new ClearableEditText.ClearListener() {
			@Override
			public void didClearText() {
				result.editText.setCompoundDrawables(null, null, null, null);
			}
		});
		result.editText.setHelperText(getHint());
		result.editText.setRawInputType(InputType.TYPE_CLASS_PHONE);
		result.editText.setEnabled(isEditable());
		// Wrapping setText this way keeps the restored value from counting as user input.
		mCustomChange = true;
		result.editText.setText(getFieldValue());
		mCustomChange = false;

		result.pickContactButton.setVisibility(isEditable() ? View.VISIBLE : View.GONE);

		result.editText.setOnFocusChangeListener(ViewListeners.wrapFocusChange(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				updateListVisibility();
				CustomPhoneNumberField.this.onFocusChange(v, hasFocus);
			}
		}));

		result.editText.requestFocus();

		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager)
						context.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(result.editText, 0);
			}
		}, 100);



		// Reads mListener at click time, so a listener set later through setOnPickContactClicked
		// still takes effect.
		result.pickContactButton.setOnClickListener(ViewListeners.wrap(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null) {
					mListener.onClick(view);
				}
			}
		}));
		result.editText.setOnItemClickListener(ViewListeners.wrap(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HelpManager.getInstance().showHelp(context, getTitle());
			}
		}));
		return result.ʼ();
	}

	public void setOnProviderSelectListener(View.OnClickListener listener) {
		mOnProviderSelectListener = listener;
	}

	public void setOnContactSelectListener(View.OnClickListener listener) {
		mOnContactSelectListener = listener;
	}

	public void setOnProviderChangedListener(MobilePhonesPaymentFragment.ProviderChangeListener listener) {
		mOnProviderChangedListener = listener;
	}

	public void setOnInputLastDigitListener(MobilePhonesPaymentFragment.ProviderResetListener listener) {
		mOnInputLastDigitListener = listener;
	}

	public void initOnProviderSelectClickListener() {
		result.chooseProviderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onProviderSelection(true);
			}
		});
	}

	/**
	 * True passes this field's view to the listener and false passes null, as providerNotFound
	 * does. Clearing isSetContactUri first means providerNotFound triggers selection at most once
	 * per pick.
	 */
	private void onProviderSelection(boolean isProviderShouldBeSet) {
		isSetContactUri = false;
		if (mOnProviderSelectListener != null) {
			mOnProviderSelectListener.onClick(isProviderShouldBeSet ? getView() : null);
		}
	}

	public void setProviderId(long providerId) {
		this.mProviderId = providerId;
	}

	/**
	 * Selection starts only when the caller asks for it and the current number came from the list
	 * or a contact.
	 */
	public void providerNotFound(boolean isTriggerProviderListener) {
		result.chooseProviderButton.setVisibility(showChooseButton() ? View.VISIBLE : View.GONE);
		if (isTriggerProviderListener && isSetContactUri) {
			onProviderSelection(false);
		}
	}

	public String getNumberForConfirmationDialog() {
		return isNumberFromHint ? null : getFieldValue();
	}

	/**
	 * Only stores the flag. While it is true the choose button stays hidden for +7 numbers and
	 * forceRefresh keeps isSetContactUri.
	 */
	public void loadProviderByPhone(boolean flagProviderInfoLoading) {
		this.flagProviderInfoLoading = flagProviderInfoLoading;
	}

	public void setOnPickContactClicked(View.OnClickListener listener) {
		mListener = listener;
		if (getView() != null) {
			getView().findViewById(R.id.paymentContactPick).setOnClickListener(ViewListeners.wrap(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mListener != null) {
						mListener.onClick(view);
					}
				}
			}));
		}
	}

	/**
	 * Returns the contact's display name, or null when the query throws SecurityException, the
	 * cursor is null or it has no rows. Only the first row is read, and the number is normalized
	 * by the adapter before it is set.
	 */
	public String setContactUri(Context context, Uri uri) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(uri, null, null, null, null);
		} catch (SecurityException e) {
			return null;
		}

		String name = null;
		if (c != null) {
			if (c.moveToFirst()) {
				isSetContactUri = true;
				isNumberFromHint = true;
				String number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				name = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				setFieldValue(mNumbersAdapter.normalizeNumber(number));
			}
			c.close();
		}
		return name;
	}

	public boolean isNumberFromHint() {
		return isNumberFromHint;
	}

	public void updateListVisibility() {

		// The list shows only while the field is focused and the full number is not already an
		// adapter entry, so it hides once an existing number is typed or picked.
		result.suggestionsContainer.setVisibility(isFocused() && !mNumbersAdapter.containsNumber(getFullFormatNumber()) ?
				View.VISIBLE : View.GONE);

		result.chooseProviderButton.setVisibility(showChooseButton() ? View.VISIBLE : View.GONE);
	}

	private boolean showChooseButton() {
		if (getView() != null) {
			// Example: "+7 912 345-67-89" becomes "+79123456789", which has 12 characters with '7'
			// at index 1 and takes the first branch. Empty text gives "+" and returns false.
			String number = '+' + result.editText.getText().toString().replaceAll("\\D", "");
			if (number.length() < 2) {
				return false;
			}
			boolean isRussianNumber = number.charAt(1) == '7';
			if (isRussianNumber) {
				// For +7 numbers the button appears only for exactly 11 digits that are valid for
				// countryId, while no lookup is loading and no provider is set.
				return number.length() == 12 && mPhones.isValidNumber(number, countryId)
						&& !flagProviderInfoLoading && mProviderId == 0L;
			} else {
				// For other numbers it appears when the adapter has no items or the string has
				// more than 9 characters, that is at least 9 digits.
				return mNumbersAdapter.isEmpty() || number.length() > 9;
			}
		} else {
			return false;
		}
	}

	public String getFullFormatNumber() {
		return ContactNumbersAdapter.formatFullNumber(getFieldValue());
	}

	@Override
	public void toProtocol(PaymentRequest params) {
		// Sends the value formatted by the adapter's formatter, under the field name.
		params.addExtra(getName(), mNumbersAdapter.getFormatter().format(getFieldValue()));
	}

	@Override
	public boolean checkValue() {
		// Every value passes, and the favourites check reuses this result.
		return true;
	}

	@Override
	public boolean checkValueForFavourites() {
		return checkValue();
	}

	/**
	 * An errorId of 0 clears the provider and hint flag without showing an error.
	 */
	private void resetProvider(@StringRes int errorId) {
		if (mOnProviderChangedListener != null) {
			mOnProviderChangedListener.onProviderCleared();
		}
		flagProviderInfoLoading = false;
		isNumberFromHint = false;
		if (errorId != 0) {
			showError(errorId);
		}
	}

	@Override
	public void forceRefresh() {
		super.forceRefresh();
		updateListVisibility();
		// Keeps the contact-origin flag while provider info is still loading.
		if (!flagProviderInfoLoading) {
			isSetContactUri = false;
		}
		mNumbersAdapter.notifyDataSetChanged();
	}

	@Override
	public void afterTextChanged(final Editable editable) {
		if (!isEdited && !mCustomChange) {
			isEdited = true;

			String inputNumber = editable.toString().replaceAll("\\D", "");
			
			// Example: "7 912 345 67 890" has 12 digits, so the provider is reset with an error
			// and super.afterTextChanged is not called for this text.
			if (inputNumber.startsWith("7") && inputNumber.length() > 11) {
				resetProvider(2131362771);
				isEdited = false;
				return;
			}
			
			// Recorded before the base handling so showChooseButton validates against the country
			// of the current text.
			countryId = mNumbersAdapter.getCountryId(editable);
			
			super.afterTextChanged(editable);
			int numberLength = inputNumber.length();

			// Without a provider, reaching exactly 11 typed digits fires onReset, and every edit
			// reports whether the length is 11. With a provider set, dropping below 11 digits
			// clears it.
			if (mProviderId == 0L) {
				if (numberLength == 11 && !isNumberFromHint && mOnInputLastDigitListener != null) {
					mOnInputLastDigitListener.onReset();
				}
				if (mOnProviderChangedListener != null) {
					mOnProviderChangedListener.onProviderStateChanged(numberLength == 11);
				}
			} else if (numberLength < 11) {
				resetProvider(0);
			}

			isEdited = false;
		}
	}

	@Override
	public void setFieldValue(String fieldValue) {
		super.setFieldValue(fieldValue);

		if (getEditText() != null) {
			// Moves the cursor to the end after a programmatic value change.
			getEditText().setSelection(getEditText().length());
		}
	}

	@Override
	public void internalRequestFocus() {
		getEditText().requestFocus();

		if (getView() != null) {
			getEditText().setSelection(getEditText().getText().length());
		}
	}
}
