/*
 * Base screen for entering and submitting a payment. Subclasses supply the item list, calculator,
 * currency and the payment and favourite actions; this class adds shared fields (favourite name,
 * extra, method, amount, limit), renders them and keeps totals current. Value changes flow from
 * onItemValueChanged to updateCalculation and calculateAmount. These pick a Calculator for the
 * selected payment method and paint the total into the button bar. onCreateView either starts an
 * account loader, whose result reaches setAccount, reload and loadItems, or rebuilds at once. Many
 * settings come from the fragment's arguments Bundle, which applyFavourite and onSaveInstanceState
 * also write to.
 */
package ru.mw.payment;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.database.FavouritesTable;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.fragments.ConfirmationListener;
import ru.mw.fragments.PaymentMethodSelectFragment;
import ru.mw.network.api.SaveFavourite;
import ru.mw.objects.Amount;
import ru.mw.objects.AmountSettings;
import ru.mw.payment.fields.AmountField;
import ru.mw.payment.fields.ExtraField;
import ru.mw.payment.fields.FavouriteNameField;
import ru.mw.payment.fields.FieldChangeListener;
import ru.mw.payment.fields.LimitField;
import ru.mw.payment.fields.MethodField;
import ru.mw.payment.fields.SpacerField;
import ru.mw.payment.methods.EmptyMethod;
import ru.mw.payment.methods.ExternalMethod;
import ru.mw.payment.methods.PaymentMethod;
import ru.mw.utils.AccountLoader;
import ru.mw.utils.AccountLoaderListener;

public abstract class PaymentFragment extends SherlockFragment implements View.OnClickListener, Comparator, ConfirmationListener, FieldChangeListener, ItemListener, AmountListener, ResultListener, AccountLoaderListener {
	/**
	 * These view references are assigned in onCreateView. showContent, showProgress, fillHeader,
	 * rebuildItems and showAmountResult depend on that having run first.
	 */
	private View emptyView;
    private View progressView;
    private LinearLayout contentContainer;
    private View paymentView;
    private View headerView;
    private View buttonBarView;
    /**
     * Built lazily by getCalculator, dropped by clearCalculator in loadItems and replaced through
     * setCalculator.
     */
    private Calculator calculator;
    
    /**
     * A single settings object is passed to every calculator call and to the limit field.
     */
    private final AmountSettings settings = new AmountSettings();
    /**
     * The shared fields below are each created once by their getters and then reused. This keeps
     * the items.contains checks in updateItemList working on the same instances.
     */
    private PaymentItem amountField;
    private MethodField methodField;
    private FavouriteNameField favouriteField;
    private ExtraField extraField;
    private LimitField limitField;
    private Account account;

	/**
	 * Holds PaymentItem objects. It stays null until the subclass's initItems fills it, and most
	 * loops here iterate it without a null check.
	 */
	public ArrayList items;
    /**
     * Maps a payment method id to its Calculator and is read by getCalculatorFor. getExtrasMap
     * hands out this same map.
     */
    private HashMap methodCalculators = new HashMap();
	private PaymentState state = new PaymentState();
    
    /**
     * The chosen method comes back through a MethodSelectListener that wraps this fragment.
     */
    private void showMethodSelect() {
		PaymentMethodSelectFragment.newInstance(new MethodSelectListener(this), getMethodField().getMethods(), isSelectable()).show(getFragmentManager());
	}

	private void clearCalculator() {
		calculator = null;
	}

	/**
	 * Makes the list match the has…() switches. The favourite field is inserted at the front, just
	 * after a leading spacer if one exists. Extra, method, amount and limit are appended in that
	 * order, and only when missing, so repeated calls add no duplicates. For example, [Spacer, A]
	 * with all switches on becomes [Spacer, Favourite, A, Extra, Method, Amount, Limit].
	 */
	private void updateItemList() {
		int offset = 0;
    	if (items.size() > 0 && items.get(0) instanceof SpacerField) {
    		offset = 1;
    	}
    	
    	
    	if (isFavourite() && !items.contains(getFavouriteField())) {
    		items.add(offset, getFavouriteField());
    	} else if(!isFavourite() && getFavouriteField()!=null && items.contains(getFavouriteField())){
    		items.remove(getFavouriteField());
    	}
    	
    	if(hasExtraField() && !items.contains(getExtraField())) {
    		items.add(getExtraField());
    	} else if(!hasExtraField() && getExtraField()!=null && items.contains(getExtraField())) {
    		items.remove(getExtraField());
    	}
    	
    	if (hasMethodField() && !items.contains(getMethodField())) {
    		items.add(getMethodField());
    	} else if (!hasMethodField() && getMethodField()!=null && items.contains(getMethodField())){
    		items.remove(getMethodField());
    	}
    	
    	if (hasAmountField() && !items.contains(getAmountField())) {
    		items.add(getAmountField());
    	} else if (!hasAmountField() && getAmountField()!=null && items.contains(getAmountField())){
    		items.remove(getAmountField());
    	}
    	
    	if (hasLimitField() && !items.contains(getLimitField())) {
    		items.add(getLimitField());
    	} else if (!hasLimitField() && getLimitField()!=null && items.contains(getLimitField())) {
    		items.remove(getLimitField());
    	}
    	
    }
    
    
    /**
     * Returns true as soon as the calculator's total, commission, enroll, max or min amount, or
     * any method in the method field, has a currency other than getCurrency(). It returns false
     * only when all of them match. It reads the amount field and the method field, creating them
     * if needed.
     */
    public boolean isCurrencyUniform () {
    	Currency currency = getCurrency();
    	if(!
    			(
    			currency.equals(getCalculator().getTotalAmount((Amount)getAmountField().getValue(), getSettings()).getCurrency()) &&
    			currency.equals(getCalculator().getCommissionAmount((Amount)getAmountField().getValue(), getSettings()).getCurrency()) &&
    			currency.equals(getCalculator().getEnrollAmount((Amount)getAmountField().getValue(), getSettings()).getCurrency()) &&
    			currency.equals(getCalculator().getMaxAmount((Amount)getAmountField().getValue(), getSettings()).getCurrency()) &&
    			currency.equals(getCalculator().getMinAmount((Amount)getAmountField().getValue(), getSettings()).getCurrency())
    			)
    		) {
    		return true;
    	}
    	
    	ArrayList list = getMethodField().getMethods();
    	for (int i = 0; i < list.size(); i++) {
    		if (!currency.equals(((PaymentMethod)list.get(i)).getCurrency())) {
    			return true;
    		}
    	}
    	
    	return false;
    }

    
    /**
     * Created on first use through the overridable createExtraField.
     */
    public ExtraField getExtraField() {
		if (extraField == null) {
			extraField = createExtraField();
		}
		return extraField;
	}
    

	protected ExtraField createExtraField() {
		return new ExtraField(getActivity());
	}


	/**
	 * On first creation the field is wired to the calculator and selected method of that moment;
	 * setCalculator and updateCalculation push later changes into it.
	 */
	public LimitField getLimitField() {
    	if (limitField == null) {
    		limitField = createLimitField();
    		limitField.setCalculator(getCalculator(), getSelectedMethod());
    		limitField.setFieldChangeListener((FieldChangeListener) this);
    	}
		return limitField;
	}


	public LimitField createLimitField() {
		return new LimitField();
	}


	public PaymentFragment() {
    	super();
    }
    
	
	public abstract void setupItems();

	public abstract void setupListeners();

	public abstract void setupDefaults();
	
	public abstract Currency getCurrency();
	
    /**
     * Built from the "fixed_pay_value" argument in the fragment's currency.
     */
    public Amount getFixedAmount() {
    	return new Amount(
				getCurrency(), 
				getArguments().getString("fixed_pay_value"));
    }
    
    /**
     * Only the exact string "1" counts; a missing key gives false.
     */
    public boolean isFixedPay() {
    	return "1".equals(getArguments().getString("is_fixed_pay"));
    }
    
    
    /**
     * Returns the cached calculator or builds one with createCalculator. After clearCalculator the
     * next call builds a fresh one.
     */
    public Calculator getCalculator() {
    	if (calculator == null) {
    		calculator = createCalculator();
    	}
		return calculator;
	}


	public abstract Calculator createCalculator();


	/**
	 * The same button saves a new favourite or pays, which matches the branch taken in onClick.
	 */
	public String getActionButtonText() {
    	return getString(isNewFavourite()?R.string.btSave:R.string.btPay);
    }
    
    public String getResultTitle() {
    	return getString(R.string.paymentAmountResult);
    }
    
    
    /**
     * Exactly one of the three containers is visible at a time.
     */
    public void showContent() {
		paymentView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
	}

	public void showProgress() {
		paymentView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
	}

	public String getProviderName() {
		return getArguments().getString("short_name");
	}
	
	public String getProviderUrl() {
		return getArguments().getString("url");
	}

	/**
	 * A null or empty URL hides the URL view instead of showing blank text.
	 */
	public void fillHeader(){
		((TextView)headerView.findViewById(R.id.providerName)).setText(getProviderName());
		String url = getProviderUrl();
		
		if (TextUtils.isEmpty(url)) {
			headerView.findViewById(R.id.providerUrl).setVisibility(View.GONE);
		} else {
			((TextView)headerView.findViewById(R.id.providerUrl)).setText(url);
		}
	}
	
	
	/**
	 * Recreates the content views from scratch. It refreshes fields, syncs the list, then asks
	 * each item for a view. A leading spacer zeroes the top padding and a trailing spacer zeroes
	 * the bottom padding. Each view gets the id i, its list position, but is inserted at k, the
	 * number of views added so far, so skipped items leave no gaps. For example, if item 1 returns
	 * null, item 2's view has id 2 but sits at index 1.
	 */
	public void rebuildItems() {
    	fillHeader();
    	contentContainer.removeAllViews();
    	updateFields();
    	updateItemList();
    	int i, k;
    	
    	for (i = 0, k = 0; i < getItems().size(); i++) {
    		
    		if (i == 0 && getItems().get(i) instanceof SpacerField) {
    			contentContainer.setPadding(
    					contentContainer.getPaddingLeft(), 
    					0, 
    					contentContainer.getPaddingRight(), 
    					contentContainer.getPaddingBottom());
    		} else if (i == getItems().size() - 1 && getItems().get(i) instanceof SpacerField) {
    			contentContainer.setPadding(
    					contentContainer.getPaddingLeft(), 
    					contentContainer.getPaddingTop(), 
    					contentContainer.getPaddingRight(), 
    					0);
    		}
			
    		
			View tmp = ((PaymentItem)getItems().get(i)).createView(getActivity(), contentContainer);
			if (tmp != null) {
				// A view that already has a parent is not added again, since Android's addView
				// rejects such a view.
				if (tmp.getParent()==null) {
					tmp.setId(i);
					contentContainer.addView(tmp, k++);
				}
			}	
    	}
    	
    	// Visibility is refreshed only after every view exists, and each item receives the
    	// fragment manager.
    	for(PaymentItem item:(ArrayList<PaymentItem>)items) {
			item.refreshVisibility(this);
			item.setFragmentManager(getFragmentManager());
		}
    	
    	// onSaveInstanceState stores the name of the focused item here, so focus returns to that
    	// item after a rebuild.
    	String focused = getArguments().getString("focused");
    	
    	if (!TextUtils.isEmpty(focused)) {
    		for(PaymentItem item:(ArrayList<PaymentItem>)items) {
    			if (focused.equals(item.getName())) {
    				item.requestFocus();
    			}
    		}
    	}
    	
    }
    
    /**
     * Favourite extras are applied first and the "values" bundle second, so on any item both
     * touch, the bundle restore runs last.
     */
    public void restoreValues() {
    	if (isFavourite()) {
    		HashMap map = getFavouriteExtras();
    		for (PaymentItem item:(ArrayList<PaymentItem>)getItems()) {
    			restoreItemFromMap(item, map);
        	}
    	}
    	
    	Bundle bundle = getArguments().getBundle("values");
    	if (bundle != null) {
    		for (PaymentItem item:(ArrayList<PaymentItem>)getItems()) {
    			restoreItemFromBundle(item, bundle);
        	}
    	}
    }
    
    public void updateFields() {
    	for(PaymentItem item:(ArrayList<PaymentItem>)getItems()) {
            item.refresh();
        }
    }
    
    /**
     * Subclasses override these switches to drop a shared field. updateItemList and
     * updateCalculation read them.
     */
    public boolean hasExtraField(){
    	return true;
    }
    
    public boolean hasAmountField() {
    	return true;
    }
    
    public boolean hasLimitField() {
    	return true;
    }
    

	/**
	 * Every pair compares as equal, and Collections.sort is stable, so refreshAll keeps the
	 * existing order unless a subclass overrides this.
	 */
	public int compareItems(PaymentItem obj1, PaymentItem obj2) {
		return 0;
	}

	/**
	 * A fixed result is built without the calculator; the non-fixed one receives it.
	 */
	public CalculationResult createCalculationResult(Calculator calculator, BigDecimal factor, Amount amountLimit, Amount budgetLimit, Amount enrollLimit, boolean isFixed) {
		if (isFixed) {
			return new FixedCalculationResult(factor, amountLimit, budgetLimit, enrollLimit);
		} else {
			return new CalculationResult(calculator, factor, amountLimit, budgetLimit, enrollLimit);
		}
	}
	
	/**
	 * A null method falls back to the default calculator. Any other id not special-cased is looked
	 * up in methodCalculators and yields null when there is no entry, a case that
	 * updateCalculation and calculateAmount both handle.
	 */
	public Calculator getCalculatorFor(PaymentMethod method) {
		if (method == null) {
			return getCalculator();
		}
		
		// method 1771 is resolved through the payment state, method 7 uses the default calculator
		if (method.getId() == 1771L) {
			return state.getCalculator((ExternalMethod)method, getCalculator());
		} else if (method.getId() == 7L) {
			return getCalculator();
		} else {
			// The long id is boxed to Long for the lookup, so entries must be stored under Long
			// keys to be found.
			return (Calculator)methodCalculators.get(method.getId());
		}
	}
	
	@Override
	public PaymentItem findItem(String name) {
		if (items != null) {
			for (PaymentItem item:(ArrayList<PaymentItem>)items) {
				if (item.getName()!=null && name != null && item.getName().equals(name)) {
					return item;
				}
			}
			return null;
		} else {
			return null;
		}
	}

	@Override
	public void refreshItems() {
		for(PaymentItem item:(ArrayList<PaymentItem>)items) {
			item.refreshVisibility(this);
		}
	}
	

	/**
	 * Request code 1 is the one onPayClicked passes to showConfirmation, so a confirmed dialog
	 * goes on to the payment. Other codes are ignored.
	 */
	@Override
    public void onDialogResult(int originalRequest) {
        switch (originalRequest) {
            case 1:
            	processPayment();
                break;
        }
    }
    
    public void showConfirmation(int requestCode, ConfirmationListener listener) {
        ConfirmationFragment.newInstance(requestCode, getString(R.string.paymentConfirmation), getString(R.string.btYes), getString(R.string.btNo), (ConfirmationListener)listener)
        				.show(getFragmentManager());
    }

	/**
	 * Storing an account always triggers reload, which builds the items only if the list is still
	 * empty.
	 */
	public void setAccount(Account account) {
		this.account = account;
		reload();
	}

	public void onNewIntent(Intent intent) {
		
	}
	
	/**
	 * Copies every column of the cursor's current row as a string keyed by column name, so the
	 * cursor must already be on a row.
	 */
	public void copyCursorToBundle(Cursor cursor, Bundle values) {
		int count = cursor.getColumnCount();
		
		for(int i=0; i<count; i++) {
			values.putString(cursor.getColumnName(i), cursor.getString(i));
		}
	}

	/**
	 * Builds a favourites row from the save response and inserts it under the account's favourites
	 * URI. It then notifies the favourites and dashboard URIs so their observers reload. The
	 * "account" extra is cast to String, and amount is stored only when the response has one.
	 */
	public void storeFavourite(SaveFavourite response) {
		HashMap extras = (HashMap)response.getExtras();
		ContentValues values = new ContentValues();
		values.put("favourite_id", response.getFavouriteId());
		values.put("extras", FavouritesTable.serializeExtras(extras));
		values.put("payment_account", (String) extras.get("account"));
		values.put("provider_id", response.getProviderId());
		values.put("provider_name", getProviderName());
		if (response.getAmount()!=null) {
			values.put("amount", ((Amount)response.getAmount()).getSum().toString());
		}

		values.put("title", response.getTitle());
		getActivity().getContentResolver().insert(FavouritesTable.getUri(account), values);
		getActivity().getContentResolver().notifyChange(Uri.parse("content://ru.mw/favourites"), null, false);
		getActivity().getContentResolver().notifyChange(Uri.parse("content://ru.mw/dashboard_items"), null, false);
	}

	/**
	 * Colours each run of digits in the formatted amount separately. start marks the first digit
	 * of a run and end the last, detected when the next character is not a digit or the string
	 * ends. The span then covers start through end and both markers reset. For example, "1 234.50"
	 * gets three spans, over "1", "234" and "50", and the separators keep their normal colour.
	 */
	public void showAmountResult(Amount amount) {
		
		
    	SpannableStringBuilder sb = new SpannableStringBuilder(amount.format(getActivity()));
    	int color = getResources().getColor(R.color.reportSuccessColor);
    	
    	int start = -1;
    	int end = -1;
    	
    	// colour the digit runs of the formatted amount
    	for (int k = 0; k < sb.length(); k++){
    		if ('0' <= sb.charAt(k) && sb.charAt(k) <= '9') {
    			if (start == -1) {
    				start = k;
    			}
    			if (k == sb.length() - 1 || sb.charAt(k+1) < '0' || '9' < sb.charAt(k+1)) { 
    				end = k;
    			}   			
    		}
    		
    		if (end != -1 && start != -1) {
    			ForegroundColorSpan span = new ForegroundColorSpan(color);
    			sb.setSpan(span, start, end+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    			start = -1;
    			end = -1;
    		}
    	}
    	
    	((TextView)buttonBarView.findViewById(R.id.buttonBarText)).setText(sb);
    }

	/**
	 * The new calculator is also pushed into the limit field, which getLimitField creates if it
	 * does not exist yet.
	 */
	public void setCalculator(Calculator calculator) {
		this.calculator = calculator;
		if (getLimitField() != null) {
			getLimitField().setCalculator(getCalculator(), getSelectedMethod());
		}
	}

	@Override
	public void onItemValueChanged(PaymentItem item) {
		if (item instanceof AmountField || 
				item instanceof MethodField) {
			onFieldChanged();
		}
	}
	
	/**
	 * Restore hooks called for each item by restoreValues, which subclasses can override.
	 */
	public void restoreItemFromBundle(PaymentItem item, Bundle perevod) {
		item.restoreFromBundle(perevod, getActivity());
	}

	public void restoreItemFromMap(PaymentItem item, HashMap perevod) {
		item.restoreFromMap(perevod, getActivity());
	}	

	@Override
	public void onLoaderStarted(AccountLoader loader) {
		AccountLoader.requestAccount(getActivity());
	}


	@Override
	public void onAccountLoaded(AccountLoader loader, Account account) {
		setAccount(account);
	}

	public boolean hasMethodField() {
		return true;
	}

	/**
	 * True for a saved favourite (a "favourite_id" argument exists) or a new one. Both cases are
	 * blocked when canBeFavourite is false.
	 */
	public boolean isFavourite() {
		return canBeFavourite() && (getArguments().containsKey("favourite_id") || isNewFavourite()); 
	}

	public boolean isNewFavourite() {
		if (canBeFavourite()) {
			return getArguments().getBoolean("is_new_favourite", false);
		} else {
			return false;
		}
	}

	/**
	 * Bundle.getLong returns 0 when the key is absent.
	 */
	public long getFavouriteId() {
		return getArguments().getLong("favourite_id");
	}
	
	public String getFavouriteName() {
		return getArguments().getString("favourite_name");
	}
	
	public Amount getFavouriteAmount() {
		return (Amount)getArguments().getParcelable("favourite_amount");
	}
	
	public HashMap getFavouriteExtras() {
		HashMap extras = (HashMap)getArguments().getSerializable("favourite_extras");
		// Never returns null; a missing entry gives an empty map.
		return extras==null?new HashMap():extras;
	}
	
	/**
	 * Clears the limit field's error and sets its settings and currency from the selected method,
	 * then picks a calculator. With a method field, a null calculator for an external method
	 * starts method loading, and a null one for a non-empty method falls back to setupDefaults.
	 * Otherwise the calculator, which may be null for an EmptyMethod, goes to the limit field, and
	 * if non-null it also sets the amount field's min and max. Without a method field the default
	 * calculator is used. update() runs after all of this has been set.
	 */
	public void updateCalculation() {
		if (!hasLimitField()) {
			return;
		}
		
		getLimitField().setError((Exception)null);
		getLimitField().setSettings(getSettings());
		getLimitField().setCurrency(getSelectedMethod().getCurrency());


		if (hasMethodField()) {
			Calculator calculator = getCalculatorFor(getSelectedMethod());
			
			
			if (calculator == null && getSelectedMethod() instanceof ExternalMethod) {
				loadMethods();
			} else if (calculator == null && !(getSelectedMethod() instanceof EmptyMethod)) {
				setupDefaults();
			} else {
				getLimitField().setCalculator(calculator, getSelectedMethod());
				if (calculator != null && hasAmountField() && getAmountField() instanceof AmountField) {
					((AmountField)getAmountField()).setLimits(
											calculator.getMinAmount((Amount)getAmountField().getValue(), getSettings()), 
											calculator.getMaxAmount((Amount)getAmountField().getValue(), getSettings()));
				}
			}

		} else {
			getLimitField().setCalculator(getCalculator(), getSelectedMethod());
			if (hasAmountField() && getAmountField() instanceof AmountField) {
				((AmountField)getAmountField()).setLimits(
						getCalculator().getMinAmount((Amount)getAmountField().getValue(), getSettings()), 
						getCalculator().getMaxAmount((Amount)getAmountField().getValue(), getSettings()));
			}
		}

		getLimitField().update();
	}

	public ArrayList getItems() {
		return items;
	}
	
	/**
	 * The loop does not stop at the first failure, so validate runs on every visible item. Only
	 * the first invalid item receives focus, and its validate runs once more after focusing.
	 * Method validation runs only when every visible item passed.
	 */
	public boolean validateItems() {
		boolean state = true;
		boolean first = true;
		
		for(PaymentItem item:(ArrayList<PaymentItem>)items) {
			if (item.isVisible(PaymentFragment.this) && !item.validate()) {
				if (first) {
					item.requestFocus();
					item.validate();
					first = false;
					state = false;
				} else {
					state = false;
				}
			}
		}
		
		if (state) {
			state = validateMethod();
		}
		
		return state;
	}
	
	/**
	 * With a method field, the selected method validates itself against this fragment and the
	 * account. Without one, it always passes.
	 */
	public boolean validateMethod() {
		return hasMethodField()?((PaymentMethod)getMethodField().getValue()).validate(this, getAccount()):true;
	}
	
	/**
	 * Hidden items are skipped, so an incomplete invisible item does not block the result.
	 */
	public boolean allItemsComplete() {
		for(PaymentItem item:(ArrayList<PaymentItem>)items) {
			if (item.isVisible(PaymentFragment.this) && !item.isComplete()) {
				return false;
			}
		}
		
		return true;
	}
	
	public ArrayList getVisibleItems() {
		ArrayList res = new ArrayList();
		for(PaymentItem item:(ArrayList<PaymentItem>)items) {
			if (item.isVisible(PaymentFragment.this)) {
				res.add(item);
			}
		}
		
		return res;
	}
	
	/**
	 * Nothing happens unless validation passes. Confirmation uses request code 1, which
	 * onDialogResult turns into processPayment.
	 */
	public void onPayClicked() {
		if (validateItems()) {
            if (shouldConfirm()) {
            	showConfirmation(1, PaymentFragment.this);
            } else {
            	processPayment();
            }
            
        }
	}

	public boolean shouldConfirm() {
		return true;
	}

	public abstract void processPayment();
	
	public abstract boolean isSelectable();
    
    
	@Override
    public Long getRecordId() {
    	// The "_id" argument is a string. Long.valueOf throws NumberFormatException when it is
    	// missing or not a number.
    	return Long.valueOf(getArguments().getString("_id"));
    }

	@Override
	public void onDialogCancel(int originalRequest) {
		
	}

	/**
	 * Rewrites the arguments so that isFavourite becomes true, isNewFavourite becomes false, and
	 * the favourite getters return the saved data. It then refreshes the button text and the
	 * favourite field, rebuilds everything, stores the row locally and invalidates the menu so
	 * save and delete visibility is recomputed.
	 */
	public void applyFavourite(SaveFavourite response) {
		getArguments().putLong("favourite_id", response.getFavouriteId());
		getArguments().putString("favourite_name", response.getTitle());
		getArguments().putParcelable("favourite_amount", response.getAmount());
		getArguments().putSerializable("favourite_extras", response.getExtras());
		getArguments().putBoolean("is_new_favourite", false);
		if (buttonBarView!=null) {
			((Button)buttonBarView.findViewById(R.id.buttonBarAction)).setText(getActionButtonText());
		}
		getFavouriteField().setFavouriteName(response.getTitle());
		refreshAll();
		storeFavourite(response);
		getSherlockActivity().invalidateOptionsMenu();
	}

	@Override
	public PaymentItem getAccountItem() {
		return findItem("account");
	}

	/**
	 * This Comparator is what refreshAll passes to Collections.sort, delegating to the overridable
	 * compareItems.
	 */
	@Override
	public int compare(Object obj1, Object obj2) {
		return compareItems((PaymentItem)obj1, (PaymentItem)obj2);
	}

	/**
	 * Request code 2 is sent through the activity, so the picked contact arrives in the activity's
	 * onActivityResult.
	 */
	public void startContactPicker() {
		getSherlockActivity().startActivityForResult( new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 2);
	}
	
	public void reload() {
		loadItems();
	}
	
	/**
	 * Runs only while the list is null or empty, so repeated reloads keep existing items. The
	 * order matters: the calculator is cleared, initItems creates the list, then items and
	 * listeners are set up. setupDefaults runs only when a method field is used.
	 */
	public void loadItems() {
		if (items == null || items.isEmpty()) {
    		clearCalculator();
    		initItems();
    		
    		setupItems();
    		setupListeners();
    		
    		if (hasMethodField()) {
            	setupDefaults();
            }
    	}
	}

	public boolean isButtonEnabled() {
		return true;
	}


	public abstract void initItems();


	/**
	 * Returns the live methodCalculators map, so entries added through it change what
	 * getCalculatorFor finds.
	 */
	public HashMap getExtrasMap() {
		return methodCalculators;
	}


	public PaymentState getState() {
		return state;
	}


	public AmountSettings getSettings() {
		return settings;
	}


	/**
	 * Without a selected method this returns a new EmptyMethod on every call, so two calls never
	 * return the same instance.
	 */
	public PaymentMethod getSelectedMethod() {
		return hasMethodField()&&getMethodField().getValue()!=null?(PaymentMethod)getMethodField().getValue():new EmptyMethod(getCurrency(), "0", false);
	}


	public boolean isTitleVisible() {
		return true;
	}


	/**
	 * The items are sorted before updateItemList, so shared fields appended there keep their
	 * appended positions in this pass. Listeners are attached before values are restored and views
	 * are rebuilt.
	 */
	public void refreshAll() {
		if (items != null) {
			Collections.sort(items, this);
		}
		updateItemList();
		for(PaymentItem item:(ArrayList<PaymentItem>)items) {
			item.setItemListener((ItemListener) this);
		}
		restoreValues();
		rebuildItems();
		showContent();
	}


	public Account getAccount() {
		return account;
	}


	@Override
	public void onClick(View v) {
		if (isNewFavourite()) {
            saveFavourite();
        } else {
        	onPayClicked();
        }
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().setTitle(R.string.paymentTitle);
		
		View view = inflater.inflate(R.layout.fragment_payment, container, false);

		emptyView = view.findViewById(R.id.emptyContainer);
        progressView = view.findViewById(R.id.progressContainer);
        contentContainer = (LinearLayout) view.findViewById(R.id.paymentContent);
		paymentView = view.findViewById(R.id.paymentContainer);
		headerView = view.findViewById(R.id.paymentHeader);
        buttonBarView = view.findViewById(R.id.paymentButtonBar);
        ((TextView)buttonBarView.findViewById(R.id.buttonBarTitle)).setText(getResultTitle());
        ((Button)buttonBarView.findViewById(R.id.buttonBarAction)).setText(getActionButtonText());

        ((Button)buttonBarView.findViewById(R.id.buttonBarAction)).setOnClickListener(this);
        ((Button)buttonBarView.findViewById(R.id.buttonBarAction)).setEnabled(isButtonEnabled());
        buttonBarView.findViewById(R.id.buttonBarTitle).setVisibility(isTitleVisible()?View.VISIBLE:View.GONE);
        buttonBarView.findViewById(R.id.buttonBarText).setVisibility(isTitleVisible()?View.VISIBLE:View.GONE);
        
        showProgress();
        
        if (getAccount() == null) {
        	getLoaderManager().initLoader(-1000, null, new AccountLoaderCallbacks(this));
        } else {
        	showContent();
        	rebuildItems();
        }
        
        return view;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		
		switch (item.getItemId()) {
            case R.id.ctxtSaveToFavourites:
                handled = saveFavourite();
                break;
            case R.id.ctxtDeleteFromFavourites:
                handled = deleteFavourite();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
		return handled;
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (menu.findItem(R.id.ctxtSaveToFavourites) == null) {
            menu.add(0, R.id.ctxtSaveToFavourites, 0, R.string.menuSaveToFavourites).setIcon(R.drawable.ic_menu_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
		
		if (menu.findItem(R.id.ctxtDeleteFromFavourites) == null) {
            menu.add(0, R.id.ctxtDeleteFromFavourites, 0, R.string.menuDeleteFromFavourites).setIcon(R.drawable.ic_menu_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
		
		menu.findItem(R.id.ctxtDeleteFromFavourites).setVisible(isFavourite() && !isNewFavourite());
		menu.findItem(R.id.ctxtSaveToFavourites).setVisible(canBeFavourite() && !isNewFavourite());
	}
	
	
	@Override
    public void onSaveInstanceState (Bundle savedState) {
		super.onSaveInstanceState(savedState);
		if (items != null) {
			for(PaymentItem item:(ArrayList<PaymentItem>)items) {
				if (item.isFocused()) {
					getArguments().putString("focused", item.getName());
				}
			}
		}
	}

	/**
	 * A missing or empty "can_be_favourite" counts as "1", so favourites are allowed by default;
	 * any other value disables them.
	 */
	public boolean canBeFavourite() {
		String can = getArguments().getString("can_be_favourite");
		
		if (TextUtils.isEmpty(can)) {
			can = "1";
		}
		
		return "1".equals(can);
	}
	
	public abstract boolean saveFavourite();

	public abstract boolean deleteFavourite();

	/**
	 * The amount field is built once, then linked to the limit field (creating it), given this
	 * fragment as amount listener and initialized.
	 */
	public PaymentItem getAmountField() {
		if (amountField == null) {
			amountField = createAmountField();
			amountField.setLimitField(getLimitField());
			amountField.setAmountListener((AmountListener) this);
			amountField.initialize();
		}
		return amountField;
	}


	/**
	 * A fixed payment shows the fixed amount and is not editable. A favourite shows its saved
	 * amount, re-wrapped in the fragment currency with the same sum when the currencies differ, so
	 * 100 in another currency becomes 100 in getCurrency(). Limits are set only if
	 * createCalculator returned a calculator.
	 */
	public PaymentItem createAmountField() {
		AmountField field = new AmountField(getActivity(), getCurrency());
		
		if (isFixedPay()) {
		    field.setAmount(getFixedAmount());
		    field.setEditable(false);
		} else if (isFavourite()) {
			Currency currency = getCurrency();
			Amount amount = getFavouriteAmount();
			field.setAmount(amount!=null && !amount.getCurrency().equals(currency) ? new Amount(currency, ((Amount)amount).getSum()) : amount);
		}
		
		if (getCalculator() != null) {
			field.setLimits(getCalculator().getMinAmount((Amount)field.getValue(), getSettings()), 
					getCalculator().getMaxAmount((Amount)field.getValue(), getSettings()));
		}
		
		return field;
	}
	
	
	public void loadMethods() {
		// restartLoader is used instead of initLoader, so each call starts a fresh load under id
		// -10.
		getLoaderManager().restartLoader(-10, null, new MethodsLoaderCallbacks(PaymentFragment.this));
	}
	
	/**
	 * The amount listener is attached only when a limit field is used. The callback and observer
	 * both wrap this fragment.
	 */
	public MethodField getMethodField() {
    	if (methodField == null) {
    		methodField = new MethodField(getMethodTitle(), getActivity(), getAccount());
    		if (hasLimitField()) {
    			methodField.setAmountListener((AmountListener) this);
    		}
    		
    		methodField.setCallback(new MethodFieldCallback(this));
    		methodField.setObserver(new MethodFieldObserver(this));
    		
    	}
    	return methodField;
    }


	public String getMethodTitle() {
		return getString(R.string.field_method_title);
	}
	
	/**
	 * The favourite name is read from the arguments only on first creation; applyFavourite sets it
	 * directly later.
	 */
	public FavouriteNameField getFavouriteField() {
		if (favouriteField == null) {
			favouriteField = new FavouriteNameField(getActivity());
			favouriteField.setFavouriteName(getFavouriteName());
		}
		return favouriteField;
	}

	/**
	 * The calculation is updated first so the limits and calculator are current before the total
	 * is shown.
	 */
	public void onFieldChanged() {
		updateCalculation();
		showAmountResult(calculateAmount());
	}


	/**
	 * Computes the total in the selected method's currency, or the fragment currency without a
	 * method field. A missing amount counts as zero in the fragment currency. If the method has no
	 * calculator, the amount comes back unchanged: 100 entered gives 100.
	 */
	public Amount calculateAmount() {
		Amount current = (Amount)getAmountField().getValue();
    	Currency paidCurrency;
    	
    	if (hasMethodField()) {
    		paidCurrency = getSelectedMethod().getCurrency();
    	} else {
    		paidCurrency = getCurrency();
    	}

    	Amount total;
    	
    	if (current == null) {
    		current = new Amount(getCurrency(), BigDecimal.ZERO);
    	}
    	
    	if (getCalculatorFor(getSelectedMethod()) != null) {
    		total = getCalculatorFor(getSelectedMethod()).calculateTotal(paidCurrency, current, getSettings());
    	} else if (!hasMethodField()) {
    		total = getCalculator().calculateTotal(paidCurrency, current, getSettings());
    	} else {
    		total = current;
    	}
    	
    	
		return total;
	}

}
