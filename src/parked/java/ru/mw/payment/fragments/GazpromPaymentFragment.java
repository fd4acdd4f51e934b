/*
 * Builds the payment form for this provider by hand from the provider's field list instead of
 * using the default layout. A region selector ("type") sets the mask of the account field, and a
 * Load button checks both values with the server. The button's boolean value marks a successful
 * load. The account1–account4 fields and an extra "tovdgo" field are enabled only when that flag
 * is true, and some of them also need a capability of the selected region. Changing the region or
 * the account clears the flag. Fields are ordered by a fixed list through compareFields.
 */
package ru.mw.payment.fragments;

import android.view.View;

import java.util.ArrayList;

import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.PaymentCheckRequestVariablesStorage;
import ru.mw.network.variablesstorage.PaymentCheckResponseVariablesStorage;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.GazpromRegionField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.MaskedField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;
import ru.ixvimex.android.requestloaders.IRequest;

public class GazpromPaymentFragment extends DefaultPaymentFragment {

	private ButtonField loadButton;
	private LabelField infoLabel;
	private ArrayList<PaymentField<? extends Object>> fieldOrder;

    @Override
    public int compare(Object object1, Object object2){
        // Casts both objects to payment fields and delegates to compareFields.
        return compareFields((PaymentField<? extends Object>) object1, (PaymentField<? extends Object>) object2);
    }

    @Override
    public boolean isProgressEnabled() {
        return false;
    }

    private LabelField getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new LabelField(getString(ru.mw.R.string.field_gazprom_info_title));
			infoLabel.addDependancyWatcher(new FieldDependancyWatcher() {

				@Override
				public boolean isEnabled(PaymentField<? extends Object> field,
						PaymentFieldsHolder fieldset) {
					return getLoadButton().getFieldValue();
				}
			});
		}
		return infoLabel;
	}

	private ButtonField getLoadButton() {
		if (loadButton == null) {
			loadButton = new ButtonField(getString(ru.mw.R.string.btLoad));
			loadButton.addListener(new OnFieldValueChangedListener() {

				@Override
				public void onValueChanged(PaymentField<? extends Object> field) {
					// Runs on every value change of the button, including the resets triggered by
					// edits to type or account.
					refreshFieldsState(loadButton);
				}
			});
			loadButton.addDependantFieldNames("account", "type");
			loadButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean check = getFieldByName("account").checkValue();
					// Both fields are validated even when the account has already failed, and both
					// must pass. For example, an invalid account with a valid type gives false.
					check = getFieldByName("type").checkValue() ? check : false;
					if(check){
						 PaymentCheckRequestVariablesStorage request = new PaymentCheckRequestVariablesStorage();
                        request.setProviderId(getProviderId());
						getFieldByName("account").toProtocol(request);
						getFieldByName("type").toProtocol(request);
						XmlNetworkExecutor task = new XmlNetworkExecutor(getAccount(), getActivity());
						task.executePrepared(new PaymentCheckRequest(), request , new PaymentCheckResponseVariablesStorage(task));
						ProgressFragment prf = ProgressFragment.newInstance(new IRequest[]{task});
						prf.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {

							@Override
							public void onResultsLoaded(IRequest task) {
								// Reads the parsed response back from the executor's request.
								PaymentCheckResponseVariablesStorage result = (PaymentCheckResponseVariablesStorage) ((XmlNetworkExecutor) task).getRequest().getResponseStorage();
								for(PaymentCheckResponseVariablesStorage.IncomingExtraField extraField : result.getExtraFields()){
									if ("disp1".equals(extraField.getName())) {
										// The flag is set only when a "disp1" extra field is
										// present. Otherwise the button value is left unchanged,
										// so the dependent fields stay disabled.
										getInfoLabel().setFieldValue(extraField.getValue());
										getLoadButton().setFieldValue(true);
									}
								}
							}

							@Override
							public void onError(IRequest task, Exception ce) {
								ErrorDialog.forThrowable(ce).show(getFragmentManager());
								getLoadButton().setFieldValue(false);
							}
						});
						prf.show(getFragmentManager());
					}
				}
			});
		}
		return loadButton;
	}

	@Override
	public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage result) {
		// The field list is rebuilt from scratch on each load of provider information.
		fields.clear();
		for (ProviderInformationV2Request.FieldInfo fi : result.getFields()) {
			if ("type".equals(fi.fieldName)) {
				GazpromRegionField field = new GazpromRegionField(getActivity(), fi);
				field.addListener(new OnFieldValueChangedListener() {

					@Override
					public void onValueChanged(PaymentField<? extends Object> field) {
						// Guards the cast before reading the selected region's mask data.
						if (field instanceof GazpromRegionField) {
							GazpromRegionField rf = (GazpromRegionField) field;
							MaskedField getField = ((MaskedField)getFieldByName("account"));
	                        // Applies the selected region's mask and length to the account field.
	                        // The changed region invalidates any loaded result, so the flag is
	                        // cleared.
	                        getField.setMask(rf.getFieldValue().getMask(), rf.getFieldValue().getLength());
							getLoadButton().setFieldValue(false);
						}
					}
				});
				// The region selector always goes to the front. The other fields are appended in
				// the order the provider lists them.
				fields.add(0, field);
			} else if ("account".equals(fi.fieldName)) {
				MaskedField field = new MaskedField(fi);
				field.addListener(new OnFieldValueChangedListener() {
					
					@Override
					public void onValueChanged(PaymentField<? extends Object> field) {
						if (field instanceof MaskedField) {
							getLoadButton().setFieldValue(false);
						}
					}
				});
				fields.add(field);
			} else if ("account1".equals(fi.fieldName)) {
				// Fields other than type and account get the parent's default field, with only an
				// extra enable condition added.
				PaymentField<? extends Object> field = super.createField(fi);
				field.addDependancyWatcher(new FieldDependancyWatcher() {
					@Override
					public boolean isEnabled(PaymentField<? extends Object> field,
							PaymentFieldsHolder fieldset) {
						return getLoadButton().getFieldValue();
					}
				});
				fields.add(field);
			} else if ("account2".equals(fi.fieldName)) {
				PaymentField<? extends Object> field = super.createField(fi);
				field.addDependancyWatcher(new FieldDependancyWatcher() {
					@Override
					public boolean isEnabled(PaymentField<? extends Object> field,
							PaymentFieldsHolder fieldset) {
						GazpromRegionField regField = (GazpromRegionField) getFieldByName("type");
						// Enabled only after a successful load and when the selected region
						// reports hasPU2. account3, account4 and tovdgo follow the same pattern
						// with hasPU3, hasPeriod and hasTOVDGO.
						return getLoadButton().getFieldValue() && regField.getFieldValue().hasPU2();
					}
				});
				fields.add(field);
			} else if ("account3".equals(fi.fieldName)) {
				PaymentField<? extends Object> field = super.createField(fi);
				field.addDependancyWatcher(new FieldDependancyWatcher() {
					@Override
					public boolean isEnabled(PaymentField<? extends Object> field,
							PaymentFieldsHolder fieldset) {
						GazpromRegionField regField = (GazpromRegionField) fieldset.getFieldByName("type");
						return getLoadButton().getFieldValue() && regField.getFieldValue().hasPU3();
					}
				});
				fields.add(field);
			} else if ("account4".equals(fi.fieldName)) {
				PaymentField<? extends Object> field = super.createField(fi);
				field.addDependancyWatcher(new FieldDependancyWatcher() {
					@Override
					public boolean isEnabled(PaymentField<? extends Object> field,
							PaymentFieldsHolder fieldset) {
						GazpromRegionField regField = (GazpromRegionField) fieldset.getFieldByName("type");
						return getLoadButton().getFieldValue() && regField.getFieldValue().hasPeriod();
					}
				});
				fields.add(field);
			} 
		}
		// Puts the button and the label at positions 2 and 3, after the first two fields in the
		// list.
		fields.add(2, getLoadButton());
		fields.add(3, getInfoLabel());
        // This field does not come from the provider information. Its pattern \w* accepts an empty
        // value or word characters only.
        MaskedField field = new MaskedField("tovdgo", getString(ru.mw.R.string.field_gazprom_tovdgo_title), "\\w*");
		field.addDependancyWatcher(new FieldDependancyWatcher() {
			@Override
			public boolean isEnabled(PaymentField<? extends Object> field,
                                     PaymentFieldsHolder fieldset) {
				GazpromRegionField regField = (GazpromRegionField) fieldset.getFieldByName("type");
				return getLoadButton().getFieldValue() && regField.getFieldValue().hasTOVDGO();
			}
		});
		fields.add(field);
	}

    // Position of the field in the fixed display order
    private int indexOfField(PaymentField<? extends Object> field){
    	// The order list is built once, on the first call, from the field instances present at
    	// that time, and kept afterwards.
    	if(fieldOrder == null) {
    		fieldOrder = new ArrayList<PaymentField<? extends Object>>();
    		fieldOrder.add(getFieldByName("type"));
    		fieldOrder.add(getFieldByName("account"));
    		fieldOrder.add(getLoadButton());
    		fieldOrder.add(getInfoLabel());
    		fieldOrder.add(getFieldByName("account1"));
    		fieldOrder.add(getFieldByName("account2"));
    		fieldOrder.add(getFieldByName("account3"));
    		fieldOrder.add(getFieldByName("account4"));
    		fieldOrder.add(getFieldByName("tovdgo"));
    	}
        // A field not in the list gets -1, so it compares before every listed field.
        return fieldOrder.indexOf(field);
    }

	@Override
	public int compareFields(PaymentField<? extends Object> lhs,
			PaymentField<? extends Object> rhs) {
		// Compares by position in the order list. For example, type (0) against tovdgo (8) gives
		// -8, so type sorts first.
		return indexOfField(lhs) - indexOfField(rhs);
	}
}
