/*
 * Holds one card transaction record for the report list and turns it into display rows. Setters or
 * fromParcel fill the fields. buildContent rebuilds mReportFields from those fields, and getView,
 * getItemViewType, getItemsCount and compileShareText read that list, so buildContent must run
 * first. The state comes only from whether a payment date is present, and several rows appear only
 * for some states or directions. getComment maps a few known English transaction descriptions to
 * localized strings before the comment is shown.
 */
package ru.mw.objects;

import ru.mw.objects.PaymentReport.State;
import ru.mw.objects.PaymentReport.Destination;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import ru.mw.R;
import ru.mw.moneyutils.Money2;
import ru.mw.reports.DatedReport;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.TypefaceCache;

public class QVVReport extends DatedReport {

	/**
	 * Rows rebuilt by buildContent; a position in this list is the adapter position used by
	 * getView and getItemViewType.
	 */
	private final ArrayList<ReportListItem> mReportFields = new ArrayList<ReportListItem>();

	private Money2 mAmountInPaymentCurrency;
	private Money2 mAmountInCardCurrency;
    private Date mPaymentDate;
    private Date mAuthDate;
	/**
	 * Defaults to INCOMING, and fromParcel keeps that value when the parcel holds a direction code
	 * other than 0 or 1.
	 */
	private Destination mDestination = Destination.INCOMING;
    private String mPaymentRecepient;
    private String mComment;

	/** ReportListItem classes BEGIN **/

	private static class QVVReportField extends ReportListItem {

		public QVVReportField(String title, String value) {
			super(title, value);
		}

		@Override
		public int getItemType() {
			return 1;
		}

		@Override
		public View newView(ViewGroup parentViewGroup) {
			final View view = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.list_item_title_value, parentViewGroup, false);
			// The secondary text colour is applied only at inflation; bindView leaves it, so
			// recycled views of this type keep it.
			final TypedValue typedValue = new TypedValue();
			parentViewGroup.getContext().getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValue, true); 
			((TextView)view.findViewById(R.id.summary)).setTextColor(parentViewGroup.getContext().getResources().getColor(typedValue.resourceId));
			
			return view;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void bindView(View view, ViewGroup parentViewGroup) {
			((TextView)view.findViewById(R.id.title)).setText(getTitle());

			final TextView summaryView = ((TextView)view.findViewById(R.id.summary));
			// Below Android 6.0 (API 23) the value text gets the cached Roboto typeface; newer
			// versions keep the layout's default.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				summaryView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
			}
			summaryView.setText(getValue());
		}
	}

	private static class StatusQVVReportField extends ReportListItem {

		private final int mIconResourceID;
		private final int mSummaryColorID;

		public StatusQVVReportField(String title, String value, int iconResourceID, int summaryColorID) {
			super(title, value);
			mIconResourceID = iconResourceID;
			mSummaryColorID = summaryColorID;
		}

		@Override
		public int getItemType() {
			// Type 0 keeps status rows from being recycled into plain rows and back.
			return 0;
		}

		@Override
		public View newView(ViewGroup parentViewGroup) {
			return LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.list_item_title_value, parentViewGroup, false);
		}

		/**
		 * Colour and right-hand icon are reapplied on every bind because they change with the
		 * state shown.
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

	/** ReportListItem classes END **/

	public QVVReport() {
	}

	public QVVReport(Parcel parcel) {
		super(parcel);
	}

	@Override
	public Money2 getAmount() {
		// Reports the payment-currency amount, while getListThirdLine shows the card-currency one.
		return mAmountInPaymentCurrency;
	}

    public Money2 getAmountInCardCurrency() {
        return mAmountInCardCurrency;
    }

    public void setAmountInCardCurrency(Money2 mAmountInCardCurrency) {
        this.mAmountInCardCurrency = mAmountInCardCurrency;
    }

    public Money2 getAmountInPaymentCurrency() {
        return mAmountInPaymentCurrency;
    }

    public void setAmountInPaymentCurrency(Money2 mAmountInPaymentCurrency) {
        this.mAmountInPaymentCurrency = mAmountInPaymentCurrency;
    }

    public void setPaymentDate(Date mPaymentDate) {
        this.mPaymentDate = mPaymentDate;
    }

    public Date getAuthDate() {
        return mAuthDate;
    }

    public void setAuthDate(Date mAuthDate) {
        this.mAuthDate = mAuthDate;
    }

    @Override
    public Date getPaymentDate() {
        return mPaymentDate;
    }

	public String getPaymentRecepient() {
		return mPaymentRecepient;
	}
	
	public void setPaymentRecepient(String recepient) {
		mPaymentRecepient = recepient;
	}

	@Override
	public State getState() {
		// A missing payment date means IN_PROGRESS and any date means DONE; this method never
		// returns ERROR.
		return getPaymentDate() == null ? State.IN_PROGRESS : State.DONE;
	}


	@Override
	public void buildContent(Context context) {
		// Clearing first keeps repeated calls from stacking duplicate rows; the status row always
		// lands at position 0.
		mReportFields.clear();

		switch (getState()) {
		case IN_PROGRESS:
			mReportFields.add(new StatusQVVReportField(	context.getString(R.string.reportsState),
														context.getString(R.string.reportsStateInProgress), R.drawable.ic_report_status_in_progress, R.color.light_blue_300));
			break;

		case ERROR:
			mReportFields.add(new StatusQVVReportField(	context.getString(R.string.reportsState),
														context.getString(R.string.reportsStateError), R.drawable.ic_report_status_fail, R.color.red_500));
			break;
		case DONE:
			mReportFields.add(new StatusQVVReportField(	context.getString(R.string.reportsState),
														context.getString(R.string.reportsStateSuccess), R.drawable.ic_report_status_ok, R.color.teal_400));
			break;
		}

		// Each date row is added only when its date is set, so an in-progress report has no
		// payment date row.
		if (getPaymentDate() != null) {
			mReportFields.add(new QVVReportField(	context.getString(R.string.reportsDate),
													java.text.DateFormat.getDateTimeInstance().format(getPaymentDate())));
		}
		
		if (getAuthDate() != null) {
			mReportFields.add(new QVVReportField(	context.getString(R.string.reportsAuthDate),
													java.text.DateFormat.getDateTimeInstance().format(getAuthDate())));
		}

		mReportFields.add(new QVVReportField(	context.getString(R.string.reportsDestination),
				getDestination() == Destination.INCOMING ? context.getString(R.string.reportsIncomingPayment) : context.getString(R.string.reportsOutgoingPayment)));

		// The recipient row appears for any direction other than INCOMING, including a null
		// direction.
		if (getDestination() != Destination.INCOMING) {
			mReportFields.add(new QVVReportField(	context.getString(R.string.reportsRecepient), getPaymentRecepient()));
		}

		mReportFields.add(new QVVReportField(	context.getString(R.string.reportsAmountWithCurrency),
				Utils.formatMoneyDefault(getAmountInPaymentCurrency())));

		// The card-currency amount is listed only once a payment date makes the state DONE.
		if (getState() == State.DONE) {
			mReportFields.add(new QVVReportField(	context.getString(R.string.reportsAmount),
					Utils.formatMoneyDefault(getAmountInCardCurrency())));
		}

		// Always added, even when getComment returns null for an unset comment.
		mReportFields.add(new QVVReportField(	context.getString(R.string.reportsComment),
                   								getComment(context)));

	}

    @Override
    public int getItemViewType(int item_num) {
        return mReportFields.get(item_num).getItemType();
    }

    @Override
    public int getItemViewTypeCount() {
        return 2;
    }

    @Override
    public String getListFirstLine(Context context) {
        // Incoming transfers show a fixed localized label; any other direction shows the
        // recipient, which may be null.
        if (getDestination() == Destination.INCOMING) {
            return context.getString(R.string.reportsIncomingPayment);
        } else {
            return getPaymentRecepient();
        }
    }

    @Override
    public String getListSecondLine(Context context) {
        return getComment(context);
    }

    @Override
    public String getListThirdLine(Context context) {
        // Formats the card-currency amount, not the payment-currency amount that getAmount
        // returns.
        return Utils.formatMoneyDefault(getAmountInCardCurrency());
    }

    @Override
    public String getListFourthLine(Context context) {
        // Returns an empty string rather than null when no authorization date is known.
        if (getAuthDate() != null) {
			return DateFormat.getDateTimeInstance().format(getAuthDate());
		}
		return "";
    }

    @Override
    public int getItemsCount() {
        return mReportFields.size();
    }

	@Override
	public View getView(int itemPosition, View convertView, ViewGroup parentViewGroup) {
		// A view is inflated only when none is offered for reuse; the row's bindView then fills
		// it, relying on the list passing back a view of the same item type.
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
			// Each row becomes one "title: value" line ended with the platform line separator;
			// before buildContent runs the text is empty.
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
        // Reads must follow toParcel's order and call types exactly, since a Parcel carries no
        // field names.
        mPaymentDate = (Date) parcel.readSerializable();
        mAuthDate = (Date) parcel.readSerializable();
		mPaymentRecepient = parcel.readString();
		// Direction travels as an int: 1 restores INCOMING, 0 restores OUTGOING, and any other
		// value leaves mDestination unchanged. Example: a null direction is written as 0 and so
		// reads back as OUTGOING.
		switch (parcel.readInt()) {
			case 1: mDestination = Destination.INCOMING;  break;
			case 0: mDestination = Destination.OUTGOING;
		}

        mComment = parcel.readString();
        mAmountInPaymentCurrency = (Money2) parcel.readSerializable();
        mAmountInCardCurrency = (Money2) parcel.readSerializable();
	}

	@Override
	public void toParcel(Parcel parcel, int flags) {
        parcel.writeSerializable(mPaymentDate);
        parcel.writeSerializable(mAuthDate);

		parcel.writeString(mPaymentRecepient);
		// Only INCOMING writes 1; OUTGOING and null both write 0.
		parcel.writeInt(mDestination == Destination.INCOMING ? 1 : 0);

        parcel.writeString(mComment);
        parcel.writeSerializable(mAmountInPaymentCurrency);
        parcel.writeSerializable(mAmountInCardCurrency);
	}

    public String getComment(Context context) {
        // Matching ignores case, so "insurance" maps the same as "Insurance"; any other text,
        // including null, is returned unchanged.
        if ("Debit Account with Presentment EPOS".equalsIgnoreCase(mComment)) {
            return context.getString(R.string.qvvCommentReturn);
        } else if ("SV2SV retail EPOS".equalsIgnoreCase(mComment)) {
            return context.getString(R.string.qvvCommentBuy);
        } else if ("SV2SV refund".equalsIgnoreCase(mComment)) {
            return context.getString(R.string.qvvCommentRefund);
        } else if ("Void payment from envelope".equalsIgnoreCase(mComment)) {
            return context.getString(R.string.qvvCommentEnvelope);
        } else if ("Insurance".equalsIgnoreCase(mComment)) {
            return context.getString(R.string.qvvCommentInsurance);
        }

        return mComment;
    }

    public void setComment(String comment) {
        this.mComment = comment;
    }

	@Override
	public Destination getDestination() {
		return mDestination;
	}
	
	public void setDestination(Destination mDestination) {
		this.mDestination = mDestination;
	}
}
