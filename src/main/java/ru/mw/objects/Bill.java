/*
 * Models a bill as a report entry: ids, sender and recipient names, a numeric status code, total,
 * QIWI and mobile amounts, a card-payment flag, comment, date and direction. getState folds the
 * status code into DONE, IN_PROGRESS or ERROR, and getStateText picks a label from the exact code
 * first, then from that group. buildContent rebuilds mReportFields from the current fields, and
 * getView, getItemViewType and compileShareText all read that list. So buildContent must run
 * before them, and again after any field changes. toParcel and fromParcel write and read the
 * fields in one fixed order.
 */
package ru.mw.objects;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import ru.mw.R;
import ru.mw.moneyutils.Money2;
import ru.mw.reports.AbstractReport;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.TypefaceCache;

@SuppressWarnings("serial")
public class Bill extends AbstractReport implements Serializable {

    /**
     * Only 60 counts as done. getState treats every code below 60 as in progress (18, 50, 52) and
     * every code above it as an error (150, 151, 160, 161).
     */
    private static final int STATE_DONE = 60; // Paid
    private static final int STATE_WAITING_CODE= 18; // Waiting for a code
    private static final int STATE_INVOICED = 50; // Invoice issued
    private static final int STATE_TRANSACTING = 52; // Payment transaction is in progress
    private static final int STATE_CANCEL = 160; // Cancelled
    private static final int STATE_CANCEL_TERM_ERROR = 150;
    private static final int STATE_CANCEL_AUTH_ERROR = 151;
    private static final int STATE_CANCEL_TIMEOUT = 161; // Cancelled due to timeout

    /**
     * The three ids are boxed, but toParcel writes them with writeLong and buildContent formats
     * the bill id with Long.toString. All three must be set before those methods run, or unboxing
     * throws NullPointerException.
     */
    private Long mBillId;
    private Long mFromProviderId;
    private Long mToProviderId;
    private String mTransactionId;
    private String mFromName;
    private String mToName;
    private int mStatus;
    private Money2 mAmount;
    private Money2 mAmountQiwi;
    private Money2 mAmountMobile;
    /**
     * Starts true, so card payment is blocked only by an explicit setCanPayWithCards(false) or by
     * a missing QIWI amount.
     */
    private boolean mCanPayWithCard = true;
    private String mComment;
    private Date mDate;
    /**
     * Compared in equals and hashCode, but toParcel does not write it, so a copy read back from a
     * Parcel keeps whatever value it already had.
     */
    private int mError = 0;
    private PaymentReport.Destination mDestination;

	/**
	 * The rows of the detail view. It is filled only by buildContent and stays empty until then.
	 */
	private final ArrayList<ReportListItem> mReportFields = new ArrayList<ReportListItem>();

    /**
     * Leaves every field at its default: status 0, which getState reads as IN_PROGRESS, all
     * amounts null and card payment allowed.
     */
    @SuppressWarnings("unused")
    public Bill(){}

	@Override
	public void buildContent(Context context) {
		// Clearing first lets buildContent run again without duplicating rows.
		mReportFields.clear();
        // The status row, if any, is always row 0 and is the only row of view type 0.
        switch (getState()) {
            case DONE:
                mReportFields.add(
                        new StatusBillReportField(
                                context.getString(R.string.billReportsState),
                                context.getString(getStateText()),
                                R.drawable.ic_report_status_ok,
                                R.color.teal_400
                        )
                );
                break;
            case ERROR:
                mReportFields.add(
                        new StatusBillReportField(
                                context.getString(R.string.billReportsState),
                                context.getString(getStateText()),
                                R.drawable.ic_report_status_fail,
                                R.color.red_500)
                );
                break;
            case IN_PROGRESS:
                mReportFields.add(
                        new StatusBillReportField(
                                context.getString(R.string.billReportsState),
                                context.getString(getStateText()),
                                R.drawable.ic_report_status_in_progress,
                                R.color.light_blue_300)
                );
                break;
            default:
                break;
        }
		mReportFields.add(
                new BillReportField(
                        context.getString(R.string.billReportsAmount),
                        Utils.formatMoneyDefault(getAmount())
                )
        );
		// Because the comment row is optional, the list has 8 rows with a comment and 7 without,
		// which is what getItemsCount reports. Adding or removing a row here must be mirrored
		// there.
		if (!TextUtils.isEmpty(getComment())) {
            mReportFields.add(
                    new BillReportField(
                            context.getString(R.string.billReportsComment),
                            getComment()
                    )
            );
        }
		mReportFields.add(
                new BillReportField(
                        context.getString(R.string.billReportsDate),
                        DateFormat.getDateTimeInstance().format(getDate())
                )
        );
		mReportFields.add(new BillReportField(context.getString(R.string.billReportFrom), getFromName()));
		mReportFields.add(new  BillReportField(context.getString(R.string.billReportTo), getToName()));
		// Long.toString unboxes the id, so a bill with no id throws here.
		mReportFields.add(new BillReportField(context.getString(R.string.billReportBillId), Long.toString(getBillId())));
		mReportFields.add(new BillReportField(context.getString(R.string.billReportTransaction), getTransactionId()));
	}

    @Override
    public String compileShareText(Context context) {
        // Emits one "title: value" line per row, using the platform line separator, for example
        // "Amount: 100 ₽". It returns an empty string if buildContent has not run yet.
        StringBuilder sb = new StringBuilder();
        for (ReportListItem item : mReportFields) {
            sb.append(item.getTitle())
                    .append(": ")
                    .append(item.getValue())
                    .append(System.getProperty("line.separator"));
        }

        return sb.toString();
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs == null) {
            return false;
        }

        if (!(rhs instanceof Bill)) {
            return false;
        }

        // Compares every data field, but not mReportFields, so a built and an unbuilt copy of the
        // same bill are equal.
        if(!Utils.equalsNullSafe(mBillId, ((Bill) rhs).mBillId)) {
            return false;
        }

        if(!Utils.equalsNullSafe(mFromProviderId, ((Bill) rhs).mFromProviderId)) {
            return false;
        }

        if(!Utils.equalsNullSafe(mToProviderId, ((Bill) rhs).mToProviderId)) {
            return false;
        }

        if(!Utils.equalsNullSafe(mTransactionId, ((Bill) rhs).mTransactionId)) {
            return false;
        }

        if(!Utils.equalsNullSafe(mFromName, ((Bill) rhs).mFromName)) {
            return false;
        }

        if(!Utils.equalsNullSafe(mToName, ((Bill) rhs).mToName)) {
            return false;
        }

        // mStatus is autoboxed to Integer so that it can go through the same null-safe helper.
        if(!Utils.equalsNullSafe(mStatus, ((Bill) rhs).mStatus)) {
            return false;
        }

        if(!Utils.isSameMoney(mAmount, ((Bill) rhs).mAmount)) {
            return false;
        }

        if(!Utils.isSameMoney(mAmountQiwi, ((Bill) rhs).mAmountQiwi)) {
            return false;
        }

        if(!Utils.isSameMoney(mAmountMobile, ((Bill) rhs).mAmountMobile)) {
            return false;
        }

        if(mCanPayWithCard != ((Bill) rhs).mCanPayWithCard) {
            return false;
        }

        if(!Utils.equalsNullSafe(mComment, ((Bill) rhs).mComment)) {
            return false;
        }

        if(!Utils.equalsNullSafe(mDate, ((Bill) rhs).mDate)) {
            return false;
        }

        if (mError != ((Bill) rhs).mError) {
            return false;
        }

        if (!Utils.equalsNullSafe(mDestination, ((Bill) rhs).mDestination)) {
            return false;
        }

        return true;
    }

    @Override
    public void fromParcel(Parcel in) {
        // The reads must stay in the same order and use the same types as the writes in toParcel;
        // any mismatch shifts every later field.
        mDestination = (PaymentReport.Destination) in.readSerializable();
        mBillId = in.readLong();
        mFromProviderId = in.readLong();
        mToProviderId = in.readLong();
        mTransactionId = in.readString();
        mFromName = in.readString();
        mToName = in.readString();
        mStatus = in.readInt();
        mAmount = (Money2) in.readSerializable();
        mAmountQiwi = (Money2) in.readSerializable();
        mAmountMobile = (Money2) in.readSerializable();
        // toParcel writes the boolean autoboxed as a Serializable Boolean, so it is cast back and
        // unboxed here.
        mCanPayWithCard = (Boolean) in.readSerializable();
        mComment = in.readString();
        mDate = (Date) in.readSerializable();
    }

    @Override
    public Money2 getAmount() {
        return mAmount;
    }

    /** The raw state code: 60 is paid, below 60 in progress, above 60 an error. */
    public int getStatus() {
        return mStatus;
    }

    public Long getBillId() {
        return mBillId;
    }

    public String getComment() {
        return mComment;
    }

    public Date getDate() {
        return mDate;
    }

    @Override
    public PaymentReport.Destination getDestination() {
        return mDestination;
    }

    @Override
    public int getIcon() {
        // An outgoing bill still in progress gets no icon (0); every other case uses the base
        // report icon.
        if ((getDestination() == PaymentReport.Destination.OUTGOING) && (getState() == PaymentReport.State.IN_PROGRESS)) {
            return 0;
        } else
            return super.getIcon();
    }

    public int getError() {
        return mError;
    }

    public String getFromName() {
        return mFromName;
    }

    public Long getFromProviderId() {
        return mFromProviderId;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for the status row and 1 for the others, matching the two view types declared
        // in getItemViewTypeCount.
        return mReportFields.get(position).getItemType();
    }

    @Override
    public int getItemViewTypeCount() {
        return 2;
    }

    public Money2 getMobileAmount() {
        return mAmountMobile;
    }

    @Override
    public int getItemsCount() {
        // The count is derived from mComment, not from mReportFields.size(), so it matches the
        // built list only while buildContent's row set stays unchanged.
        return !TextUtils.isEmpty(mComment) ? 8 : 7;
    }


	@Override
	public String getListFirstLine(Context context) {
		// Incoming bills show the sender first and the recipient second; outgoing bills, or bills
		// with no direction, show them the other way round.
		if (getDestination() == PaymentReport.Destination.INCOMING) {
			return getFromName();
		} else {
			return getToName();
		}
	}

    @Override
    public String getListFourthLine(Context context) {
        return DateFormat.getDateTimeInstance().format(getDate());

    }

    @Override
	public String getListSecondLine(Context context) {
		if (getDestination() == PaymentReport.Destination.INCOMING) {
			return getToName();
		} else {
			return getFromName();
		}
	}

	@Override
	public String getListThirdLine(Context context) {
		return Utils.formatMoneyDefault(getAmount());
	}

    public Money2 getQiwiAmount() {
        return mAmountQiwi;
    }

    @Override
    public PaymentReport.State getState() {
        // For example, 60 gives DONE, 52 or 0 gives IN_PROGRESS, and 161 gives ERROR. Any negative
        // code also falls into IN_PROGRESS.
        if (mStatus == STATE_DONE) {
            return PaymentReport.State.DONE;
        } else if (mStatus < 60) {
            return PaymentReport.State.IN_PROGRESS;
        } else {
            return PaymentReport.State.ERROR;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // A view is inflated only when no recycled view is offered. It is bound every time, so a
        // recycled row must be of the same type, which getItemViewType ensures.
        if (convertView == null) {
            v = mReportFields.get(position).newView(parent);
        } else {
            v = convertView;
        }
        mReportFields.get(position).bindView(v, parent);
        return v;
    }

	private int getStateText() {
		// Known codes get a specific label, such as 161 giving the timeout-cancel text.
		switch (mStatus) {
			case Bill.STATE_DONE:
				return R.string.billReportsStateExtendedPaid;
            case Bill.STATE_TRANSACTING:
                return R.string.billReportsStateExtendedTransacting;
			case Bill.STATE_WAITING_CODE:
				return R.string.billReportsStateExtendedWaitingCode;
			case Bill.STATE_INVOICED:
				return R.string.billReportsStateExtendedInvoiced;
			case Bill.STATE_CANCEL_TERM_ERROR:
				return R.string.billReportsStateExtendedCancelTermError;
			case Bill.STATE_CANCEL_AUTH_ERROR:
				return R.string.billReportsStateExtendedCancelAuthError;
			case Bill.STATE_CANCEL:
				return R.string.billReportsStateExtendedCancel;
			case Bill.STATE_CANCEL_TIMEOUT:
				return R.string.billReportsStateExtendedCancelTimeout;
		}

        // Codes without a specific label fall back to their group label; for example, 70 gives
        // billReportsStateError and 40 gives billReportsStateInProgress.
        switch (getState()) {
            case DONE:
                return R.string.billReportsStateSuccess;
            case ERROR:
                return R.string.billReportsStateError;
            case IN_PROGRESS:
                return R.string.billReportsStateInProgress;
            default:
                return 0;
        }
	}

    public String getToName() {
        return mToName;
    }

    public Long getToProviderId() {
        return mToProviderId;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal bills hash alike.
        return Arrays.hashCode(new Object[]{
                mBillId,
                mFromProviderId,
                mToProviderId,
                mTransactionId,
                mFromName,
                mToName,
                mStatus,
                mAmount,
                mAmountQiwi,
                mAmountMobile,
                mCanPayWithCard,
                mComment,
                mDate,
                mError,
                mDestination
        });
    }

    /**
     * Card payment needs both a QIWI amount and the card flag; a bill with no QIWI amount is never
     * card-payable, whatever the flag says.
     */
    public boolean isPayableWithCards() {
        return isPayableWithQiwi() && mCanPayWithCard;
    }

    /**
     * A bill is payable from a given source exactly when the matching amount has been set; null
     * means that source is not offered.
     */
    public boolean isPayableWithMobile() {
        return mAmountMobile != null;
    }

    public boolean isPayableWithQiwi() {
        return mAmountQiwi != null;
    }

    public void setAmount(Money2 amount) {
        mAmount = amount;
    }

    public void setBillId(long mBillID) {
        this.mBillId = mBillID;
    }

    public void setCanPayWithCards(boolean mCanPayWithCards) {
        this.mCanPayWithCard = mCanPayWithCards;
    }

    /**
     * Sets code 160, which getState reports as ERROR and getStateText labels as a plain cancel.
     */
    public void setCanceled() {
        this.mStatus = STATE_CANCEL;
    }

    public void setComment(String mComment) {
        this.mComment = mComment;
    }

    public void setDate(Date date) {
        this.mDate = date;
    }

    public void setDestination(PaymentReport.Destination dest) {
        mDestination = dest;
    }

    public void setError(int mError) {
        this.mError = mError;
    }

    public void setFromName(String mFromName) {
        this.mFromName = mFromName;
    }

    public void setFromProviderId(long mFromProviderID) {
        this.mFromProviderId = mFromProviderID;
    }

    public void setMobileAmount(Money2 mobileAmount) {
        this.mAmountMobile = mobileAmount;
    }

    public void setQIWIAmount(Money2 qiwiAmount) {
        this.mAmountQiwi = qiwiAmount;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public void setToName(String mToName) {
        this.mToName = mToName;
    }

    public void setToProviderId(long mToProviderID) {
        this.mToProviderId = mToProviderID;
    }

    public void setTransactionId(String mTransactionID) {
        this.mTransactionId = mTransactionID;
    }

    @Override
    public void toParcel(Parcel out, int flags) {
        // This write order is the contract fromParcel relies on. The three writeLong calls below
        // unbox the boxed ids.
        out.writeSerializable(mDestination);
        out.writeLong(mBillId);
        out.writeLong(mFromProviderId);
        out.writeLong(mToProviderId);
        out.writeString(mTransactionId);
        out.writeString(mFromName);
        out.writeString(mToName);
        out.writeInt(mStatus);
        out.writeSerializable(mAmount);
        out.writeSerializable(mAmountQiwi);
        out.writeSerializable(mAmountMobile);
        out.writeSerializable(mCanPayWithCard);
        out.writeString(mComment);
        out.writeSerializable(mDate);
    }

    public Bill(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The status row (view type 0): its summary is tinted with the given color resource, and the
     * given icon is placed at its end.
     */
    private static class StatusBillReportField extends ReportListItem {

        private final int mIconResourceID;
        private final int mSummaryColorID;

        public StatusBillReportField(String title, String value, int iconResourceID, int colorResourceID) {
            super(title, value);
            mIconResourceID = iconResourceID;
            mSummaryColorID = colorResourceID;
        }

        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * The color and icon are applied on every bind, because a recycled status view may have
         * come from a bill in another state.
         */
        @Override
        public void bindView(View convertView, ViewGroup parent) {
            ((TextView) convertView.findViewById(R.id.title)).setText(getTitle());
            ((TextView) convertView.findViewById(R.id.summary)).setText(getValue());
            ((TextView) convertView.findViewById(R.id.summary)).setTextColor(convertView.getContext().getResources().getColor(
                    getSummaryColorID()
            ));
            ((TextView) convertView.findViewById(R.id.summary)).setCompoundDrawablesWithIntrinsicBounds(0, 0, getIconResourceID(), 0);

        }

        @Override
        public View newView(ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_title_value, parent, false);
        }

        public int getIconResourceID() {
            return mIconResourceID;
        }

        public int getSummaryColorID() {
            return mSummaryColorID;
        }
    }

    /**
     * Ordinary title/value rows (view type 1).
     */
    private static class BillReportField extends ReportListItem {

        public BillReportField(String title, String value) {
            super(title, value);
        }

        @Override
        public int getItemType() {
            return 1;
        }

        @Override
        public void bindView(View convertView, ViewGroup parent) {
            ((TextView) convertView.findViewById(R.id.title)).setText(getTitle());
            ((TextView) convertView.findViewById(R.id.summary)).setTypeface(
                    TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO)
            );
            ((TextView) convertView.findViewById(R.id.summary)).setText(getValue());
        }

        @Override
        public View newView(ViewGroup parent) {
            // The summary color is taken from the theme's textColorSecondary only once, at
            // inflation. getView reuses the view afterwards, so bindView does not set the color
            // again.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_title_value, parent, false);
            TypedValue colorStub = new TypedValue();
            parent.getContext().getTheme().resolveAttribute(android.R.attr.textColorSecondary, colorStub, true);
            ((TextView) v.findViewById(R.id.summary)).setTextColor(
                    parent.getContext().getResources().getColor(
                            colorStub.resourceId
                    )
            );
            return v;
        }
    }
}
