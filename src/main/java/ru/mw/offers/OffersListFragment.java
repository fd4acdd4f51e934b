/*
 * Dialog fragment listing two fixed offers whose HTML texts come from string resources.
 * onCreateDialog turns each string into a Spannable, wraps it in an OfferItem and feeds the items
 * to an AwesomeAdapter. The adapter builds an OfferViewHolder for each item through
 * createViewHolder. The RecyclerView goes into an AlertDialog whose single button dismisses the
 * fragment, and OfferViewHolder makes the links inside each text tappable.
 */
package ru.mw.offers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.mw.R;
import ru.mw.analytics.custom.QCADialogFragment;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.AwesomeAdapter;
import ru.mw.utils.ui.adapters.ViewHolder;

public class OffersListFragment extends QCADialogFragment{
    public static String dialogTag = "OFFERS_DIALOG";

    private AwesomeAdapter<OfferItem> adapter;

    private RecyclerView recyclerView;

    public static OffersListFragment newInstance() {
        OffersListFragment fragment = new OffersListFragment();
        // Retaining the instance keeps this fragment object across configuration changes, so the
        // same fragment rebuilds the dialog.
        fragment.setRetainInstance(true);
        fragment.setShowsDialog(true);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The two-argument Html.fromHtml exists only from API 24 (N) on; older devices must use
        // the one-argument form, so this flag picks the call for each text.
        boolean needBackpaceFix = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        ArrayList<OfferItem> offerItems = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View resultView = LayoutInflater.from(getContext()).inflate(R.layout
                .simple_alert_list_recycler, null, false);
        adapter = new AwesomeAdapter<>();
        // Registers OfferItem with its layout, so every OfferItem in the adapter is bound through
        // OfferViewHolder.
        adapter.addLayoutDelegate(OfferItem.class, this::createViewHolder, R.layout.offer_list_item);
        offerItems.add(new OfferItem(
                "link1",
                "link1",
                "",
                Spannable.Factory.getInstance().newSpannable(needBackpaceFix ? Html.fromHtml(getString(R.string.offer_virtual_card_with_balance), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(getString(R.string.offer_virtual_card_with_balance)))
        ));
        offerItems.add(new OfferItem(
                "link2",
                "link2",
                "",
                Spannable.Factory.getInstance().newSpannable(needBackpaceFix ? Html.fromHtml(getString(R.string.offer_payment_card_qiwi), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml((getString(R.string.offer_payment_card_qiwi))))
        ));
        adapter.replaceItems(offerItems);
        // Only the RecyclerView found in the inflated layout is given to the dialog as its
        // content.
        recyclerView = (RecyclerView) resultView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        builder.setTitle(getResources().getString(R.string.offers));
        builder.setView(recyclerView);
        builder.setPositiveButton(R.string.dialogDismissButton, this::onPositiveClick);
        return builder.create();
    }

    private ViewHolder createViewHolder(View v, ViewGroup p) {
        return new OfferViewHolder(v, p);
    }

    private void onPositiveClick(DialogInterface di, int i) {
        dismiss();
    }

    /**
     * Form field carrying the offer's rich text; link is parsed from the third constructor
     * argument, the same value FormField receives as its validation pattern.
     */
    class OfferItem extends FormField {
        Spannable text4;
        Uri link;

        public OfferItem(String name, String label, String validateRegEx, Spannable text) {
            super(name, label, validateRegEx);
            text4 = text;
            link = Uri.parse(validateRegEx);
        }

        @Override
        protected FormField createCopy() {
            return null;
        }
    }

    class OfferViewHolder extends ViewHolder<OfferItem> {

        TextView titleView;

        public OfferViewHolder(View pViewItem, ViewGroup pParent) {
            super(pViewItem, pParent);
            titleView = (TextView) pViewItem.findViewById(android.R.id.text1);
        }

        @Override protected void performBind(OfferItem pItem) {
            super.performBind(pItem);
            // Texts go through Utils.replaceUrlSpans before display; LinkMovementMethod then
            // routes taps to the clickable spans, and the transparent highlight hides the colored
            // background a tapped link would otherwise get.
            Spannable replacedSpannable = Utils.replaceUrlSpans(pItem.text4);
            titleView.setText(replacedSpannable);
            titleView.setMovementMethod(LinkMovementMethod.getInstance());
            titleView.setLinksClickable(false);
            titleView.setHighlightColor(Color.TRANSPARENT);
        }
    }
}
