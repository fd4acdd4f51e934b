/*
 * Shows a shopping bill as a list of items with its date, its total in rubles and a shareable
 * link, and gets its data from a presenter that pushes view states into accept. onCreateView
 * builds the list and a promo block that holds the link text and the share button. It must run
 * before accept, because accept writes to those lateinit views. A state without an error refills
 * the adapter and rebinds both click handlers to the new bill's link. A state with an error goes
 * to the error resolver. Tapping the link copies it to the clipboard, the button opens the system
 * share chooser, and both report analytics events.
 */
package ru.mw.billsplit.list.view

import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.kit.ui.widget.PromoBlock.ExtendedPromoBlock
import com.valrilix.kit.ui.widget.button.brand.BrandButton
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText

import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Locale

import org.joda.time.format.ISODateTimeFormat

import ru.mw.R
import ru.mw.analytics.ShareChooseListener
import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.billsplit.dto.Bill
import ru.mw.billsplit.dto.BillItem
import ru.mw.billsplit.list.BillSplitterListPresenter
import ru.mw.billsplit.list.state.BillSplitterListViewState
import ru.mw.billsplit.list.di.BillSplitterListComponent
import ru.mw.billsplit.list.di.BillSplitterListComponentBinder
import ru.mw.billsplit.list.view.holders.BillSplitterItemHolder
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.utils.AppContextHolder
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.LayoutDelegate

class BillSplitterListFragment : QiwiPresenterControllerFragment<BillSplitterListComponent, BillSplitterListPresenter>(), BillSplitterListView {

    /**
     * Set in onCreateView and used only by vibrateFeedback, so the link handler depends on the
     * view having been created.
     */
    private lateinit var vibrator: Vibrator

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: AwesomeAdapter<BillItem>
    private lateinit var promoBlock: ExtendedPromoBlock
    private lateinit var link: BodyText
    private lateinit var shareButton: BrandButton

    private lateinit var billDate: BodyText
    private lateinit var billTotalSum: HeaderText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.bill_splitter_list_fragment, null)

        recyclerView = v.findViewById(R.id.replenishment_list_recycler)
        adapter = AwesomeAdapter()

        adapter.addLayoutDelegate(BillItem::class.java, BillItemFactory(), R.layout.billsplitter_list_item)
        recyclerView.setAdapter(adapter)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        billTotalSum = v.findViewById(R.id.bill_total_sum)
        billDate = v.findViewById(R.id.bill_date)

        promoBlock = v.findViewById(R.id.bill_splitter_promo_block)
        // The header is inflated on its own and handed to the promo block, so the link view
        // belongs to the block's content rather than to the fragment layout.
        val header = LayoutInflater.from(context).inflate(R.layout.bill_splitter_list_header_content, null)
        link = header.findViewById(R.id.bill_splitter_link)
        
        promoBlock.addContent(header)

        shareButton =  View.inflate(context, R.layout.bill_splitter_list_button, null) as BrandButton

        promoBlock.addButton(shareButton)

        // With all defaults this records an "Open"/"Page" event each time the view is created.
        trackEvent()
        // The !! throws if the fragment is not attached to a context.
        vibrator = (context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        return v
    }

    override fun onCreateNonConfigurationComponent(): BillSplitterListComponent =
            BillSplitterListComponentBinder(AuthenticatedApplication.from(context)).bind().getComponent()

    /**
     * On an error, the views keep the last values they were given, because nothing is cleared.
     */
    override fun accept(viewState: BillSplitterListViewState) {
        if (viewState.error == null) {
            adapter.setItems(viewState.bill?.items)
            billDate.setText(formatBillDate(viewState.bill))
            val currency = Currency.getInstance("RUB")
            billTotalSum.setText(Utils.formatCurrencyDefault(currency, viewState.bill?.totalSum))
            val bill = buildBillLink(viewState.bill?.id.toString())
            // Each state replaces the earlier listener, so sharing always uses the link built from
            // the latest state.
            shareButton.setOnClickListener	{
                trackEvent(metodName = "Click", itemName = "Button", objectName = "Поделиться")
                shareBillLink(bill)
            }
            link.setText(bill)
            link.setOnClickListener {
                vibrateFeedback()
                trackEvent(metodName = "Click", itemName = "Link", objectName = "Поделиться")
                val clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Ссылка", bill)
                clipboard.setPrimaryClip(clip)
                Utils.showToast(R.string.copy_to_clipboard, AppContextHolder.getContext())
            }
        } else {
            getErrorResolver().resolveThrowable(viewState.error)
        }
    }

    /**
     * Gives null instead of throwing on any parse failure, which lets formatBillDate fall through
     * to the second field. The parsed instant is formatted as day.month.year in the device's
     * default time zone, so the day shown can differ from the one written in the string when its
     * offset differs.
     */
    private fun parseIsoDate(dateStr: String): String? {
        return try {
            val dateTime = ISODateTimeFormat.dateTimeParser().parseDateTime(dateStr)
            SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(dateTime.toDate())
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Like parseIsoDate, but uses Joda's parser that requires a date and takes the time as
     * optional.
     */
    private fun parseFallbackDate(dateStr: String): String? {
        return try {
            val dateTime = ISODateTimeFormat.dateOptionalTimeParser().parseDateTime(dateStr)
            SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(dateTime.toDate())
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The id is appended straight after the resource text, with no separator.
     */
    private fun buildBillLink(billId: String) =  getString(R.string.bill_splitter_link) + billId

    private fun shareBillLink(bill: String) {
        with(Intent(Intent.ACTION_SEND)) {
            type = "text/*"
            // The shared text is the prefix resource, one space, then the link.
            putExtra(Intent.EXTRA_TEXT, "${getString(R.string.bill_splitter_link_prefix)} $bill")
            // On API 22 and above, the chooser gets an IntentSender, so ShareChooseListener
            // receives a broadcast tagged with the share source when a target is picked.
            // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0, so the
            // extra is always the current one.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                val broadcastIntent = Intent(context, ShareChooseListener::class.java)
                broadcastIntent.putExtra("share_source", "BILL_SPLIT_SHARE")
                val pendingIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntent.FLAG_CANCEL_CURRENT)
                startActivity(Intent.createChooser(this, null, pendingIntent.intentSender))
            } else {
                startActivity(Intent.createChooser(this, null))
            }
        }
    }

    private fun vibrateFeedback() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // A one-shot 50 ms pulse at default strength; older APIs call the plain duration
            // overload instead.
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(50)
        }
    }

    // Uses the first date field; falls back to the second when it is missing or can't be parsed
    private fun formatBillDate(bill: Bill?): String? {
        val raw = bill?.dateTime
        // The return inside let exits formatBillDate as soon as the first field parses, so the
        // fallback is never read in that case.
        raw?.let { parseIsoDate(it) }?.let { return it }
        val fb = bill?.date
        // Null when both fields are missing or unparsable, which leaves the date view with null
        // text.
        return fb?.let { parseFallbackDate(it) }
    }

    private fun trackEvent(category: String = "Список покупок", metodName: String = "Open", itemName: String = "Page", objectName: String? = null) =
            AnalyticsHolder.getTracker().trackWithContext(AppContextHolder.getContext(), AnalyticsItem(category, metodName, itemName, objectName, null))

    /**
     * Finishes the host activity; this does nothing if the fragment is detached.
     */
    override fun closeScreen() {
        activity?.finish()
    }

    /**
     * Tells the adapter to wrap each inflated item layout in a BillSplitterItemHolder.
     */
    private class BillItemFactory: LayoutDelegate.HolderBinder<BillItem> {
        override fun createHolder(itemView: View, root: ViewGroup): BillSplitterItemHolder = BillSplitterItemHolder(itemView, root)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds the component through a new binder for the same application, pairing with the
        // bind done in onCreateNonConfigurationComponent.
        BillSplitterListComponentBinder(AuthenticatedApplication.from(context)).unbind()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
