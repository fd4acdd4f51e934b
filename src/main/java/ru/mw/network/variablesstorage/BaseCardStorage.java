/*
 * Keeps connected bank cards reported through addCard in a per-account content provider table, and
 * collects their balances in memory. Each addCard call maps the card network and bank enums to
 * integer columns and records the balance when a provider id was given. When saving is enabled, it
 * also updates or inserts the row and remembers its id. A later deleteUnlisted call removes the
 * stored rows whose ids were not remembered, so the table ends up matching the cards added since
 * this object was created.
 */
package ru.mw.network.variablesstorage;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import ru.mw.database.ConnectedCardsTable;
import ru.mw.qiwiwallet.networking.network.api.xml.GetCardsListRequest.AccountBankType;
import ru.mw.qiwiwallet.networking.network.api.xml.GetCardsListRequest.CardNetwork;
import ru.mw.qiwiwallet.networking.network.api.xml.GetCardsListRequest.CardsListData;
import ru.mw.qiwiwallet.networking.network.api.xml.GetCardsListRequest.CardsListView;

public class BaseCardStorage implements CardsListView, CardsListData {

    private Context context;
    private Long providerId;
    private Account account;
    private boolean saveEnabled;

    /**
     * Ids written to the table by addCard in this instance, in call order; deleteUnlisted keeps
     * only these rows.
     */
    private ArrayList<Long> savedIds = new ArrayList<>();

    /**
     * Balance per card id, filled only when providerId is non-null; getAmounts hands out this map
     * itself.
     */
    private HashMap<Long, BigDecimal> amounts = new HashMap<>();

    public BaseCardStorage(Long providerId, boolean saveEnabled, Account account, Context context) {
        this.providerId = providerId;
        this.saveEnabled = saveEnabled;
        this.account = account;
        this.context = context;
    }

    @Override
    public void addCard(Long id, String alias, String mask, String name, CardNetwork cardScheme,
                        AccountBankType processingSystem, BigDecimal balance) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("alias", alias);
        values.put("mask", mask);
        values.put("name", name);
        // VISA maps to 1 and MASTERCARD to 2, and any other network leaves card_type out of the
        // values. A null cardScheme or processingSystem throws NullPointerException at its switch.
        switch (cardScheme) {
            case VISA:
                values.put("card_type", 1);
                break;
            case MASTERCARD:
                values.put("card_type", 2);
                break;
        }
        // RAIFFEISEN maps to 1 and ALFABANK to 2, the reverse of the order the cases are listed
        // in; a value matching no case puts no bank_type.
        switch (processingSystem) {
            case ALFABANK:
                values.put("bank_type", 2);
                break;
            case RAIFFEISEN:
                values.put("bank_type", 1);
                break;
            case UNDEFINED:
                values.put("bank_type", 0);
                break;
            default:
                break;
        }
        if (providerId != null) {
            amounts.put(id, balance);
        }

        if (saveEnabled) {
            // Checks whether a row with this id already exists, so the same card is updated rather
            // than inserted a second time.
            Cursor checkCursor =
                    context.getContentResolver().query(ConnectedCardsTable.getUriForAccount(account), null, // projection
                            "_id = " + id, // selection
                            null, // selection args
                            null
                            );
            boolean checked = checkCursor.moveToFirst();
            checkCursor.close();
            if (checked) {
                context.getContentResolver().update(ConnectedCardsTable.getUriForAccount(account), values,
                        "_id = " + id, null);
                // The id is remembered after an update, but after an insert only when the resolver
                // returns a non-null URI, so deleteUnlisted never keeps an id whose insert failed.
                savedIds.add(id);
            } else if (context.getContentResolver().insert(ConnectedCardsTable.getUriForAccount(account), values)
                    != null) {
                savedIds.add(id);
            }
        }
    }

    @Override
    public void deleteUnlisted() {
        if (saveEnabled) {
            // Builds a comma list of remembered ids; for example, ids 5 and 9 give "5, 9" and the
            // selection "_id NOT IN (5, 9)".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < savedIds.size(); i++) {
                builder.append(savedIds.get(i));
                if (i < savedIds.size() - 1) {
                    builder.append(", ");
                }
            }
            // With no remembered ids the selection is null, so the delete is not narrowed by id at
            // all.
            int deleted = context.getContentResolver().delete(ConnectedCardsTable.getUriForAccount(account),
                    savedIds.size() != 0 ? "_id NOT IN (" + builder.toString() + ")"
                            : null, null
                    );
            // Observers of the account URI are notified only when at least one row was removed.
            if (deleted > 0) {
                context.getContentResolver().notifyChange(ConnectedCardsTable.getUriForAccount(account),
                        null, false
                        );
            }
        }
    }

    /**
     * Reports the save flag as the full-format option of the request.
     */
    @Override
    public Boolean isForceFullFormat() {
        return saveEnabled;
    }

    public HashMap<Long, BigDecimal> getAmounts() {
        return amounts;
    }

    @Override
    public Long getProviderId() {
        return providerId;
    }

}
