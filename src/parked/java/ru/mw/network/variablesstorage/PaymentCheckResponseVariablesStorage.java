/*
 * Collects the extra fields of a payment check response, grouped by info block. The parser calls
 * onInfoStart, then addExtra for each field, then onInfoEnd. onInfoEnd stores a snapshot of the
 * current list under the next group index, starting at 0. The buffer is cleared only by
 * onInfoStart, so each block must begin with that call, or the previous block's fields are carried
 * into the next group.
 */
package ru.mw.network.variablesstorage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;
import ru.mw.utils.Utils;

public class PaymentCheckResponseVariablesStorage implements PaymentCheckRequest.PaymentCheckResponseVariables {

    /**
     * Group index to the fields of that block, filled only by onInfoEnd.
     */
    private HashMap<Integer, ArrayList<IncomingExtraField>> extraFieldGroups = new HashMap<Integer, ArrayList<IncomingExtraField>>();
    /**
     * A single working list reused for every block.
     */
    private ArrayList<IncomingExtraField> currentFields = new ArrayList<IncomingExtraField>();
    /**
     * Starts at 0 and increases after each block, so the first block is stored under 0 and the
     * second under 1.
     */
    private int groupIndex;
    private XmlNetworkExecutor executor;

    public PaymentCheckResponseVariablesStorage() {
        super();
    }

    @Override
    public void onInfoStart() {
        currentFields.clear();
    }

    @Override
    public void onInfoEnd() {
        // clone makes a shallow copy, so clearing currentFields for the next block does not empty
        // the stored group. The field objects themselves are shared.
        extraFieldGroups.put(groupIndex, (ArrayList<IncomingExtraField>) currentFields.clone());
        groupIndex++;
    }

    @Override
    public void onError(QiwiXmlException qiwiXmlException) {
        executor.setError(qiwiXmlException);
    }

    @Override
    public void addExtra(String field,
                         String label, Boolean isReq, Boolean isVis,
                         Boolean isEditable, String defValue) {
        // The parser passes isReq, isVis, isEditable, but the constructor takes isVis, isEditable,
        // isReq. This call reorders them to match.
        IncomingExtraField f = new IncomingExtraField(
                field, label, isVis, isEditable, isReq, defValue);
        currentFields.add(f);
    }

    @Override
    public void onComplete() {
    }

    /**
     * One field as described by the response. value holds the default value, and readOnly is
     * stored as the negation of isEditable.
     */
    public static final class IncomingExtraField implements Serializable {
        private final String code;
        private final String value;
        private final String label;
        private final boolean visible;
        private final boolean readOnly;
        private final boolean required;

        public IncomingExtraField(String code, String label,
                                  boolean isVis, boolean isEditable, boolean isReq,
                                  String defValue) {
            this.code = code;
            this.value = defValue;
            this.label = label;
            this.visible = isVis;
            this.readOnly = !isEditable;
            this.required = isReq;
        }

        public String getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            // Hashes the same six fields equals compares, so equal fields produce equal hashes.
            return Arrays.hashCode(new Object[] {code, value, label,
                    visible, required, readOnly});
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            // Requires the exact same class, not just a compatible type.
            if (this.getClass() != o.getClass()) {
                return false;
            }
            IncomingExtraField f = (IncomingExtraField) o;
            // Strings are compared through Utils.isEqual and the booleans by value. The first
            // difference returns false.
            if (!Utils.isEqual(this.code, f.code)) {
                return false;
            }
            if (!Utils.isEqual(this.value, f.value)) {
                return false;
            }
            if (!Utils.isEqual(this.label, f.label)) {
                return false;
            }
            if (this.visible != f.visible) {
                return false;
            }
            if (this.required != f.required) {
                return false;
            }
            if (this.readOnly != f.readOnly) {
                return false;
            }
            return true;
        }
    }
}
