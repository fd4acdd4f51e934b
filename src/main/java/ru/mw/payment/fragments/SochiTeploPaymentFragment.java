/*
 * Extends a payment form with a check step and a fixed field order. A button sends a payment check
 * for the entered account, and the reply's "disp1", "disp2" and "disp3" records fill three labels.
 * The button's boolean value is the shared state: success sets it true, and a failure or any edit
 * of the account sets it false. Each label's watcher enables that label only while the value is
 * true. After provider information loads, the field list is rearranged so the account, the button,
 * the labels and the "cnt1" to "cnt4" fields come first, in that order.
 */
package ru.mw.payment.fragments;

import android.view.View;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.network.variablesstorage.PaymentCheckRequestVariablesStorage;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.RecordCollector;
import ru.ixvimex.android.requestloaders.RequestTask;
import ru.mw.network.variablesstorage.RecordCollector.Record;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;

public class SochiTeploPaymentFragment extends DefaultPaymentFragment {

    private ButtonField loadButton;
    private LabelField disp3Label;
    private LabelField disp1Label;
    private LabelField disp2Label;

    private ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.btLoad));
            loadButton.addDependantFieldNames("account");
            // Each change of the button's value is passed to refreshFieldsState, so the three
            // labels, whose watchers read that value, can be re-evaluated.
            loadButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<?> field) {
                    refreshFieldsState(loadButton);
                }
            });
            loadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An account that fails checkValue means no request is sent and the button
                    // value does not change.
                    if (getAccountField().checkValue()) {

                        PaymentCheckRequestVariablesStorage preq = new PaymentCheckRequestVariablesStorage();

                        preq.setProviderId(getProviderId());
                        // All current form values go in as extras before the account field adds
                        // its own protocol values, so the check carries the full form.
                        preq.getExtras().putAll(getFormValues());
                        getAccountField().toProtocol(preq);

                        final AccountRequestLoader request = new AccountRequestLoader(getAccount(), getActivity());
                        // The collector is attached to this request and holds the reply's records;
                        // the done callback reads them through this final reference.
                        final RecordCollector checkResult = new RecordCollector(request);
                        request.configure(new PaymentCheckRequest(), preq, checkResult);

                        ProgressFragment pf = ProgressFragment.newInstanceForRequest(request);
                        pf.setListener(new ProgressFragment.ProgressListener() {
                            @Override
                            public void onRequestDone(RequestTask request) {
                                RecordCollector r = checkResult;

                                // Each of "disp1", "disp2" and "disp3" goes to its own label, and
                                // other names are ignored. A name missing from the response leaves
                                // that label empty.
                                getDisp1Label().setFieldValue("");
                                getDisp2Label().setFieldValue("");
                                getDisp3Label().setFieldValue("");
                                // Because the branches are exclusive, a record fills at most one
                                // label. A repeated name overwrites that label, so its last
                                // occurrence wins.
                                for (RecordCollector.Record e : r.getRecords()) {
                                    if ("disp1".equals(e.getName())) {
                                        getDisp1Label().setFieldValue(e.getTitle());
                                    } else if ("disp2".equals(e.getName())) {
                                        getDisp2Label().setFieldValue(e.getTitle());
                                    } else if ("disp3".equals(e.getName())) {
                                        getDisp3Label().setFieldValue(e.getTitle());
                                    }
                                }

                                // This flips to true only after all three labels are filled, so
                                // they become enabled with the new text already set.
                                getLoadButton().setFieldValue(true);
                            }

                            @Override
                            public void onRequestFailed(RequestTask request, Exception e) {
                                // A failed check leaves the labels' earlier text in place, but the
                                // false value makes every label's watcher report disabled.
                                ErrorDialog.forThrowable(e).show(getFragmentManager());
                                getLoadButton().setFieldValue(false);
                            }
                        });
                        pf.show(getFragmentManager());

                    }
                }
            });
        }
        return loadButton;
    }

    private LabelField getDisp3Label() {
        if (disp3Label == null) {
            disp3Label = new LabelField(getString(R.string.field_sochiteplo_disp3_title));
            // Like the other two labels, this one is enabled purely from the button's value; the
            // watcher's arguments are not consulted.
            disp3Label.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<?> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return disp3Label;
    }
    private LabelField getDisp1Label() {
        if (disp1Label == null) {
            disp1Label = new LabelField(getString(R.string.field_sochiteplo_disp1_title));
            disp1Label.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<?> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return disp1Label;
    }

    private LabelField getDisp2Label() {
        if (disp2Label == null) {
            disp2Label = new LabelField(getString(R.string.field_sochiteplo_disp2_title));
            disp2Label.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<?> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return disp2Label;
    }

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage pi) {
        super.onProviderInformationLoaded(pi);

        final PaymentField<?> accountField = getAccountField();
        // Removing the account field and re-adding it at 0 moves it to the top, whatever position
        // super gave it. The fixed indexes below rely on this.
        getFields().remove(accountField);
        getFields().add(0, accountField);

        final PaymentField<?> loadButtonField = getLoadButton();
        getFields().add(1, loadButtonField);

        final PaymentField<?> pol1Field = getDisp1Label();
        getFields().add(2, pol1Field);

        final PaymentField<?> pol2Field = getDisp2Label();
        getFields().add(3, pol2Field);

        final PaymentField<?> pol3Field = getDisp3Label();
        getFields().add(4, pol3Field);

        // After the reordering, any account edit resets the button value to false, so the labels
        // turn disabled until the next successful check.
        accountField.addListener(new OnFieldValueChangedListener() {
            @Override
            public void onValueChanged(PaymentField<?> field) {
                getLoadButton().setFieldValue(false);
            }
        });

        // Each cnt field is pulled from wherever it is and put at the next free slot. The slots
        // before it are already settled and lie ahead of it, so removing it does not shift them.
        // The result at positions 0 to 8 is account, button, disp1, disp2, disp3, cnt1, cnt2, cnt3
        // and cnt4, with every other field after them in its old relative order.
        PaymentField<?> cnt1Field = getFieldByName("cnt1");
        getFields().remove(cnt1Field);
        getFields().add(5, cnt1Field);
        PaymentField<?> cnt2Field = getFieldByName("cnt2");
        getFields().remove(cnt2Field);
        getFields().add(6, cnt2Field);
        PaymentField<?> cnt3Field = getFieldByName("cnt3");
        getFields().remove(cnt3Field);
        getFields().add(7, cnt3Field);
        PaymentField<?> cnt4Field = getFieldByName("cnt4");
        getFields().remove(cnt4Field);
        getFields().add(8, cnt4Field);
    }
}
