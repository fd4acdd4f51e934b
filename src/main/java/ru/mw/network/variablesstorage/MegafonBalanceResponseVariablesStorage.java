/*
 * Collects the two Megafon balances from a response and, in deleteStaleRows, replaces the stored
 * ones. addPhoneBalance and addPayBalance only buffer balances in memory, so nothing reaches the
 * table until deleteStaleRows runs. It first deletes every row of the account's balances table
 * whose type is either Megafon type, then inserts one row per buffered balance.
 */
package ru.mw.network.variablesstorage;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

import ru.mw.database.BalancesTable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.objects.Balance;
import ru.mw.qiwiwallet.networking.network.api.xml.MegafonBalanceRequest;

public class MegafonBalanceResponseVariablesStorage implements MegafonBalanceRequest.MegafonBalanceResponseVariables {

    private Account account;
    private Context context;
    private ArrayList<Balance> balances = new ArrayList<Balance>();

    public MegafonBalanceResponseVariablesStorage(Context context, Account account) {
        this.context = context;
        this.account = account;
    }

    @Override
    public void addPhoneBalance(Money2 amount) {
        Balance b = new Balance(amount, Balance.BalanceType.MEGAFON_PHONE);
        balances.add(b);
    }

    @Override
    public void addPayBalance(Money2 amount) {
        Balance b = new Balance(amount, Balance.BalanceType.MEGAFON_PAY);
        balances.add(b);
    }

    @Override
    public void deleteStaleRows() {
        // Types are matched by enum ordinal, so reordering the BalanceType constants would change
        // which stored rows this delete removes.
        context.getContentResolver().delete(
                BalancesTable.uriForAccount(account),
                "type IN (" + Balance.BalanceType.MEGAFON_PHONE.ordinal() + ", " + Balance.BalanceType.MEGAFON_PAY.ordinal() + ")", null);
        for (Balance b : balances) {
            ContentValues cv = new ContentValues();
            cv.put("currency", CurrencyUtils.getNumericCode(b.getCurrency()));
            cv.put("value", b.getSum().toPlainString());
            cv.put("account", account.name);
            // The type is written as its ordinal, the same form the delete clause above matches
            // on.
            cv.put("type", b.getType().ordinal());
            context.getContentResolver().insert(BalancesTable.uriForAccount(account), cv);
        }
    }
}
