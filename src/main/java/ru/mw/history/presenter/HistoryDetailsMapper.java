/*
 * Turns one SimpleHistoryItem into the ordered label/value rows of a transaction details screen.
 * buildItems calls the private row builders in a fixed order: status, date, sum, commission, total
 * and provider, then an optional source row, the account row, the transaction id, the direction,
 * an optional comment, and finally one row per payment extra. Each label is read from string
 * resources through the Context given at construction. Each value is read from the item. The order
 * of calls in buildItems is the order in which the rows are displayed.
 */
package ru.mw.history.presenter;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.history.item.SimpleHistoryItem;
import ru.mw.R;
import ru.mw.history.adapter.details.historyDetailsItems.KeyValueItem;
import ru.mw.common.transaction.api.model.PaymentExtra;
import ru.mw.utils.Utils;

public class HistoryDetailsMapper {
    /**
     * Used only to resolve row labels through getString. It must be set before any builder runs.
     */
    Context context;

    public HistoryDetailsMapper(Context context) {
        this.context = context;
    }

    /**
     * Only items of type "OUT" get a source row, showing the source's short name. Any other type,
     * including null, returns null, and buildItems drops that null. buildItems also checks that
     * getSource is non-null before calling this, because the source is dereferenced here.
     */
    private KeyValueItem sourceItem(SimpleHistoryItem simpleHistoryItem) {
        switch(simpleHistoryItem.getType()) {
            case "OUT":
            return new KeyValueItem(this.context.getString(R.string.reportsFromProvider),
                    simpleHistoryItem.getSource().getShortName());
            default:
                return null;
        }
    }

    /**
     * "SUCCESS" and "WAITING" show the status text plainly. Any other status, including null
     * (because "SUCCESS".equals(null) is false), falls through to the error row below.
     */
    private KeyValueItem statusItem(SimpleHistoryItem simpleHistoryItem) {
        if("SUCCESS".equals(simpleHistoryItem.getStatus())) {
            KeyValueItem keyValueItem = new KeyValueItem(this.context.getString(R.string.reportsState),
                    simpleHistoryItem.getStatusText());
            return keyValueItem;
        } else if("WAITING".equals(simpleHistoryItem.getStatus())) {
            KeyValueItem keyValueItem = new KeyValueItem(this.context.getString(R.string.reportsState),
               simpleHistoryItem.getStatusText());
            return keyValueItem;
        }

        // Failure row: its value is the error text rather than the status text. The row is
        // highlighted and carries the transaction id as its value id.
        KeyValueItem keyValueItem = new KeyValueItem(this.context.getString(R.string.reportsState),
                simpleHistoryItem.getError());
        keyValueItem.setHighlighted(true);
        keyValueItem.setValueId(simpleHistoryItem.getTxnId());
        return keyValueItem;
    }

    /**
     * Formats with a day.month.year pattern, a quoted literal word, and a 24-hour time in the
     * default locale. For example, 5 March 2021 at 14:07 becomes "05.03.2021 в 14:07". A
     * NullPointerException thrown anywhere in the try block is reported through
     * Utils.trackException and replaced by fixed placeholder text, so the date row is still
     * produced.
     */
    private KeyValueItem dateItem(SimpleHistoryItem simpleHistoryItem) {
        try {
            KeyValueItem keyValueItem = new KeyValueItem(this.context.getString(R.string.reportsDate),
                    new SimpleDateFormat("dd.MM.yyyy 'в' HH:mm", Locale.getDefault())
                            .format(simpleHistoryItem.getDate()));
            return keyValueItem;
        } catch (NullPointerException e) {
            Utils.trackException(e);
            return new KeyValueItem(this.context.getString(R.string.reportsDate),
                    "Неизвестный формат даты");
        }

    }
    /**
     * Builds the rows in display order. The status, date, money, provider, transaction and
     * direction rows are added for every item. The account and comment rows are skipped for
     * special providers, and the comment row is also skipped when the comment is null or empty.
     * Payment extras come last.
     */
    public List<KeyValueItem> buildItems(SimpleHistoryItem simpleHistoryItem) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.statusItem(simpleHistoryItem));
        arrayList.add(this.dateItem(simpleHistoryItem));
        arrayList.add(this.sumItem(simpleHistoryItem));
        arrayList.add(this.commissionItem(simpleHistoryItem));
        arrayList.add(this.totalItem(simpleHistoryItem));
        arrayList.add(this.providerItem(simpleHistoryItem));
        // sourceItem runs twice: the first call only tests for null, and the second produces the
        // row that is added.
        if(simpleHistoryItem.getSource() != null && this.sourceItem(simpleHistoryItem) != null) {
            arrayList.add(this.sourceItem(simpleHistoryItem));
        }

        if(!simpleHistoryItem.isSpecialProvider()) {
            arrayList.add(this.accountItem(simpleHistoryItem));
        }

        arrayList.add(this.transactionItem(simpleHistoryItem));
        arrayList.add(this.destinationItem(simpleHistoryItem));
        if(!TextUtils.isEmpty(simpleHistoryItem.getComment()) && !simpleHistoryItem.isSpecialProvider()) {
            arrayList.add(this.commentItem(simpleHistoryItem));
        }

        // A null extras collection adds nothing. Extras are first collected into a separate list
        // and then appended as one batch, each becoming a title/value row.
        if(simpleHistoryItem.getPaymentExtras() != null) {
            final ArrayList list = new ArrayList();
            Utils.forEachUnfiltered(simpleHistoryItem.getPaymentExtras(), (iterator, extra) -> addExtraItem(list, iterator, extra));
            arrayList.addAll(list);
        }

        return arrayList;
    }

    /**
     * A type of "IN" is labelled incoming. Every other type, including null, is labelled outgoing.
     */
    private KeyValueItem destinationItem(SimpleHistoryItem simpleHistoryItem) {
        return new KeyValueItem(this.context.getString(R.string.reportsDestination),
                "IN".equals(simpleHistoryItem.getType())?this.context.getString(R.string.reportsIncomingPayment):this.context.getString(R.string.reportsOutgoingPayment));
    }

    private KeyValueItem providerItem(SimpleHistoryItem simpleHistoryItem) {
        return new KeyValueItem(this.context.getString(R.string.reportsProvider),
                simpleHistoryItem.getProvider().getShortName());
    }

    private KeyValueItem transactionItem(SimpleHistoryItem simpleHistoryItem) {
        KeyValueItem keyValueItem = new KeyValueItem(this.context.getString(R.string.reportsTransaction),
                String.valueOf(simpleHistoryItem.getTxnId()));
        return keyValueItem;
    }

    /**
     * A whole amount, as judged by Utils.isIntegerValue, is formatted with zero fraction digits,
     * so 100 shows without decimals. Any other amount, such as 100.5, falls back to the money
     * object's toString. totalItem and commissionItem apply the same rule.
     */
    private KeyValueItem sumItem(SimpleHistoryItem simpleHistoryItem) {
        return new KeyValueItem(this.context.getString(R.string.sum_without_commission),
                Utils.isIntegerValue(simpleHistoryItem.getSum().getAmount()) ?
                        Utils.formatMoneyWithDigits(simpleHistoryItem.getSum().toMoneyValue(), 0):
                        simpleHistoryItem.getSum().toString());
    }

    private KeyValueItem totalItem(SimpleHistoryItem simpleHistoryItem) {
        return new KeyValueItem(this.context.getString(R.string.reportsAmountComission),
                Utils.isIntegerValue(simpleHistoryItem.getTotal().getAmount()) ?
                        Utils.formatMoneyWithDigits(simpleHistoryItem.getTotal().toMoneyValue(), 0) :
                        simpleHistoryItem.getTotal().toString());
    }

    private KeyValueItem commissionItem(SimpleHistoryItem simpleHistoryItem) {
       return new  KeyValueItem(this.context.getString(R.string.paymentCommission),
                 Utils.isIntegerValue(simpleHistoryItem.getCommission().getAmount()) ?
                        Utils.formatMoneyWithDigits(simpleHistoryItem.getCommission().toMoneyValue(), 0):
                        simpleHistoryItem.getCommission().toString());
    }

    /**
     * The value is the item's person id. buildItems leaves this row out for special providers.
     */
    private KeyValueItem accountItem(SimpleHistoryItem simpleHistoryItem) {
        return new KeyValueItem(this.context.getString(R.string.reportsAccount),
                simpleHistoryItem.getPersonId());
    }

    private KeyValueItem commentItem(SimpleHistoryItem simpleHistoryItem) {
        return new KeyValueItem(this.context.getString(R.string.reportsComment),
                simpleHistoryItem.getComment());
    }

    /**
     * Creates one row from the extra's title and value and appends it to the list that is passed
     * in.
     */
    private static void addExtraItem(ArrayList arrayList, Iterator iterator, PaymentExtra paymentExtra) {
        KeyValueItem keyValueItem = new KeyValueItem(paymentExtra.getTitle(), paymentExtra.getValue());
        arrayList.add(keyValueItem);
    }
}
