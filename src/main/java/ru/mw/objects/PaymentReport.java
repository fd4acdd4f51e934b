/*
 * Turns one payment history entry into a detail screen. The payment fields are filled by the
 * setters or read back by fromParcel. buildContent then turns them into an ordered list of rows:
 * gift card image, status, share and repeat buttons, and title/value rows. getItemsCount,
 * getItemViewType and getView serve that list by position, and each row inflates its layout in
 * newView and fills it in bindView. compileShareText and the getList*Line methods derive text from
 * the same fields. The static giftcard bitmap links two rows: the gift card image row writes it
 * after a successful load and the share button reads it.
 */
package ru.mw.objects;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.payments.PaymentMethod2;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.databinding.PaymentRepeatButtonLayoutBinding;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.reports.AbstractReport;
import ru.mw.reports.DatedReport;
import ru.mw.utils.Utils;
import ru.mw.utils.AppHolder;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ImageLoader;

public class PaymentReport extends DatedReport {

    /**
     * setState(int) stores one of these three strings. getState maps SUCCESS to DONE and WAITING
     * to IN_PROGRESS, and maps any other string, including any value passed to setState(String),
     * to ERROR.
     */
    private static final String STATE_SUCCESS = "SUCCESS";
    private static final String STATE_ERROR = "ERROR";
    private static final String STATE_WAITING = "WAITING";
    private final String permissionStorage = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Static, so it is shared by every report. It stays null until some GiftCardField finishes
     * loading, and while it is null the share click only shows a toast.
     */
    public static Bitmap giftcard;
    /**
     * View type ids returned by getItemType. getItemViewTypeCount returns 5, so every id must stay
     * within 0..4.
     */
    private static class ReportListItemViewTypes {

        /**
         * Status rows and plain rows inflate the same layout but colour the summary differently,
         * so they need separate types to keep recycled views from mixing.
         */
        public static final int TITLE_VALUE = 0;
        public static final int TITLE_VALUE_CLI = 1;
        public static final int REPEAT_BUTTON = 2;
        public static final int GIFT_CARD_IMAGE = 3;
        public static final int GIFT_CARD_SHARE = 4;
    }

    /**
     * Derived from the mState string by getState rather than stored.
     */
    public enum State {
        IN_PROGRESS,
        DONE,
        ERROR
    }

    /**
     * Written to the parcel as 0 for INCOMING and 1 for OUTGOING.
     */
    public enum Destination {
        INCOMING,
        OUTGOING
    }

    private Money2 mAmount;
    private Date mPaymentDate;
    private String mState;
    /**
     * Shown as its own row only when its sum differs from the sum of mAmount.
     */
    private Money2 mAmountWithCommission;
    private QiwiXmlException mError;
    private long mProviderId;
    private String mFromName;
    private String mFromAccount;
    private Destination mDestination;
    private String mProviderName;
    private String mProviderAccount;
    private String mTransactionID;
    private Money2 mCashBackAmount;
    /**
     * Controls whether buildContent adds the repeat button. It is carried through the parcel as a
     * byte.
     */
    private boolean isRepeatEnabled;
    private String mComment;
    private String mAmountComission;

    public String getTxnId() {
        return mTxnId;
    }

    public void setTxnId(String txnId) {
        mTxnId = txnId;
    }

    private String mTxnId;

    public String getGiftCardLink() {
        return mGiftCardLink;
    }

    public void setGiftCardLink(String giftCardLink) {
        // Stores the result of Utils.getTransactionHistoryUrl, so getGiftCardLink returns the
        // converted URL, not the argument.
        mGiftCardLink = Utils.getTransactionHistoryUrl(giftCardLink);
    }

    private String mGiftCardLink;
    private WeakReference<GiftCardField> mGiftCardFieldWeakReference;


    /**
     * Rows in display order. Each buildContent call rebuilds it, and it is empty before the first
     * call, so getItemsCount is then 0. This list is what keeps each row alive.
     */
    private final ArrayList<ReportListItem> mReportFields;

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }

    private String userPhoneNumber;

    public PaymentReport() {
        super();
        mReportFields = new ArrayList<>();
    }

    public PaymentReport(Parcel parcel) {
        super(parcel);
        // The list is final and is not written to the parcel, so a report read from a parcel has
        // no rows until buildContent runs.
        mReportFields = new ArrayList<>();
    }

    @Override
    public int getItemsCount() {
        return mReportFields.size();
    }

    @Override
    public int getItemViewTypeCount() {
        // Must match the number of ReportListItemViewTypes constants.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        return mReportFields.get(position).getItemType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        // A recycled view is reused as is. This works only because getItemViewType keeps views of
        // one row type apart. bindView still runs on every call.
        if (convertView == null) {
            convertView = mReportFields.get(position).newView(parentView);
        }
        mReportFields.get(position).bindView(convertView, parentView);
        return convertView;
    }

    @Override
    public void buildContent(final Context context) {

        // Clearing first lets buildContent be called repeatedly without duplicating rows.
        mReportFields.clear();


        // The gift card image goes first, above the status row.
        if (getGiftCardLink() != null && !TextUtils.isEmpty(getGiftCardLink())) {
            mGiftCardFieldWeakReference = new WeakReference<>(new GiftCardField(getGiftCardLink()));
            mReportFields.add(mGiftCardFieldWeakReference.get());
        }

        // Exactly one status row is added, with its own text, icon and colour per state.
        switch (getState()) {

            case ERROR: {
                // The text is the reportsStateError string, then a newline and the error message
                // when both the error and its message exist. Otherwise only the first line is
                // used.
                StringBuilder builder = new StringBuilder();

                builder.append(context.getString(R.string.reportsStateError));

                if (getError() != null && getError().getMessage() != null) {
                    builder.append("\n");
                    builder.append(getError().getMessage());
                }
                mReportFields.add(new StatusPaymentReportField(context.getString(R.string.reportsState), builder.toString(), R.drawable.ic_report_status_fail, R.color.red_500));
                break;
            }

            case DONE: {
                mReportFields.add(new StatusPaymentReportField(context.getString(R.string.reportsState), context.getString(R.string.reportsStateSuccess), R.drawable.ic_report_status_ok, R.color.teal_400));
                break;
            }
            case IN_PROGRESS: {
                mReportFields.add(new StatusPaymentReportField(context.getString(R.string.reportsState), context.getString(R.string.reportsStateInProgress), R.drawable.ic_report_status_in_progress, R.color.light_blue_300));
                break;
            }
        }

        // The share button appears only for outgoing payments that have a gift card link.
        if (getGiftCardLink() != null && !TextUtils.isEmpty(getGiftCardLink()) && getDestination() == Destination.OUTGOING) {
            final GiftCardShareField shareGiftCardButton = new GiftCardShareField(view -> {
                // The bitmap is read when the button is clicked, not when the row is built, so an
                // image that loads later is still shared.
                if (giftcard != null) {
                    Utils.shareGiftCardDefault(context, giftcard);
                } else
                    Toast.makeText(context, R.string.cannt_load_giftcard_image, Toast.LENGTH_LONG).show();
            });
            mReportFields.add(shareGiftCardButton);
        }

        if (isRepeatEnabled) {
            // A click opens an ACTION_VIEW intent whose data URI is built from the provider id,
            // mTxnId, the account, the amount, the comment and a flag that is true whenever
            // mGiftCardLink is non-null. mTxnId is a different field from the mTransactionID shown
            // in the transaction row.
            RepeatReportField paymentRepeatButton = new RepeatReportField(view
                    -> view.getContext().startActivity(new Intent(Intent.ACTION_VIEW)
                    .setData(PaymentActivity.buildRepeatUri(
                            getProviderId(),
                            PaymentMethod2.PaymentMethodType.QIWI,
                            getTxnId(),
                            getProviderAccount(),
                            getAmount(),
                            mGiftCardLink != null,
                            getComment()))));

            // For result code 220 the button title is replaced. RepeatReportField applies the
            // title only in newView, so it must be set here, before any view exists.
            if (getError() != null && (getError().getResultCode() == 220))
                paymentRepeatButton.setCustomTitleText(context.getString(R.string.btRepeat_one_more_try));

            mReportFields.add(paymentRepeatButton);
        }

        // Uses the default locale's date-time format.
        mReportFields.add(new PaymentReportField(context.getString(R.string.reportsDate), DateFormat.getDateTimeInstance().format(getPaymentDate())));

        mReportFields.add(new PaymentReportField(context.getString(R.string.reportsDestination), getDestination() == Destination.INCOMING ? context.getString(R.string.reportsIncomingPayment) : context.getString(R.string.reportsOutgoingPayment)));

        mReportFields.add(new PaymentReportField(context.getString(R.string.reportsAmount), Utils.formatMoneyDefault(getAmount())));

        // Example: an amount of 100 with a with-commission sum of 100 adds no row, while a
        // with-commission sum of 102 adds one. The sums are compared with equals.
        if (getAmountWithCommission() != null && !getAmountWithCommission().getSum().equals(getAmount().getSum())) {
            mReportFields.add(new PaymentReportField(context.getString(R.string.reportsAmountComission), Utils.formatMoneyDefault(getAmountWithCommission())));
        }

        if (getCashBackAmount() != null) {
            mReportFields.add(new PaymentReportField(context.getString(R.string.reportsCashback), Utils.formatMoneyDefault(getCashBackAmount())));
        }

        mReportFields.add(new PaymentReportField(context.getString(R.string.reportsProvider), getProviderName()));

        // Incoming payments show the sender's account, and outgoing payments show the sender's
        // name.
        switch (getDestination()) {
            case INCOMING: {
                mReportFields.add(new PaymentReportField(context.getString(R.string.reportsFromAccount), getFromProviderAccount()));
                break;
            }
            case OUTGOING: {
                mReportFields.add(new PaymentReportField(context.getString(R.string.reportsFromProvider), getFromProviderName()));
                break;
            }
        }

        mReportFields.add(new PaymentReportField(context.getString(R.string.reportsAccount), getProviderAccount()));
        mReportFields.add(new PaymentReportField(context.getString(R.string.reportsTransaction), getTransactionId()));

        // An empty or null comment adds no row.
        if (!TextUtils.isEmpty(getComment()))
            mReportFields.add(new PaymentReportField(context.getString(R.string.reportsComment), getComment()));
    }

    @Override
    public void toParcel(Parcel dest, int flags) {
        // fromParcel must read these values in exactly this order and with the same types. Any new
        // field has to be added at the same position in both methods.
        dest.writeSerializable(mPaymentDate);
        dest.writeSerializable(mAmount);
        dest.writeSerializable(mAmountWithCommission);
        dest.writeSerializable(mError);
        dest.writeString(mState);

        dest.writeLong(mProviderId);
        dest.writeString(mFromName);
        dest.writeString(mFromAccount);

        // The destination is encoded as an int, 0 for INCOMING and 1 for OUTGOING, and fromParcel
        // decodes it back.
        switch (mDestination) {
            case INCOMING: {
                dest.writeInt(0);
                break;
            }
            case OUTGOING: {
                dest.writeInt(1);
                break;
            }
        }

        dest.writeString(mProviderName);
        dest.writeString(mProviderAccount);
        dest.writeString(mTransactionID);
        dest.writeString(mComment);

        dest.writeSerializable(mCashBackAmount);
        // The boolean is written as a byte, 1 or 0, and read back as "not zero".
        dest.writeByte((byte) (isRepeatEnabled ? 1 : 0));
    }

    @Override
    public void fromParcel(final Parcel source) {
        mPaymentDate = (Date) source.readSerializable();
        mAmount = (Money2) source.readSerializable();
        mAmountWithCommission = (Money2) source.readSerializable();
        mError = (QiwiXmlException) source.readSerializable();
        mState = source.readString();

        mProviderId = source.readLong();
        mFromName = source.readString();
        mFromAccount = source.readString();

        // Any value other than 0 or 1 falls back to OUTGOING.
        switch (source.readInt()) {
            case 0: {
                mDestination = Destination.INCOMING;
                break;
            }
            case 1: {
                mDestination = Destination.OUTGOING;
                break;
            }
            default: {
                mDestination = Destination.OUTGOING;
            }
        }

        mProviderName = source.readString();
        mProviderAccount = source.readString();
        mTransactionID = source.readString();
        mComment = source.readString();

        mCashBackAmount = (Money2) source.readSerializable();
        isRepeatEnabled = source.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String compileShareText(final Context context) {
        StringBuilder builder = new StringBuilder();
        // Writes one "title: value" line per row from the last buildContent call, including rows
        // created with empty title and value such as the buttons. Before any build the result is
        // an empty string.
        for (ReportListItem item : mReportFields) {
            builder.append(item.getTitle());
            builder.append(": ");
            builder.append(item.getValue());
            // Uses the platform line separator, not a fixed "\n".
            builder.append(System.getProperty("line.separator"));
        }

        return builder.toString();
    }

    @Override
    public String getListFirstLine(final Context context) {
        // The provider id is cast to int before the comparison. For provider 1099 the first line
        // is the comment, or the incoming label when the comment is null. For other providers it
        // is the incoming label for incoming payments and the provider name for outgoing ones.
        if ((int) getProviderId() == 1099) {
            if (getComment() != null)
                return getComment();
            else
                return context.getString(R.string.reportsIncomingPayment);
        } else {
            if (getDestination() == Destination.INCOMING)
                return context.getString(R.string.reportsIncomingPayment);
            else
                return getProviderName();
        }
    }

    @Override
    public String getListSecondLine(final Context context) {
        // Shows the sender's account for incoming payments and the recipient's account otherwise.
        return getDestination() == Destination.INCOMING ? getFromProviderAccount() : getProviderAccount();
    }

    @Override
    public String getListThirdLine(final Context context) {
        // Returns an empty string when no amount is set. Otherwise it formats the amount's
        // currency and sum with two digits.
        return getAmount() == null ? "" : Utils.formatCurrencyTwoDigits(getAmount().getCurrency(), getAmount().getSum());
    }

    @Override
    public String getListFourthLine(final Context context) {
        return DateFormat.getDateTimeInstance().format(getPaymentDate());
    }

    @Override
    public State getState() {

        // Compares against the constants with mState as the receiver, so mState must be set before
        // this is called.
        if (mState.equals(STATE_SUCCESS))
            return State.DONE;
        else if (mState.equals(STATE_WAITING))
            return State.IN_PROGRESS;
        else
            return State.ERROR;

    }

    public void setState(String state) {
        mState = state;
    }

    public void setState(int exitStatus) {
        // Example: 60 gives SUCCESS, 59 or any lower value gives WAITING, and 61 or any higher
        // value gives ERROR.
        if (exitStatus == 60) {
            mState = STATE_SUCCESS;
        } else if (exitStatus < 60) {
            mState = STATE_WAITING;
        } else mState = STATE_ERROR;
    }


    @Override
    public boolean isRepeatEnabled() {
        return isRepeatEnabled;
    }

    @Override
    public Date getPaymentDate() {
        return mPaymentDate;
    }

    @Override
    public Destination getDestination() {
        return mDestination;
    }

    @Override
    public Money2 getAmount() {
        return mAmount;
    }

    public Money2 getAmountWithCommission() {
        return mAmountWithCommission;
    }

    public QiwiXmlException getError() {
        return mError;
    }

    public Money2 getCashBackAmount() {
        return mCashBackAmount;
    }

    public String getComment() {
        return mComment;
    }

    public String getFromProviderName() {
        return mFromName;
    }

    public String getFromProviderAccount() {
        return mFromAccount;
    }

    public String getProviderName() {
        return mProviderName;
    }

    public String getProviderAccount() {
        return mProviderAccount;
    }

    public String getTransactionId() {
        return mTransactionID;
    }

    public long getProviderId() {
        return mProviderId;
    }

    public void setRepeatEnabled(boolean repeatEnabled) {
        isRepeatEnabled = repeatEnabled;
    }

    public void setPaymentDate(Date paymentDate) {
        mPaymentDate = paymentDate;
    }

    public void setDestination(Destination destination) {
        mDestination = destination;
    }

    public void setAmount(Money2 amount) {
        mAmount = amount;
    }

    public void setAmountWithCommission(Money2 amount) {
        mAmountWithCommission = amount;
    }

    public void setError(QiwiXmlException error) {
        mError = error;
    }

    public void setCashBackAmount(Money2 cashBackAmount) {
        mCashBackAmount = cashBackAmount;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public void setFromProviderName(String fromName) {
        mFromName = fromName;
    }

    /**
     * Despite the "To" in its name, this sets the value that getProviderName returns.
     */
    public void setToProviderName(String providerName) {
        mProviderName = providerName;
    }

    public void setFromProviderAccount(String fromAccount) {
        mFromAccount = fromAccount;
    }

    /**
     * Sets the value that getProviderAccount returns.
     */
    public void setToProviderAccount(String providerAccount) {
        mProviderAccount = providerAccount;
    }

    public void setTransactionId(String transactionID) {
        mTransactionID = transactionID;
    }

    public void setProviderId(long providerId) {
        mProviderId = providerId;
    }

    public String getAmountComission() {
        return mAmountComission;
    }

    public void setAmountComission(String amountComission) {
        mAmountComission = amountComission;
    }

    /**
     * A title/value row whose summary text gets its own colour and, to its right, a status icon.
     * Both are applied on every bind.
     */
    private static class StatusPaymentReportField extends ReportListItem {

        private final int mIconResourceID;
        private final int mSummaryColorID;

        public StatusPaymentReportField(String title, String value, int iconResourceID, int summaryColorID) {
            super(title, value);
            mIconResourceID = iconResourceID;
            mSummaryColorID = summaryColorID;
        }

        @Override
        public int getItemType() {
            return ReportListItemViewTypes.TITLE_VALUE;
        }

        @Override
        public View newView(final ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_title_value, parent, false);
        }

        @Override
        public void bindView(final View view, final ViewGroup parent) {
            ((TextView) view.findViewById(R.id.title)).setText(getTitle());
            ((TextView) view.findViewById(R.id.summary)).setText(getValue());
            ((TextView) view.findViewById(R.id.summary)).setTextColor(ContextCompat.getColor(view.getContext(), getSummaryColorID()));
            ((TextView) view.findViewById(R.id.summary)).setCompoundDrawablesWithIntrinsicBounds(0, 0, getIconResourceID(), 0);
        }

        public int getIconResourceID() {
            return mIconResourceID;
        }

        public int getSummaryColorID() {
            return mSummaryColorID;
        }
    }

    /**
     * A plain title/value row. Its summary uses the theme's secondary text colour and can be
     * copied with a long press.
     */
    private static class PaymentReportField extends ReportListItem {

        public PaymentReportField(String title, String value) {
            super(title, value);
        }

        @Override
        public int getItemType() {
            return ReportListItemViewTypes.TITLE_VALUE_CLI;
        }

        @Override
        public View newView(final ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_title_value, parent, false);
            TypedValue tv = new TypedValue();
            // The colour is resolved from the theme once per inflated view, in newView. This is
            // one reason status rows must not reuse these views.
            parent.getContext().getTheme().resolveAttribute(android.R.attr.textColorSecondary, tv, true);

            ((TextView) view.findViewById(R.id.summary)).setTextColor(ContextCompat.getColor(parent.getContext(), tv.resourceId));
            return view;
        }

        @Override
        public void bindView(final View view, final ViewGroup parent) {
            ((TextView) view.findViewById(R.id.title)).setText(getTitle());
            TextView textView = (TextView) view.findViewById(R.id.summary);
            // Below API 23 the summary gets the cached Roboto typeface instead of the default.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                textView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));

            textView.setText(getValue());
            // A long press puts the title and value on the clipboard as a plain-text clip labelled
            // with the title. It then shows a toast through the application context and returns
            // true to consume the event.
            view.findViewById(R.id.summary).setOnLongClickListener(v -> {
                ClipboardManager clipboardManager = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText(getTitle(), getValue());
                clipboardManager.setPrimaryClip(data);
                Utils.showToast(R.string.copy_to_clipboard, AppHolder.getApplication());
                return true;
            });
        }
    }

    /**
     * A button row with an empty title and value. The default button text comes from the layout
     * unless setCustomTitleText ran before newView.
     */
    private static class RepeatReportField extends ReportListItem {
        private final View.OnClickListener mListener;

        public void setCustomTitleText(String text) {
            titleText = text;
        }

        private String titleText;


        public RepeatReportField(View.OnClickListener listener) {
            super("", "");
            mListener = listener;
        }

        @Override
        public int getItemType() {
            return ReportListItemViewTypes.REPEAT_BUTTON;
        }

        @Override
        public View newView(final ViewGroup parent) {
            mBinding = PaymentRepeatButtonLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // The custom title is applied only here, at inflation, and bindView does not touch it.
            if (titleText != null)
                mBinding.title.setText(titleText);
            return mBinding.getRoot();
        }

        @Override
        public void bindView(final View view, final ViewGroup parent) {
            // The listener is reattached on every bind so that a recycled view runs this row's
            // action.
            view.setOnClickListener(mListener);
        }

        private PaymentRepeatButtonLayoutBinding mBinding;
    }

    /**
     * Reuses the repeat button layout, replacing its text with the share label and its icon with
     * the share drawable.
     */
    private static class GiftCardShareField extends ReportListItem {
        private final android.view.View.OnClickListener mListener;

        public GiftCardShareField(View.OnClickListener listener) {
            super("", "");
            mListener = listener;
        }

        @Override
        public int getItemType() {
            return ReportListItemViewTypes.GIFT_CARD_SHARE;
        }

        @Override
        public View newView(final ViewGroup parent) {
            mBinding = PaymentRepeatButtonLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            mBinding.title.setText(parent.getContext().getString(R.string.history_gift_card_share));
            mBinding.image.setImageDrawable(
                    ContextCompat.getDrawable(parent.getContext(), R.drawable.ic_share));

            return mBinding.getRoot();
        }

        @Override
        public void bindView(final View view, final ViewGroup parent) {


            view.setOnClickListener(mListener);
        }

        private PaymentRepeatButtonLayoutBinding mBinding;
    }

    /**
     * Shows the gift card image, loaded by Picasso with authorisation headers, and switches
     * between progress, error and image. Tapping the image toggles it between its own layout size
     * and the size of its grandparent view.
     */
    private static class GiftCardField extends ReportListItem {
        /**
         * Layout size saved before enlarging. 0 in mOldWidth means the image is not enlarged.
         */
        private int mOldWidth = 0;
        private int mOldHeight = 0;
        // used to show only one of these views at a time
        private static final int STATE_CONTENT = 0;
        private static final int STATE_ERROR = 1;
        private static final int STATE_LOADING = 2;

        private String mGiftCardLink;
        private WebView mWebView;
        private ImageView mImageView;
        /**
         * Held weakly, so each use checks that the reference and the view both still exist.
         */
        private WeakReference<ProgressBar> mProgressBarRef;
        private WeakReference<TextView> mErrorRef;

        private Picasso mPicasso;


        public GiftCardField(String link) {
            super("", "");
            mGiftCardLink = link;
        }

        @Override
        public int getItemType() {
            return ReportListItemViewTypes.GIFT_CARD_IMAGE;
        }

        @Override
        public View newView(final ViewGroup parent) {
            return newImageView(parent);
        }

        @Override
        public void bindView(final View view, final ViewGroup parent) {
            bindViewImageView();
        }

        // GIFT CARD IMAGE ------------------------------------------------------

        @NonNull
        private View newImageView(final ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_gift_card_field, parent, false);
            mProgressBarRef = new WeakReference<>((ProgressBar) view.findViewById(R.id.progressbar));
            mErrorRef = new WeakReference<>((TextView) view.findViewById(R.id.error));

            mImageView = (ImageView) view.findViewById(R.id.imageView);
            // tapping toggles between the original size and the size of the enclosing view
            mImageView.setOnClickListener(imageView -> {
                // Example: saved width 300 and current height 800 means the image is enlarged, so
                // it is restored and both saved values are zeroed. Otherwise, if the grandparent
                // is a View, the current layout size is saved and the image takes the
                // grandparent's width and height.
                if (mOldWidth != 0 && imageView.getHeight() > mOldWidth) {
                    resetGiftCard();
                    mOldHeight = 0;
                    mOldWidth = 0;
                } else if (imageView.getParent() != null && imageView.getParent().getParent() != null && imageView.getParent().getParent() instanceof View) {
                    int parentWidth = ((View) (imageView.getParent().getParent())).getWidth();
                    int parentHeight = ((View) (imageView.getParent().getParent())).getHeight();

                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                    mOldHeight = lp.height;
                    mOldWidth = lp.width;
                    setGiftCardSize(parentWidth, parentHeight);
                }
            });

            return view;
        }

        public void resetGiftCard() {
            // Does nothing unless an earlier tap saved a size.
            if (mImageView != null && mOldWidth != 0) {
                setGiftCardSize(mOldWidth, mOldHeight);
            }
        }

        private void setGiftCardSize(int width, int height) {
            ViewGroup.LayoutParams oldLp = mImageView.getLayoutParams();
            oldLp.width = width;
            oldLp.height = height;
            // The layout params are changed in place, so requestLayout is what makes the new size
            // take effect.
            mImageView.requestLayout();
        }

        private void bindViewImageView() {
            // Returns early when newView has not run for this item or the progress bar has already
            // been collected.
            if (mProgressBarRef == null || mImageView == null || mProgressBarRef.get() == null) return;
            NetworkClientFactory networkClientFactory = new NetworkClientFactory();
            // Builds authorisation headers for an image/png request, which getPicasso uses on its
            // first call.
            HashMap<String, String> headers = networkClientFactory.createAuthHeaders("image/png");
            setVisibilityState(STATE_LOADING);

            Callback picassoCallback = new Callback() {
                @Override
                public void onSuccess() {
                    // On success the loaded drawable becomes the static giftcard bitmap for the
                    // share button. The cast assumes Picasso set a BitmapDrawable.
                    setVisibilityState(STATE_CONTENT);
                    giftcard = ((BitmapDrawable) mImageView.getDrawable()).getBitmap();
                }

                @Override
                public void onError(Exception e) {
                    setVisibilityState(STATE_ERROR);
                }
            };

            Picasso picasso = getPicasso(headers);
            String url = mGiftCardLink;
            picasso.load(url)
                    .into(mImageView, picassoCallback);
        }

        private Picasso getPicasso(final HashMap<String, String> headers) {
            // The Picasso instance is built on the first bind with that call's headers and is
            // reused afterwards. Headers from later calls are not applied.
            if (mPicasso == null) {
                mPicasso = ImageLoader.getPicassoWithHeaders(headers);
            }
            return mPicasso;
        }

        private void setVisibilityState(int state) {
            // Each known state leaves exactly one of image, progress bar and error visible, and
            // hides the others with GONE. An unknown state changes nothing.
            switch (state) {
                case STATE_CONTENT:
                    showContent(true);
                    showProgressBar(false);
                    showError(false);
                    break;
                case STATE_ERROR:
                    showContent(false);
                    showProgressBar(false);
                    showError(true);
                    break;
                case STATE_LOADING:
                    showContent(false);
                    showProgressBar(true);
                    showError(false);
                    break;
            }
        }

        private void showContent(boolean show) {
            if (mImageView != null) {
                mImageView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
            if (mWebView != null) {
                mWebView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }

        private void showError(boolean show) {
            if (mErrorRef != null && mErrorRef.get() != null) {
                mErrorRef.get().setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }

        private void showProgressBar(boolean show) {
            if (mProgressBarRef != null && mProgressBarRef.get() != null) {
                mProgressBarRef.get().setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

}
