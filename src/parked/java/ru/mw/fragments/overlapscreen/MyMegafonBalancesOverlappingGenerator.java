/*
 * Builds the view of an overlapping information screen that shows a primary balance, an optional
 * secondary balance and a leading figure from the difference in Megafon balance. The two balances
 * come from the constructor, while the difference is read from UserBalances each time createView
 * runs. The got-it button closes the screen passed in.
 */
package ru.mw.fragments.overlapscreen;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Currency;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.fragments.OverlappingInformationScreen;
import ru.mw.generic.QiwiApplication;
import ru.mw.moneyutils.Money;
import ru.mw.objects.Balance;
import ru.mw.objects.UserBalances;
import ru.mw.utils.Utils;

public class MyMegafonBalancesOverlappingGenerator implements OverlappingInformationScreen.InformationScreenGenerator {

    /**
     * Either balance may be null: a null primary leaves its text empty, and a null secondary hides
     * its field and the plus sign.
     */
    private final Balance primaryBalance;
    private final Balance secondaryBalance;

    public MyMegafonBalancesOverlappingGenerator(Balance primaryBalance, Balance secondaryBalance) {
        this.primaryBalance = primaryBalance;
        this.secondaryBalance = secondaryBalance;
    }

    @Override
    public View createView(Context context, final OverlappingInformationScreen screen) {
        // Inflated with no parent, so the layout root's layout parameters are not applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.overlapping_screen_megafon_balances, null, false);

        Money diffMegafonBalance = UserBalances.getInstance((QiwiApplication) screen.getActivity().getApplication()).getDiffMegafonBalance();
        // Stays empty when the difference or its sum is null, which hides the first-digit fields
        // below.
        String firstDigitStr = "";
        if(diffMegafonBalance != null && diffMegafonBalance.getSum() != null) {
            // A positive sum such as 150 is formatted with its own currency; a sum of zero or less
            // shows zero in the primary balance's currency, or in RUB when the primary balance or
            // its currency is missing.
            if(diffMegafonBalance.getSum().compareTo(BigDecimal.ZERO)> 0){
                firstDigitStr= Utils.formatMoney(diffMegafonBalance);
            }else if (primaryBalance != null && primaryBalance.getCurrency() != null){
                firstDigitStr= Utils.formatAmount(primaryBalance.getCurrency(), BigDecimal.ZERO);
            }else{
                firstDigitStr= Utils.formatAmount(Currency.getInstance("RUB"), BigDecimal.ZERO);
            }
        }
        ((TextView) view.findViewById(R.id.first_balance)).setText(primaryBalance != null ? Utils.formatBalance(primaryBalance) : "");
        if (secondaryBalance != null) {
            ((TextView) view.findViewById(R.id.second_balance)).setText(Utils.formatBalance(secondaryBalance));
        } else {
            view.findViewById(R.id.second_balance).setVisibility(View.GONE);
            view.findViewById(R.id.balancePlusSign).setVisibility(View.GONE);
        }

        // An empty figure hides both the figure and its equals sign, so no dangling sign is shown.
        if(!TextUtils.isEmpty(firstDigitStr)) {
            ((TextView) view.findViewById(R.id.first_digit)).setText(firstDigitStr);
        }else{
            view.findViewById(R.id.first_digit).setVisibility(View.GONE);
            view.findViewById(R.id.first_digit_equal).setVisibility(View.GONE);
        }

        // The click handler is passed through ListenerWrappers, and its own action is only to
        // close the screen.
        view.findViewById(R.id.btn_gotit).setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen.close();
            }
        }));

        return view;
    }
}
