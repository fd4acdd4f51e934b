/*
 * Binds one cashback list row: the constructor looks up the amount text, details view and icon in
 * the row layout once, and later calls fill the amount and attach click handlers to those cached
 * views.
 */
package ru.mw.fragments.mymegafon.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.moneyutils.Money;
import ru.mw.utils.Utils;

public class CashbackViewHolder extends RecyclerView.ViewHolder
{

    TextView amountText;
    View detailsView;
    ImageView iconView;

    public CashbackViewHolder(final View itemView)
    {
        super(itemView);

        amountText = (TextView) itemView.findViewById(R.id.cashback_amount);
        detailsView = itemView.findViewById(R.id.detailsText);
        iconView = (ImageView) itemView.findViewById(R.id.ico);
    }

    /**
     * Shows the amount as text formatted by Utils.formatMoney; each call replaces the previous
     * text.
     */
    public void setAmount(Money money)
    {
        amountText.setText(Utils.formatMoney(money));
    }

    public void setIconClickListener(View.OnClickListener listener)
    {
        // The listener is wrapped by ListenerWrappers before it is set, and it replaces any earlier listener on
        // the icon.
        iconView.setOnClickListener(ListenerWrappers.wrapOnClickListener(listener));
    }

    /**
     * As with the icon, the handler is wrapped before it is set and replaces any earlier one on
     * the details view.
     */
    public void setDetailsClickListener(View.OnClickListener listener)
    {
        detailsView.setOnClickListener(ListenerWrappers.wrapOnClickListener(listener));
    }
}
