/*
 * Holder for a balance card with a title, a primary balance and a secondary balance, plus
 * clickable details and icon views. The child views are looked up once in the constructor. bind
 * hides both balance rows and then shows each row only when its Balance is non-null, so a reused
 * holder never keeps a row from an earlier bind.
 */
package ru.mw.fragments.mymegafon.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.objects.Balance;
import ru.mw.utils.Utils;

public class BalanceInfoViewHolder extends RecyclerView.ViewHolder{
    TextView titleView;
    TextView balanceView;
    TextView secondBalanceView;
    ImageView iconView;
    View detailsView;

    public BalanceInfoViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView)itemView.findViewById(R.id.title);
        balanceView = (TextView)itemView.findViewById(R.id.balance);
        secondBalanceView = (TextView)itemView.findViewById(R.id.second_balance);
        detailsView = itemView.findViewById(R.id.etTariffDetails);
        iconView = (ImageView)itemView.findViewById(R.id.icon);
    }

    public void setDetailsClickListener(View.OnClickListener listener) {
        // detailsView must exist in the layout, or this call has no view to attach to.
        detailsView.setOnClickListener( ListenerWrappers.wrapOnClickListener(listener));
    }

    public void setIconClickListener(View.OnClickListener listener) {
        iconView.setOnClickListener(ListenerWrappers.wrapOnClickListener(listener));
    }

    public void bind(String title, Balance mainBalance, Balance secondaryBalance) {
        titleView.setText(title);
        // Both rows are hidden first, so bind fully decides their visibility on every call.
        itemView.findViewById(R.id.aciSecondaryBalanceRoot).setVisibility(View.GONE);
        itemView.findViewById(R.id.aciPrimaryBalanceRoot).setVisibility(View.GONE);
        // A null balance leaves its row hidden and its text as it was.
        if ( mainBalance != null ) {
            balanceView.setText(Utils.formatMoneyDefault(mainBalance));
            itemView.findViewById(R.id.aciPrimaryBalanceRoot).setVisibility(View.VISIBLE);
        }
        if ( secondaryBalance != null ) {
            // Formatted with Utils.formatMoneyDefault, like the primary balance.
            secondBalanceView.setText(Utils.formatMoneyDefault(secondaryBalance));
            itemView.findViewById(R.id.aciSecondaryBalanceRoot).setVisibility(View.VISIBLE);
        }
    }
}
