/*
 * Adapter that shows a paged payment history in a RecyclerView, with day headers and end-of-list
 * markers mixed into the same list as the reports. Each page goes through addReports. On a
 * background scheduler the page gets a leading header when the adapter is still empty, a header
 * wherever consecutive reports fall on different days, and commission text, gift cards and icons
 * on its payment reports. On the main thread insertReports then appends the page with a trailing
 * loading or end marker. The report list, the two reused marker instances and the icon and name
 * caches are shared by these steps, and reset clears the list and markers before a fresh load.
 */
package ru.mw.reports;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import ru.mw.R;
import ru.mw.fragments.mymegafon.avatar.RoundedAvatarDrawable;
import ru.mw.giftcard.api.object.HistoryCard;
import ru.mw.moneyutils.Money;
import ru.mw.objects.ArrayListWithExtra;
import ru.mw.objects.PaymentReport;
import ru.mw.reports.viewholder.CashbackViewHolder;
import ru.mw.reports.viewholder.ReportViewHolderPaginable;
import ru.mw.reports.viewholder.SeparatorViewHolder;
import ru.mw.reports.viewholder.SummaryAmountViewHolder;
import ru.mw.utils.ImageSetter;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rows are held in one flat list; header and marker rows are SeparatorReport entries whose type
 * number doubles as the view type.
 */
public class ReportsAdapterPaginable extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Filter filter;
    private Context context;

	public ReportsAdapterPaginable(Filter filter, Context context) {
        this.filter = filter;
        // The raw offset ignores daylight saving and is captured once, so day boundaries in
        // toDayNumber follow the zone's standard time as of construction.
        this.timeZoneOffset = TimeZone.getDefault().getRawOffset();
        this.context = context;
        // Pixel size for every rounded avatar, also used to pick the logo size in
        // loadAvatarDrawable.
        this.avatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.avatar_size);
	}

    public interface OnReportClickListener {
        void onReportClick(AbstractReport report);
    }

    private OnReportClickListener reportClickListener;

    public void setOnReportClickListener(OnReportClickListener listener) {
        this.reportClickListener = listener;
    }

	/**
	 * Backing list for every position, with headers, reports and markers interleaved in display
	 * order.
	 */
	private ArrayList<AbstractReport> reports = new ArrayList<AbstractReport>();

    /**
     * Returns the backing list itself, so setGiftCards can cast it back and change entries in
     * place.
     */
    public ArrayList<? extends AbstractReport> getReports() {
        return reports;
    }

	/**
	 * The background step builds a decorated page and the main-thread step appends it. An empty
	 * page makes the callable return null, and nothing is appended.
	 */
	public void addReports(final ArrayListWithExtra<AbstractReport> list) {
        Observable.fromCallable(new Callable<ArrayListWithExtra<AbstractReport>>() {
            @Override
            public ArrayListWithExtra<AbstractReport> call() throws Exception {
                if (list.isEmpty()) {
                    Utils.log("ReportsAdapterPaginable", "Adding empty list of reports not allowed");
                    return null;
                }

                ArrayListWithExtra<AbstractReport> temp = new ArrayListWithExtra<>();
                // The history-end flag travels with the copy so insertReports can choose the
                // trailing marker.
                temp.setHistoryEnd(list.isHistoryEnd());

                //if not data in list (empty history)
                if(reports.isEmpty()) {
                    // A leading header is added only for the first page. Later pages get no header
                    // before their first report, because it is not compared with the last report
                    // already shown.
                    if (isToday(list.get(0))) temp.add(createSeparator(R.string.tod));
                    else if (isYesterday(list.get(0))) temp.add(createSeparator(R.string.yest));
                    else if (list.get(0) instanceof DatedReport) {
                        temp.add(createDateSeparator(((DatedReport) list.get(0)).getPaymentDate()));
                    }
                }

                // Gift cards are attached to the incoming page before it joins reports.
                applyGiftCards(list);

                // The first report is decorated separately because the loop below only decorates
                // the second item of each pair.
                AbstractReport abstractReportFirst = list.get(0);

                if (abstractReportFirst instanceof PaymentReport) {
                    applyCommission((PaymentReport) abstractReportFirst);
                    applyTypeIcon((PaymentReport) abstractReportFirst);
                }
                temp.add(list.get(0));
                // Each adjacent pair is compared by day number, and the header decision is made
                // before the second report is appended. With day numbers 11 then 11 the difference
                // is 0 and no header is added; with 11 then 9 it is 2, so the default branch adds
                // a date header for day 9 before that report.
                for (int i = 0; i < list.size() - 1; i++) {
                    if (!(list.get(i) instanceof DatedReport)) continue;
                    DatedReport first = (DatedReport) list.get(i);
                    DatedReport second = (DatedReport) list.get(i + 1);
                    long dateFirst = first.getPaymentDate().getTime();
                    long dateSecond = second.getPaymentDate().getTime();

                    if (second instanceof PaymentReport) {
                        applyCommission((PaymentReport) second);
                        applyTypeIcon((PaymentReport) second);
                    }
                    switch (toDayNumber(dateFirst) - toDayNumber(dateSecond)) {
                        case -1:
                            // a report from a later day than the previous one is skipped
                            break;
                        case 0:
                            temp.add(second);
                            break;
                        // A one-day gap gets the R.string.yest header only when the later item is
                        // yesterday relative to now. Otherwise control falls through to default
                        // and a date header is used, as for any difference other than -1, 0 or 1.
                        case 1:
                            if (isYesterday(second)) {
                                temp.add(createSeparator(R.string.yest));
                                temp.add(second);
                                break;
                            }
                        default:
                            temp.add(createDateSeparator(second.getPaymentDate()));
                            temp.add(second);
                    }
                }
                return temp;
            }
        }).ˎ(Schedulers.ˏ()).ˏ(AndroidSchedulers.mainThread()).ॱ(new Subscriber<ArrayListWithExtra<AbstractReport>>() {
            @Override
            public void onCompleted() {
                // do nothing
            }

            @Override
            public void onError(Throwable e) {
                // do nothing
            }

            @Override
            public void onNext(ArrayListWithExtra<AbstractReport> o) {
                insertReports(o);
            }

            public void insertReports(ArrayListWithExtra<AbstractReport> temp) {

                // The previous page's loading marker is taken out because the new page continues
                // below it.
                if (!reports.isEmpty() && loadingSeparator != null && reports.contains(loadingSeparator)) {
                    reports.remove(loadingSeparator);
                }

                // if history not end - add loading separator
                if (!temp.isHistoryEnd()) {
                    // One loading marker instance is reused across pages so the contains and
                    // remove check above can find it.
                    if (loadingSeparator == null) {
                        loadingSeparator = new SeparatorReport();
                        loadingSeparator.setType(7);
                    }
                    temp.add(loadingSeparator);
                } else {
                    // Separator mode picks the end marker: 0 gives type 5, 1 gives type 6, and any
                    // other value adds none. The type is set only when the marker is first
                    // created, so a later mode change leaves an existing end marker as it was
                    // until reset.
                    switch (getSeparatorMode()) {
                        case 0:
                            if (endSeparator == null) {
                                endSeparator = new SeparatorReport();
                                endSeparator.setType(5);
                            }
                            temp.add(endSeparator);
                            break;
                        case 1:
                            if (endSeparator == null) {
                                endSeparator = new SeparatorReport();
                                endSeparator.setType(6);
                            }
                            temp.add(endSeparator);
                        default:
                    }
                }
                // The insertion position is read before addAll, while the count still excludes the
                // new page.
                int p = getItemCount() + 1;
                reports.addAll(temp);
                notifyItemRangeInserted(p, temp.size());
            }
        });
    }

    /**
     * Gift cards keyed by transaction id, applied to payment reports whose id matches.
     */
    private HashMap<String, HistoryCard> giftCards;

    public void setGiftCards(HashMap<String, HistoryCard> giftCards) {
        this.giftCards = giftCards;
        // Applies to reports already in the list; pages added later pick the cards up in
        // addReports.
        applyGiftCards((ArrayList<AbstractReport>) getReports());
    }

    /**
     * Does nothing until setGiftCards has supplied a map. Matching items get the card, the
     * gift-card icon and a change notification at their current index.
     */
    private void applyGiftCards(ArrayList<AbstractReport> list) {
        if (giftCards == null) return;

        for (AbstractReport category : list) {
            if (category instanceof PaymentReport) {
                String transId = ((PaymentReport) category).getTransactionId();
                if (giftCards.containsKey(transId)) {
                    ((PaymentReport) category).setGiftCard(giftCards.get(transId));
                    category.setTypeIconResource(R.drawable.category_report_giftcard);
                    notifyItemChanged(reports.indexOf(category));
                }
            }
        }
	}

    /**
     * Created by insertReports on the first complete history and kept until reset; hasEndSeparator
     * and getDataCount check whether it exists.
     */
    private SeparatorReport endSeparator;
    private SeparatorReport loadingSeparator;
	private ArrayList<Money> amounts;
	private Money cashback;
	private long timeZoneOffset;
	private int pendingCount = 0;
    private int avatarSize;

	/**
	 * Chooses which end marker insertReports appends once the history is complete.
	 */
	private int separatorMode = 0;

	/**
	 * These caches live for the adapter's lifetime and reset does not clear them. providerIcons
	 * maps a provider id to an icon resource; the other two map an account string to its avatar
	 * drawable and contact name.
	 */
	private HashMap<Long, Integer> providerIcons = new HashMap<Long, Integer>();
    private HashMap<String, Drawable> accountIcons = new HashMap<>();
    private HashMap<String, String> accountNames = new HashMap<>();

	public void setPendingCount(final int pendingCount) {
		this.pendingCount = pendingCount;
	}

	/**
	 * Adopts the given list as the backing list without copying and leaves the marker fields
	 * untouched.
	 */
	public void setReports(ArrayList<AbstractReport> dataArray) {
		reports = dataArray;
		notifyDataSetChanged();
	}

	public int getReportCount() {
		return reports.size();
	}

    /**
     * Leaves the end marker out of the count once one exists; a loading marker still in the list
     * is counted.
     */
    public int getDataCount() {
        return reports.size() - (endSeparator == null ? 0 : 1);
    }

    /**
     * Returns null past the end, which getItemViewType then treats as a report row.
     */
    public AbstractReport getReport(int i) {
        if (i < reports.size()) {
            return reports.get(i);
        }
        else {
            return null;
        }
    }

    /**
     * Amount rows sit after all report rows, so position i maps to amounts index i minus the
     * report count; with 10 reports, position 12 reads amounts[2].
     */
    public Money getAmount(int i) {
		return amounts.get(i - getReportCount());
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getItemCount() {
        return getReportCount();
	}

	// view types: 1 - report, 2 - total amount, 3 - cashback, 4..8 - separator types
	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Separator holders receive the view type so one holder class serves every marker kind;
        // types 4 and 8 share a layout. An unlisted type returns null.
        RecyclerView.ViewHolder result = null;
		switch (i) {
		case 1:
            result = new ReportViewHolderPaginable(LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.report_item_paginable, viewGroup, false));
            break;
		case 2:
            result = new SummaryAmountViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.total_amount_item, viewGroup, false));
			break;
		case 3:
            result = new CashbackViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.cashback_item, viewGroup, false));
			break;
		case 4:
		case 8:
            result = new SeparatorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.separator_report_item, viewGroup, false), i);
			break;
		case 5:
            result = new SeparatorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.separator_report_item_end, viewGroup, false), i);
			break;
		case 6:
            result = new SeparatorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
					2130968935, viewGroup, false), i);
			break;
		case 7:
            result = new SeparatorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.separator_report_item_loading, viewGroup, false), i);
			break;
		default:
			break;
		}
        return result;
    }

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// Types 5 and 7 are not bound here, so those rows show only what their layout holds.
		switch (getItemViewType(i)) {
		case 1: {
            // Each bind sets a new click listener holding the report at this position, so a
            // recycled holder reports the item it now shows.
            if(viewHolder instanceof ReportViewHolderPaginable) {
                ((ReportViewHolderPaginable) viewHolder).bind(getReport(i));
                ((ReportViewHolderPaginable) viewHolder).setClickListener(new OnReportClickInternalListener(getReport(i)));
            }
            break;
        }
		case 2: {
            // The last two arguments tell the holder whether this amount equals the first or the
            // last entry of amounts.
            if(viewHolder instanceof SummaryAmountViewHolder) {
                ((SummaryAmountViewHolder) viewHolder).bind(getAmount(i), getAmount(i).equals(
                        amounts.get(0)), getAmount(i).equals(amounts.get(amounts.size() - 1)));
            }
            break;
        }
		case 3: {
            if (viewHolder instanceof CashbackViewHolder) ((CashbackViewHolder) viewHolder).bind(cashback);
			break;
		}
		case 4: {
            if(viewHolder instanceof SeparatorViewHolder) {
                // A title resource of 0 means none was set, so the string title is used instead;
                // createSeparator always sets a resource.
                if (((SeparatorReport) getReport(i)).getTitleResource() != 0)
                    ((SeparatorViewHolder) viewHolder).setTitle(((SeparatorReport) getReport(i)).getTitleResource());
                else
                    ((SeparatorViewHolder) viewHolder).bind(((SeparatorReport) getReport(i)).getTitle());
            }
			break;
		}
		case 6: {
            // The listener is read at bind time, so setExtraClickListener affects only rows bound
            // afterwards.
            if (viewHolder instanceof SeparatorViewHolder) ((SeparatorViewHolder) viewHolder).setOnExtraClickListener(getExtraClickListener());
			break;
		}
		case 8: {
            if(viewHolder instanceof SeparatorViewHolder) ((SeparatorViewHolder) viewHolder).bind(((SeparatorReport) getReport(i)).getDate());
            break;
		}
		}
	}

	@Override
	public int getItemViewType(int i) {
		AbstractReport report = getReport(i);
        // Any SeparatorReport reports its own type number; every other entry, and null past the
        // end, is a report row of type 1.
        if (report instanceof SeparatorReport) {
			return ((SeparatorReport) report).getType();
		}
		return 1;
	}

	public void clearReports() {
		reports.clear();
		notifyDataSetChanged();
	}


	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Holds the report from bind time but reads the outer listener at click time, so a listener
	 * set after binding still receives clicks; with none set, a click does nothing.
	 */
	private class OnReportClickInternalListener implements View.OnClickListener {

		private final AbstractReport report;

        public OnReportClickInternalListener(AbstractReport report) {
            this.report = report;
        }

		@Override
		public void onClick(View v) {
            if (null != reportClickListener ) reportClickListener.onReportClick(report);
        }
    }

    public boolean hasEndSeparator() {
        return endSeparator != null;
    }
    /**
     * Also drops both marker instances, so the next page gets fresh ones and, because the list is
     * empty, a leading day header again.
     */
    public void reset() {
        clearReports();
        endSeparator = null;
        loadingSeparator = null;
    }

    /**
     * Non-dated reports are never today or yesterday; both checks compare day numbers with the
     * current time.
     */
    private boolean isToday(AbstractReport report) {
        return (report instanceof DatedReport) && toDayNumber(((DatedReport) report).getPaymentDate().getTime()) - toDayNumber((new Date()).getTime()) == 0;
    }

    private boolean isYesterday(AbstractReport report) {
        return (report instanceof DatedReport) && toDayNumber((new Date()).getTime()) - toDayNumber(((DatedReport) report).getPaymentDate().getTime()) == 1;
    }

    /**
     * Shifts epoch millis by the zone offset before dividing by a day: 1,000,000,000 ms with a
     * three-hour offset gives 1,010,800,000 / 86,400,000 = day 11. The division is done on longs,
     * so the value is already whole before Math.floor.
     */
    public int toDayNumber(long time) {
        return (int) Math.floor((timeZoneOffset + time) / DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Type 4 header titled by a string resource, as used for the R.string.tod and R.string.yest
     * headers.
     */
    private AbstractReport createSeparator(int resource) {
        SeparatorReport temp = new SeparatorReport();
        temp.setType(4);
        temp.setTitleResource(resource);
        return temp;
    }

    /**
     * Type 8 header carrying the date that its holder binds.
     */
    private AbstractReport createDateSeparator(Date date) {
        SeparatorReport temp = new SeparatorReport();
        temp.setType(8);
        temp.setDate(date);
        return temp;
    }

	public int getSeparatorMode() {
		return separatorMode;
	}
	public void setSeparatorMode(int separatorMode) {
		this.separatorMode = separatorMode;
	}
    private View.OnClickListener extraClickListener;

    public View.OnClickListener getExtraClickListener() {
        return extraClickListener;
    }

    public void setExtraClickListener(final View.OnClickListener clickListener) {
        extraClickListener = clickListener;
    }

    /**
     * Created on first use with the context current at that moment.
     */
    private ImageSetter imageSetter;

    public ImageSetter getImageSetter() {
        if (imageSetter == null) {
            imageSetter = new ImageSetter(context);
        }
        return imageSetter;
    }


    /**
     * Sets the commission text only when both amounts share the same currency object and the
     * charged sum is larger. For 100 and 103 the text is the Money string of 3 in that currency;
     * equal or smaller sums leave the item unchanged.
     */
    private PaymentReport applyCommission(PaymentReport item) {
        Money a = item.getAmount();
        Money b = item.getAmountWithCommission();
        if (a.getCurrency() == b.getCurrency()) {
            if (b.getSum().compareTo(a.getSum()) > 0) {
                item.setAmountComission(String.valueOf(new Money(item.getAmount().getCurrency(),
                        item.getAmountWithCommission().getSum().subtract(item.getAmount().getSum()))));
            }
        }
        return item;
    }

    /**
     * Skips items that already carry an icon, so a report is only decorated once.
     */
    private void applyTypeIcon(PaymentReport item) {
        if (!item.hasTypeIcon()) applyTypeIcons(item, avatarSize);
    }

    /**
     * Incoming payments, except those from the getMoneyPrvId provider that carry a comment, show
     * the sender account's avatar. Outgoing payments to the getMoneyAccPrvId provider show the
     * payee account's avatar, and everything else gets a provider icon. Returns true in every
     * case.
     */
    private boolean applyTypeIcons(final PaymentReport item, final int size) {
        if ((item.getDestination() == PaymentReport.Destination.INCOMING) &&
                !(item.getProviderId() == context.getResources().getInteger(R.integer.getMoneyPrvId) && item.getComment() != null)) {
            applyIconDrawable(item, size, item.getFromProviderAccount(), R.drawable.payment_type_avatar_card_incoming);
        } else if ((item.getDestination() == PaymentReport.Destination.OUTGOING) &&
                (item.getProviderId() == context.getResources().getInteger(R.integer.getMoneyAccPrvId))) {
            applyIconDrawable(item, size, item.getProviderAccount(), R.drawable.payment_type_avatar_card_payout);
        } else {
            loadProviderIcon(item);
        }
        return true;
    }

    /**
     * Only found avatars are cached, so an account without one is looked up again next time and
     * gets the default resource meanwhile. Contact names are looked up from the item's second list
     * line but cached under the account, and only non-empty names replace the item's sender
     * account text.
     */
    private void applyIconDrawable(final PaymentReport item, final int size, final String account, final int defaultDrawableResource) {
        if (accountIcons.containsKey(account)) {
            item.setTypeIconDrawable(accountIcons.get(account));
        } else {
            Bitmap icon = Utils.getAvatarBitmap(account, context);
            if (icon != null) {
                item.setTypeIconDrawable(new RoundedAvatarDrawable(icon, size, size, true, context));
                accountIcons.put(account, item.getIconDrawable());
            } else {
                item.setTypeIconResource(defaultDrawableResource);
            }
        }
        if (accountNames.containsKey(account)) {
            item.setFromProviderAccount(accountNames.get(account));
        } else {
            String name = Utils.getContactName(item.getListSecondLine(context), context);
            if (name != null && !name.isEmpty()) {
                item.setFromProviderAccount(name);
                accountNames.put(account, name);
            }
        }
    }

    /**
     * Provider id 0 gets no resource lookup; other ids cache the resolved resource. The larger
     * logo request through loadAvatarDrawable follows in every case, passing this adapter for the
     * change notification.
     */
    private void loadProviderIcon(final PaymentReport item) {
        long providerId = item.getProviderId();
        if (providerIcons.containsKey(providerId)) {
            item.setTypeIconResource(providerIcons.get(providerId));
        } else {
            if (providerId != 0) {
                String iconUrl = Utils.getProviderIconUrl(context, item.getProviderId());
                int iconResource = Utils.getIconResource(iconUrl, context);
                providerIcons.put(providerId, iconResource);
                item.setTypeIconResource(iconResource);
            }
        }
        final ReportsAdapterPaginable adapter = this;
        Observable.fromCallable(new Callable<Object>() {

            @Override
            public Object call() throws Exception {
                loadAvatarDrawable(item, avatarSize, adapter);
                return null;
            }
        }).ˎ(AndroidSchedulers.mainThread()).ˋॱ().ॱˎ();
    }

    /**
     * The request combines the size from ImageSetter.roundUpToAllowedSize with the provider id,
     * and passes the default icon resource alongside. When the bitmap arrives it becomes a rounded
     * size-by-size drawable on the item. The row is then notified at the item's index as looked up
     * at that moment, so a row that moved since the request is still found.
     */
    private boolean loadAvatarDrawable(final PaymentReport item, final int size, final ReportsAdapterPaginable adapter) {
        OnBitmapLoadedCallback callback = new OnBitmapLoadedCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                RoundedAvatarDrawable drawable = new RoundedAvatarDrawable(bitmap, size, size, true, context);
                item.setTypeIconDrawable(drawable);
                adapter.notifyItemChanged(reports.indexOf(item));
            }
        };
        getImageSetter().loadBitmap("https://static.wallet.example/mobile/providers/logoBig/android_"
                + String.valueOf(ImageSetter.roundUpToAllowedSize(size)) + "_"
                + item.getProviderId() + ".png", R.drawable.payment_type_default_icon, callback);
        return true;
    }

    /**
     * Receives the bitmap delivered by ImageSetter.loadBitmap.
     */
    public interface OnBitmapLoadedCallback {
        void onBitmapLoaded(Bitmap result);
    }
}
