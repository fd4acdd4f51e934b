/*
 * Builds a fixed list of card-detail items in a set order, and provides a holder that renders any
 * Diffable as the simple name of its runtime class. buildItems returns a new list on each call, so
 * a caller may change it freely. DumbViewHolder expects a view inflated from its own getLayoutRes,
 * since it looks up android.R.id.text1 in that view.
 */
package ru.mw.cards.detail.view.deleteme;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;

import ru.mw.cards.detail.presenter.item.CardItem;
import ru.mw.cards.list.presenter.item.CardBalanceItem;
import ru.mw.cards.list.presenter.item.SeparatorItem;
import ru.mw.cards.list.presenter.item.SpacerSmallItem;
import ru.mw.cards.list.presenter.item.StringValueItem;
import ru.mw.history.api.Money2;
import ru.mw.history.model.action.ViewActions.RepeatViewAction;
import ru.mw.utils.ui.adapters.Diffable;
import ru.mw.utils.ui.adapters.ViewHolder;

public class CardDetailMocks {

    /**
     * Items appear in list order: separators of height H16 frame the card and the action, and
     * small spacers divide the text rows. A RepeatViewAction sits in the list as a plain Diffable,
     * and the balance row gets the Money2 built just below.
     */
    public static ArrayList<Diffable> buildItems() {
        ArrayList<Diffable> list = new ArrayList<>();


        Money2 fixedMoney = new Money2();
        fixedMoney.setAmount(new BigDecimal(1488));
        fixedMoney.setCurrency(643);

        SeparatorItem.SeparatorHeight h16 = SeparatorItem.SeparatorHeight.H16;
        list.add(new SeparatorItem(h16));
        list.add(new CardItem());
        list.add(new SeparatorItem(h16));
        list.add(new CardBalanceItem("Единый баланс с кошельком", fixedMoney,
                CardBalanceItem.BalanceStatus.BALANCE_LOADED_SUCCESSFUL, "SENDED", "qvp-premium"));
        list.add(new SpacerSmallItem());
        list.add(new StringValueItem("Лимиты на снятие и пополнение"));
        list.add(new SeparatorItem(h16));
        list.add(new RepeatViewAction());
        list.add(new SeparatorItem(h16));
        list.add(new SpacerSmallItem());
        list.add(new StringValueItem("Тариф"));

        list.add(new SpacerSmallItem());

        list.add(new StringValueItem("Реквизиты"));
        list.add(new SpacerSmallItem());

        return list;
    }





    public static class DumbViewHolder extends ViewHolder<Diffable> {

        private TextView textView;

        public DumbViewHolder(View itemView, ViewGroup parent) {
            super(itemView, parent);
            textView = (TextView) itemView.findViewById(android.R.id.text1);
        }

        @Override
        protected void performBind(Diffable item) {
            super.performBind(item);
            // The class name is the only text shown, so each item type can be told apart without a
            // holder of its own.
            textView.setText(item.getClass().getSimpleName());
        }

        /**
         * This layout supplies the android.R.id.text1 view that the constructor casts to a
         * TextView.
         */
        public static int getLayoutRes() {
            return android.R.layout.simple_list_item_1;
        }
    }
}
