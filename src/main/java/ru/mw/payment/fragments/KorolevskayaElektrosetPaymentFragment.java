/*
 * Adds a Load step to the default payment form for this provider, which checks the entered account
 * with the server and shows a returned "disp1" value in a label. onProviderInformationLoaded
 * places the button and label right after the account field. Pressing the button validates the
 * account, sends a payment check request and shows a progress dialog. The button's boolean value
 * records whether the current account has been loaded. The label is enabled only while that value
 * is true, and any edit to the account sets it back to false.
 */
package ru.mw.payment.fragments;

import android.view.View;

import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.network.variablesstorage.PaymentCheckRequestVariablesStorage;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.RecordCollector;
import ru.ixvimex.android.requestloaders.RequestTask;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;

/**
 * The two fields are created lazily by their getters and kept, so the listeners and watchers are
 * attached once per fragment instance.
 */
public class KorolevskayaElektrosetPaymentFragment extends DefaultPaymentFragment {
	
	private LabelField disp1Label;
	private ButtonField loadButton;
	
	private LabelField getDisp1Label() {
		if (disp1Label == null) {
			disp1Label = new LabelField(getString(ru.mw.R.string.field_korolevskayaelektroset_disp1_title));
			// The label is enabled only while the Load button holds true, meaning the current
			// account has been loaded.
			disp1Label.addDependancyWatcher(new FieldDependancyWatcher() {
				
				@Override
				public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
					return getLoadButton().getFieldValue();
				}
			});
		}
		return disp1Label;
	}

	private ButtonField getLoadButton() {
		if (loadButton == null) {
			loadButton = new ButtonField(getString(ru.mw.R.string.btLoad));
			loadButton.addDependantFieldNames("account");
			// Every change to the button's value, including resets from account edits, passes the
			// button to refreshFieldsState.
			loadButton.addListener(new OnFieldValueChangedListener() {
				
				@Override
				public void onValueChanged(PaymentField<? extends Object> field) {
					refreshFieldsState(loadButton);					
				}
			});
			loadButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// If the account value fails validation, no request is sent and nothing else
					// happens.
					boolean check = getAccountField().checkValue();
					if(check){
						PaymentCheckRequestVariablesStorage request = new PaymentCheckRequestVariablesStorage();
						request.setProviderId(getProviderId());
						getAccountField().toProtocol(request);
						final AccountRequestLoader task = new AccountRequestLoader(getAccount(), getActivity());
						// The collector is bound to the task, and onRequestDone later reads the
						// response records from it through this final reference.
						final RecordCollector checkResult = new RecordCollector(task);
                        task.configure(new PaymentCheckRequest(), request, checkResult);
						ProgressFragment prf = ProgressFragment.newInstanceForRequest(task);
						prf.setListener(new ProgressFragment.ProgressListener() {
							
							@Override
							public void onRequestDone(RequestTask task) {
        RecordCollector result = checkResult;
								// Clears the text from any earlier load first. If several "disp1"
								// records arrive, the last one scanned wins.
								getDisp1Label().setFieldValue("");
								for(RecordCollector.Record extraField : result.getRecords()) {
									if ("disp1".equals(extraField.getName())) {
										getDisp1Label().setFieldValue(extraField.getTitle());
									}
								}
								// Set after any successful response, even without a "disp1" extra
								// field; in that case the label is left empty.
								getLoadButton().setFieldValue(true);
							}
							
							@Override
							public void onRequestFailed(RequestTask task, Exception ce) {
								ErrorDialog.forThrowable(ce).show(getFragmentManager());
								// A failed request leaves the flag false, so the label stays
								// disabled.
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
		super.onProviderInformationLoaded(result);
		PaymentField<? extends Object> accountField = getAccountField();
		// The button and then the label are placed directly after the account field.
		getFields().addAfter(accountField, getLoadButton(), getDisp1Label());
		accountField.addListener(new OnFieldValueChangedListener() {
			
			@Override
			public void onValueChanged(PaymentField<? extends Object> field) {
				// Editing the account makes any loaded result stale, so the flag is cleared and
				// the label is disabled until Load is pressed again.
				getLoadButton().setFieldValue(false);
			}
		});
	}
}
