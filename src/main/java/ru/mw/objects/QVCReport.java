/*
 * Holds one payment record of a report list and turns it into display rows. Setters or fromParcel
 * fill the fields. buildContent then rebuilds mReportFields from those fields, and getView,
 * getItemViewType, getItemsCount and compileShareText all read that list, so buildContent must run
 * before them and again after any field changes. The getList*Line methods read fields directly for
 * the summary entry. getState derives DONE, IN_PROGRESS or ERROR from the raw integer code kept in
 * mState.
 */
package ru.mw.objects;

import ru.mw.objects.PaymentReport.State;
import ru.mw.objects.PaymentReport.Destination;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import ru.mw.R;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.reports.DatedReport;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.TypefaceCache;

public class QVCReport extends DatedReport {

	/**
	 * Raw status code for a finished payment; getState treats lower codes as still running and
	 * higher ones as failed.
	 */
	private static final int STATE_DONE       = 60;

	private Money2  	   	mAmount;

	private Money2  	   	mOriginalAmount;

	private String			mProviderAccount;

	private String			mTerminalId;

	private String				mComment;

	private String				mAuthCode;

	private Date               mPaymentDate;

	/**
	 * When the error has a message, that message is appended to the error status row and shown as
	 * the fourth list line.
	 */
	private QiwiXmlException	mError;

	/**
	 * Raw status code, zero by default, which getState reports as IN_PROGRESS.
	 */
	private int mState;

	/**
	 * Rows rebuilt by buildContent; a position in this list is the adapter position used by
	 * getView and getItemViewType.
	 */
	private final ArrayList<ReportListItem> mReportFields = new ArrayList<ReportListItem>();

	private String	mProviderName;

	private long	mProviderId;

	private String	mTransactionId;

	private Destination mDestination;


	/** ReportListItem classes BEGIN **/

	private static class StatusQVCReportField extends ReportListItem {

		/**
		 * Drawable shown to the right of the value, and the colour resource for the value text;
		 * buildContent picks both per state.
		 */
		private final int mIconResourceID;
		private final int mSummaryColorID;

		public StatusQVCReportField(String title, String value, int iconResourceID, int summaryColorID) {
			super(title, value);
			mIconResourceID = iconResourceID;
			mSummaryColorID = summaryColorID;
		}

		@Override
		public int getItemType() {
			// View type 0 marks status rows, distinct from the 1 used by QVCReportField, so a
			// recycled view is never handed from one kind of row to the other.
			return 0;
		}

		@Override
		public View newView(ViewGroup parentViewGroup) {
			return LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.list_item_title_value, parentViewGroup, false);
		}

		/**
		 * Colour and icon are set on every bind because they differ between the in-progress, error
		 * and done rows; the icon goes in the right-hand drawable slot.
		 */
		@Override
		public void bindView(View view, ViewGroup parentViewGroup) {
			((TextView)view.findViewById(R.id.title)).setText(getTitle());
			((TextView)view.findViewById(R.id.summary)).setText(getValue());
			((TextView)view.findViewById(R.id.summary)).setTextColor(view.getContext().getResources().getColor(getSummaryColorID()));
			((TextView)view.findViewById(R.id.summary)).setCompoundDrawablesWithIntrinsicBounds(0, 0, getIconResourceID(), 0);
		}

		public int getIconResourceID() {
			return mIconResourceID;
		}
		public int getSummaryColorID() {
			return mSummaryColorID;
		}
	}

	private static class QVCReportField extends ReportListItem {

		public QVCReportField(String title, String value) {
			super(title, value);
		}

		@Override
		public int getItemType() {
			// Type 1 for ordinary title/value rows; getItemViewTypeCount reports two types to
			// cover this row and the status row.
			return 1;
		}

		@Override
		public View newView(ViewGroup parentViewGroup) {
			final View view = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.list_item_title_value, parentViewGroup, false);
			// Resolves the theme's secondary text colour and applies it once, at inflation.
			// bindView leaves the colour alone, so a recycled view of this type keeps it.
			final TypedValue typedValue = new TypedValue();
			parentViewGroup.getContext().getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValue, true); 
			((TextView)view.findViewById(R.id.summary)).setTextColor(parentViewGroup.getContext().getResources().getColor(typedValue.resourceId));
			
			return view;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void bindView(View view, ViewGroup parentViewGroup) {
			((TextView)view.findViewById(R.id.title)).setText(getTitle());
			TextView summaryView = ((TextView)view.findViewById(R.id.summary));
			// Below Android 6.0 (API 23) the value text gets the cached Roboto typeface; newer
			// versions keep the layout's default.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				summaryView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
			}
			summaryView.setText(getValue());
		}
	}
	/** ReportListItem classes END **/

	public QVCReport()
	{
	}

	public QVCReport(Parcel parcel) {
		super(parcel);
	}


	@Override
	public Money2 getAmount() {
		return mAmount;
	}

	public void setAmount(Money2 amount) {
		this.mAmount = amount;
	}

	public Money2 getOriginalAmount() {
		return mOriginalAmount;
	}

	public void setOriginalAmount(Money2 amount) {
		this.mOriginalAmount = amount;
	}
	
	public String getProviderAccount() {
		return mProviderAccount;
	}

	public void setProviderAccount(String account) {
		this.mProviderAccount = account;
	}

	public void setPaymentDate(Date date) {
		this.mPaymentDate = date;
	}

	@Override
	public Date getPaymentDate() {
		return mPaymentDate;
	}

	public String getTerminalId() {
		return mTerminalId;
	}

	public void setTerminalId(String terminalId) {
		this.mTerminalId = terminalId;
	}

	public String getComment() {
		return mComment;
	}

	public void setComment(String comment) {
		this.mComment = comment;
	}

	public String getAuthCode() {
		return mAuthCode;
	}

	public void setAuthCode(String authCode) {
		this.mAuthCode = authCode;
	}

	public QiwiXmlException getError() {
		return mError;
	}

	public void setError(QiwiXmlException error) {
		this.mError = error;
	}


	@Override
	public State getState() {
		// Example: a code of 60 gives DONE, 50 gives IN_PROGRESS and 150 gives ERROR.
		switch (mState) {
		case STATE_DONE:
			return State.DONE;

		default:
			if (mState < STATE_DONE)
				return State.IN_PROGRESS;

			return State.ERROR;
		}
	}

	public void setState(int state) {
		this.mState = state;
	}

	@Override
	public void buildContent(Context context) {
		// Clearing first keeps repeated calls from stacking duplicate rows.
		mReportFields.clear();
		// Exactly one status row is added, at position 0, for whichever state getState returns.
		switch (getState()) {
		case IN_PROGRESS:
			mReportFields.add(new StatusQVCReportField(	context.getString(R.string.reportsState),
														context.getString(R.string.reportsStateInProgress), R.drawable.ic_report_status_in_progress, R.color.light_blue_300));
			break;

		case ERROR:
			StringBuilder sb = new StringBuilder();
			sb.append(context.getString(R.string.reportsStateError));
			// The message line is added only when an error with a non-null message is attached;
			// otherwise the row shows just the generic error text.
			if ((mError != null) && (mError.getMessage() != null)) {
				sb.append("\n");
				sb.append(mError.getMessage());
			}

			mReportFields.add(new StatusQVCReportField(	context.getString(R.string.reportsState),
														sb.toString(), R.drawable.ic_report_status_fail, R.color.red_500));
			break;
		case DONE:
			mReportFields.add(new StatusQVCReportField(	context.getString(R.string.reportsState),
														context.getString(R.string.reportsStateSuccess), R.drawable.ic_report_status_ok, R.color.teal_400));
			break;
		}
		
		// The payment date must be set before this runs, because it is formatted unconditionally
		// with the default locale's date-time format.
		mReportFields.add(new QVCReportField(	context.getString(R.string.reportsDate),
												java.text.DateFormat.getDateTimeInstance().format(getPaymentDate())));

		mReportFields.add(new QVCReportField(	context.getString(R.string.reportsDestination),
				getDestination() == Destination.INCOMING ? context.getString(R.string.reportsIncomingPayment) : context.getString(R.string.reportsOutgoingPayment)));

		mReportFields.add(new QVCReportField(	context.getString(R.string.reportsAmount),
												Utils.formatMoneyDefault(getAmount())));
		
		// The list always holds eight rows, plus one each for a set original amount and a
		// non-empty comment, giving eight to ten in all.
		if (getOriginalAmount() != null) {
			mReportFields.add(new QVCReportField(	context.getString(R.string.reportsOrigAmount),
					Utils.formatMoneyDefault(getOriginalAmount())));
		}


		mReportFields.add(new QVCReportField(	context.getString(R.string.reportsAccount),
				getProviderAccount()));

		mReportFields.add(new QVCReportField(	context.getString(R.string.reportsTransaction),
				getTransactionId()));
		
		mReportFields.add(new QVCReportField(	context.getString(R.string.reportsTermTransactionId),
												getTerminalId()));

		mReportFields.add(new QVCReportField(	context.getString(R.string.reportsAuthCode),
												getAuthCode()));

		// TextUtils.isEmpty skips the comment row for both null and empty strings.
		if (!TextUtils.isEmpty(getComment())) {
			mReportFields.add(new QVCReportField(	context.getString(R.string.reportsComment),
													getComment()));
		}
	}

	@Override
	public int getItemViewType(int item_num) {
		// Reads the row built by buildContent; an index at or beyond getItemsCount throws from
		// ArrayList.get.
		return mReportFields.get(item_num).getItemType();
	}

	@Override
	public int getItemViewTypeCount() {
		return 2;
	}

	@Override
	public String getListSecondLine(Context context) {
		return getProviderName();
	}

	@Override
	public String getListFirstLine(Context context) {
		return getProviderAccount();
	}

	@Override
	public String getListThirdLine(Context context) {
		return Utils.formatMoneyDefault(getAmount());
	}

	@Override
	public int getItemsCount() {
		return mReportFields.size();
	}

	@Override
	public String getListFourthLine(Context context) {
		// Failed payments show the error message instead of the date, falling back to the generic
		// error text when no error object is attached.
		if (getState() == State.ERROR) {
			return getError() != null ? getError().getMessage() : context.getString(R.string.reportsStateError);
		} else {
			return java.text.DateFormat.getDateTimeInstance().format(getPaymentDate());
		}
	}

	public String getProviderName() {
		return mProviderName;
	}

	public void setProviderName(String providerName) {
		this.mProviderName = providerName;
	}

	public long getProviderId() {
		return mProviderId;
	}

	public void setProviderId(long providerId) {
		this.mProviderId = providerId;
	}

	@Override
	public View getView(int itemPosition, View convertView, ViewGroup parentViewGroup) {
		// A view is inflated only when none is offered for reuse. Either way the row's bindView
		// fills it, relying on the list passing back a view of the same item type.
		if (convertView == null) {
			convertView = mReportFields.get(itemPosition).newView(parentViewGroup);
		}

		mReportFields.get(itemPosition).bindView(convertView, parentViewGroup);

		return convertView;
	}

	@Override
	public String compileShareText(Context context) {

		StringBuilder sb = new StringBuilder();

		for (ReportListItem info : mReportFields) {
			// Each row becomes one "title: value" line ended with the platform line separator, in
			// buildContent's order; before buildContent runs the text is empty.
			sb.append(info.getTitle()).append(": ").append(info.getValue()).append(System.getProperty("line.separator"));
		}

		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void fromParcel(Parcel parcel) {

		// Fields must be read in exactly the order and with the same read calls that toParcel
		// used, since a Parcel carries no field names; changing one side alone shifts every later
		// value.
		mOriginalAmount = (Money2) parcel.readSerializable();
		mAmount = (Money2) parcel.readSerializable();
        
        mTerminalId = parcel.readString();
        mComment = parcel.readString();
        mAuthCode = parcel.readString();
        mProviderAccount = parcel.readString();
        mPaymentDate = (Date) parcel.readSerializable();
        mError = (QiwiXmlException) parcel.readSerializable();
        mState = parcel.readInt();

        mProviderName = parcel.readString();
        mProviderId = parcel.readLong();
        mTransactionId = parcel.readString();
        mDestination = (Destination) parcel.readSerializable();
	}

	@Override
	public void toParcel(Parcel parcel, int flags) {

		// Write order mirrors fromParcel; mProviderId and mTransactionId travel here too, although
		// only the transaction id is shown in the rows.
		parcel.writeSerializable(mOriginalAmount);
		parcel.writeSerializable(mAmount);
        
        parcel.writeString(mTerminalId);
        parcel.writeString(mComment);
        parcel.writeString(mAuthCode);
        parcel.writeString(mProviderAccount);
        parcel.writeSerializable(mPaymentDate);
        parcel.writeSerializable(mError);
        parcel.writeInt(mState);

        parcel.writeString(mProviderName);
        parcel.writeLong(mProviderId);
        parcel.writeString(mTransactionId);
        parcel.writeSerializable(mDestination);
	}

    public String getTransactionId() {
        return mTransactionId;
    }

    public void setTransactionId(String mTransactionId) {
        this.mTransactionId = mTransactionId;
    }

	@Override
	public Destination getDestination() {
		return mDestination;
	}
	
	public void setDestination(Destination mDestination) {
		this.mDestination = mDestination;
	}
}
