/*
 * Holds one egg record and presents it through the AbstractReport contract, both as a list row and
 * as a detail view. The record holds an amount, a recipient, creation and close dates, a comment,
 * an id, a key and an EggState. getState folds the seven EggState values into three PaymentReport
 * states. The list-line methods and buildContent pick their status text from that result, and fall
 * back to the raw EggState when it is ERROR. buildContent fills mReportFields, which getItemsCount
 * and getView then read, so it must run before the adapter methods. toParcel and fromParcel write
 * and read the same eight fields in one fixed order.
 */
package ru.mw.objects;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.text.TextUtils;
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
import ru.mw.reports.AbstractReport.ReportListItem;
import ru.mw.reports.AbstractReport;
import ru.mw.utils.Utils;

public class EggReport extends AbstractReport {
    /**
     * Detail rows rebuilt by buildContent; until it runs the list is empty, so getItemsCount
     * returns 0 and getView has nothing to index.
     */
    private final ArrayList<ReportListItem> mReportFields = new ArrayList<>();
    /**
     * Raw status; getState, the list lines and buildContent all switch on it, so it must be set
     * before any of them runs.
     */
    private EggState mEggState;
    private Money2 mAmount;
    private String mRecipient;
    private Date mCreateDate;
    private Date mCloseDate;
    private String mComment;
    private String mId;
    private String mKey;

    public EggReport() {

    }

    public EggReport(Parcel in) {
        super(in);
    }

    public enum EggState {NOT_ACTIVATED, NOT_FINISHED, OK, ACTIVATED_BY_ISSUER, ERROR, EXPIRED, UNKNOWN};


    @Override
    public Money2 getAmount() {
        return mAmount;
    }

    public void setAmount(Money2 amount) {
        mAmount = amount;
    }

    public String getRecipient() {
        return mRecipient;
    }

    public void setRecipient(String recipient) {
        mRecipient = recipient;
    }

    public Date getCreateDate() {
        return mCreateDate;
    }

    public void setCreateDate(Date createDate) {
        mCreateDate = createDate;
    }

    public Date getCloseDate() {
        return mCloseDate;
    }

    public void setCloseDate(Date closeDate) {
        mCloseDate = closeDate;
    }

    public String getComment() {
        return mComment;
    }

    /**
     * Sets the raw value that getEggState returns; the overridden getState returns the mapped
     * PaymentReport.State instead.
     */
    public void setState(EggState entity) {
        mEggState = entity;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void fromParcel(Parcel in) {
        // Reads back in exactly the order toParcel writes: state, amount, recipient, create date,
        // close date, comment, id, key. Reordering either side shifts every later field.
        mEggState = (EggState) in.readSerializable();
        mAmount = (Money2)in.readSerializable();
        mRecipient = in.readString();
        mCreateDate = (Date)in.readSerializable();
        mCloseDate = (Date)in.readSerializable();
        mComment = in.readString();
        mId = in.readString();
        mKey = in.readString();
    }

    @Override
    public void toParcel(Parcel dest, int flags) {
        // This write order is the contract fromParcel relies on, so any new field must go at the
        // same position in both methods.
        dest.writeSerializable(mEggState);
        dest.writeSerializable(mAmount);
        dest.writeString(mRecipient);
        dest.writeSerializable(mCreateDate);
        dest.writeSerializable(mCloseDate);
        dest.writeString(mComment);
        dest.writeString(mId);
        dest.writeString(mKey);
    }

    @Override
    public PaymentReport.Destination getDestination() {
        // Every egg is reported as outgoing, whatever its state.
        return PaymentReport.Destination.OUTGOING;
    }

    @Override
    public String compileShareText(Context context) {
        // With no key there is nothing to share, so null is returned; otherwise the key is
        // inserted into the eggShareText resource.
        if ( TextUtils.isEmpty(getKey()) ) {
            return null;
        }

        return context.getString( R.string.eggShareText, getKey() );
    }

    @Override
    public PaymentReport.State getState() {
        // NOT_ACTIVATED maps to IN_PROGRESS; OK, ACTIVATED_BY_ISSUER and NOT_FINISHED map to DONE;
        // ERROR, EXPIRED and UNKNOWN fall to the default and map to ERROR.
        switch (getEggState()) {
            case NOT_ACTIVATED:
                return PaymentReport.State.IN_PROGRESS;
            case OK:
            case ACTIVATED_BY_ISSUER:
            case NOT_FINISHED:
                return PaymentReport.State.DONE;
            default:
                return PaymentReport.State.ERROR;
        }
    }

    public EggState getEggState()
    {
        return mEggState;
    }

    @Override
    public String getListFirstLine(Context context) {
        // A null or empty recipient shows the eggsListNoRecipient placeholder instead of a blank
        // line.
        if ( TextUtils.isEmpty( getRecipient() ) ) {
            return context.getString(R.string.eggsListNoRecipient);
        }

        return getRecipient();
    }


    @Override
    public String getListSecondLine(Context context) {
        // IN_PROGRESS shows the sent text and DONE shows the ok text; only an ERROR state reaches
        // the per-EggState wording below.
        if (getState() != PaymentReport.State.ERROR)
        {
            if (getState() == PaymentReport.State.IN_PROGRESS)
            {
                return context.getString(R.string.eggsListStatusSent);
            }
            else
            {
                return context.getString(R.string.eggsListStatusOk);
            }
        }
        else
        {
            // Given getState's mapping, the EggState here is ERROR, EXPIRED or UNKNOWN. EXPIRED
            // yields eggsListStateOld and the other two take the eggsListStateUnknown default.
            switch (getEggState()) {
                case NOT_ACTIVATED:
                    return context.getString(R.string.eggsListStatusCanBeActivated);
                case OK:
                case NOT_FINISHED:
                    return context.getString(R.string.eggsListStateActivated);
                case ACTIVATED_BY_ISSUER:
                    return context.getString(R.string.eggsListStateUsed);
                case EXPIRED:
                    return context.getString(R.string.eggsListStateOld);
                default:
                    return context.getString(R.string.eggsListStateUnknown);
            }
        }
    }

    @Override
    public String getListThirdLine(Context context) {
        return Utils.formatMoney(getAmount());
    }

    @Override
    public String getListFourthLine(Context context) {
        // getDateTimeInstance uses the device's default locale, so the same date renders
        // differently per locale.
        return DateFormat.getDateTimeInstance().format(getCreateDate());
    }

    @Override
    public int getItemsCount() {
        return mReportFields.size();
    }

    @Override
    public void buildContent(Context context) {
        // Clearing first makes repeated calls rebuild the rows rather than append a second copy of
        // each.
        mReportFields.clear();

        // The state row always comes first and reuses the same wording as getListSecondLine, so
        // the list and detail view agree.
        if (getState() != PaymentReport.State.ERROR)
        {
            mReportFields.add( new EggReportField(
                    context.getString( R.string.eggReportStateTitle ),
                    getState() == PaymentReport.State.IN_PROGRESS ?
                            context.getString( R.string.eggsListStatusSent ):
                            context.getString(R.string.eggsListStatusOk)
            ) );
        }
        else
        {
            switch (getEggState()) {
                case NOT_ACTIVATED:
                    mReportFields.add(new EggReportField(
                            context.getString(R.string.eggReportStateTitle),
                            context.getString(R.string.eggsListStatusCanBeActivated)
                    ));
                    break;
                case OK:
                case NOT_FINISHED:
                    mReportFields.add(new EggReportField(
                            context.getString(R.string.eggReportStateTitle),
                            context.getString(R.string.eggsListStateActivated)
                    ));
                    break;
                case ACTIVATED_BY_ISSUER:
                    mReportFields.add(new EggReportField(
                            context.getString(R.string.eggReportStateTitle),
                            context.getString(R.string.eggsListStateUsed)
                    ));
                    break;
                case EXPIRED:
                    mReportFields.add(new EggReportField(
                            context.getString(R.string.eggReportStateTitle),
                            context.getString(R.string.eggsListStateOld)
                    ));
                    break;
                default:
                    mReportFields.add(new EggReportField(
                            context.getString(R.string.eggReportStateTitle),
                            context.getString(R.string.eggsListStateUnknown)
                    ));
                    break;
            }
        }

        // Creation and expiry rows follow the state row in that order; the expiry row shows the
        // close date.
        mReportFields.add( new EggReportField(
                context.getString( R.string.eggReportCreateDateTitle ),
                DateFormat.getDateTimeInstance().format(getCreateDate())
        ) );

        mReportFields.add( new EggReportField(
                context.getString( R.string.eggReportExpireDateTitle ),
                DateFormat.getDateTimeInstance().format(getCloseDate())
        ) );

        // At most one of recipient or key is shown: the recipient when present, else the key, else
        // neither. So buildContent yields four or five rows in total.
        if ( !TextUtils.isEmpty( getRecipient() ) ) {
            mReportFields.add( new EggReportField(
                    context.getString( R.string.eggReportEmailTitle ),
                    getRecipient()
            ) );
        }
        else if ( !TextUtils.isEmpty( getKey() ) ) {
            mReportFields.add( new EggReportField(
                    context.getString( R.string.eggReportKeyTitle ),
                    getKey()
            ) );
        }

        // The comment row is always added last, even when the comment is empty.
        mReportFields.add( new EggReportField(
                context.getString( R.string.eggReportCommentTitle ),
                getComment()
        ) );
    }

    @Override
    public int getItemViewTypeCount() {
        // All rows share one layout, so there is a single view type and every position reports
        // type 0.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, since every row has the same layout; only when there is
        // none does the field at this position inflate one.
        if (convertView == null) {
            convertView = mReportFields.get(position).newView(parent);
        }

        // Binding runs for new and recycled views alike, so the title and value always match the
        // row at this position.
        mReportFields.get(position).bindView(convertView, parent);

        return convertView;
    }

    /**
     * One title/value row of the detail view: newView builds the layout, and bindView fills its
     * title and value TextViews.
     */
    private final class EggReportField extends ReportListItem {
        public EggReportField(String title, String value) {
            super(title, value);
        }

        @Override
        public View newView(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2130968795, parent, false);

            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = parent.getContext().getTheme();
            // Resolves the theme's secondary text color to a resource id so only the value text is
            // tinted; the title keeps the layout's own color.
            theme.resolveAttribute(android.R.attr.textColorSecondary, typedValue, true);
            ((TextView)view.findViewById(R.id.value)).setTextColor(parent.getContext().getResources().getColor(typedValue.resourceId));

            return view;
        }

        @Override
        public void bindView(View view, ViewGroup parent) {
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(getTitle());

            TextView value = (TextView) view.findViewById(R.id.value);
            value.setText(getValue());
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
