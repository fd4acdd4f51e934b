/*
 * Reads one stored favourite, turns it into labelled rows for the view, and deletes it remotely
 * and then locally. loadFavourite reads the repository cursor's first row and copies each float,
 * integer or string column into rawFields as name and string value. It builds amount from the
 * amount and from_currency columns, then filters and relabels the columns into displayFields.
 * rawFields and displayFields are members reused across loads and cleared at the start of each new
 * row. amount must be set before buildDisplayFields, because addFieldPair reads it. favouriteId
 * must be set before loading or deleting.
 */
package ru.mw.sinaprender.deletedProvider;

import android.accounts.Account;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import jalremex.BasePresenter;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.database.FavouritesTable;
import ru.mw.favourites.api.FavouritesApiCreatorProd;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.repositories.favourites.FavouritesRepositories;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.rx.ResultTransformer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import app.marker2.RuntimeMarkerB;

@RuntimeMarkerB
public class DeletedProviderFormPresenter extends BasePresenter<DeletedProviderFormView> {
    /**
     * Built by DeletedProviderFormPresenterFactory with the application and the session that
     * getAccount reads.
     */
    @Inject
    DeletedProviderFormPresenter(AuthenticatedApplication application, AuthSession accountProvider) {
        this.application = application;
        this.accountProvider = accountProvider;
    }

    /**
     * rawFields holds (column name, value as text). displayFields holds (label, value) in the
     * order the view shows them.
     */
    private ArrayList<Pair<String, String>> rawFields = new ArrayList<>();
    private ArrayList<Pair<String, String>> displayFields = new ArrayList<>();

    /**
     * Formatted with toString for the amount row instead of the raw column text.
     */
    private Money2 amount;

    /**
     * Keys are the only columns shown, and values are their labels. The provider_name label is the
     * text that DeletedProviderAdapter checks to hide the copy button.
     */
    private final Map<String, String> fieldLabels = new LinkedHashMap<String, String>() {{
         put("provider_name", "Тип платежа");
         put("payment_account", "Аккаунт");
         put("amount", "Сумма");
         put("extras", "Дополнительная информация");
    }};

    private final AuthSession accountProvider;
    private final AuthenticatedApplication application;
    private long favouriteId;

    private void onDeleteSuccess(Void aVoid) {
        // Removes the local row whose favourite_id equals this id for the current account, then
        // notifies observers of the favourites URI. The id is a long, so the selection holds
        // digits only.
        application.getContentResolver().delete(FavouritesTable.getUriForAccount(getAccount()), "favourite_id = " + getFavouriteId(), null);
        application.getContentResolver().notifyChange(Uri.parse("content://ru.mw/favourites"), null, false);
        mView.hideProgress();
    }

    private void onDeleteError(Throwable throwable) {
        // The progress is hidden before the error is resolved.
        mView.hideProgress();
        mView.showError(throwable);
    }

    private void addFieldPair(int i) {
        // The provider name is inserted at index 0, so it leads whatever the column order. For
        // example, columns payment_account, amount, provider_name give rows provider, account,
        // amount. The amount row shows the formatted Money2, and other rows keep their raw text.
        if (rawFields.get(i).first.equals("provider_name")) {
            displayFields.add(0, new Pair<>(fieldLabels.get(rawFields.get(i).first), rawFields.get(i).second));
        } else if (rawFields.get(i).first.equals("amount")) {
            displayFields.add(new Pair<>(fieldLabels.get(rawFields.get(i).first), amount.toString()));
        } else {
            displayFields.add(new Pair<>(fieldLabels.get(rawFields.get(i).first), rawFields.get(i).second));
        }
    }

    // Each segment that follows one containing "name" is shown as additional information
    private void parseExtras(String extras) {
        // split takes a regex, so the pipe is escaped to split on a literal '|'.
        String[] arr = extras.split("\\|");
        boolean found = false;

        for (String s : arr) {
            if (found) {
                // This label is the same text as the extras label in fieldLabels. For "a|name|b|c"
                // only "b" is added. For "name|name2|c" both "name2" and "c" are added, because
                // "name2" both follows a match and sets found again.
                displayFields.add(new Pair<>("Дополнительная информация", s));
                found = false;
            }

            if (s.contains("name")) {
                found = true;
            }
        }
    }

    /**
     * Appends to the displayFields member, cleared with rawFields when a row is read, and returns that
     * same list.
     */
    private ArrayList<Pair<String, String>> buildDisplayFields(ArrayList<Pair<String, String>> rawFields) {
        for (int i = 0; i < rawFields.size(); i++) {
            // Columns missing from fieldLabels are skipped. Extras rows expand in place and keep
            // the column order, apart from the provider row that moves to the front.
            if (fieldLabels.keySet().contains(rawFields.get(i).first)) {
                if (rawFields.get(i).first.equals("extras")) {
                    String extras = rawFields.get(i).second;
                    parseExtras(extras);
                } else {
                    addFieldPair(i);
                }
            }
        }

        return displayFields;
    }

    void loadFavourite() {
        // Reads the favourite with the repository flags false and true, delivers the cursor on the
        // main thread and ties the subscription to the view. Errors are only logged, so the screen
        // shows no rows.
        addSubscription(FavouritesRepositories
                .getRepositoryWithFlags(AppHolder.getApplication(), getAccount(), false, true)
                .getFavouriteCursor(getFavouriteId())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(liftToViewDependant())
                .subscribe(new Subscriber<Cursor>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Utils.logThrowable(throwable);
                    }

                    @Override
                    public void onNext(Cursor cursor) {
                        // An empty cursor leaves the previous lists and view untouched, and the
                        // cursor is still closed below.
                        if (cursor.moveToFirst()) {
                            rawFields.clear();
                            displayFields.clear();
                            // NULL and BLOB columns fall to the default branch and are left out of
                            // rawFields. Integers are read with getInt.
                            for (int i = 0; i < cursor.getColumnCount(); i++) {
                                int type = cursor.getType(i);
                                switch (type) {
                                    case Cursor.FIELD_TYPE_FLOAT:
                                        rawFields.add(new Pair<>(cursor.getColumnName(i), String.valueOf(cursor.getFloat(i))));
                                        break;
                                    case Cursor.FIELD_TYPE_INTEGER:
                                        rawFields.add(new Pair<>(cursor.getColumnName(i), String.valueOf(cursor.getInt(i))));
                                        break;
                                    case Cursor.FIELD_TYPE_STRING:
                                        rawFields.add(new Pair<>(cursor.getColumnName(i), cursor.getString(i)));
                                        break;
                                    default:
                                        break;
                                }
                            }

                            String currencyString = cursor.getString(cursor.getColumnIndex("from_currency"));

                            // An empty or "0" from_currency is replaced with the numeric code
                            // "643" before parsing.
                            if(TextUtils.isEmpty(currencyString) || "0".equals(currencyString)) currencyString = "643";

                            if(TextUtils.isEmpty(currencyString) || "0".equals(currencyString)) currencyString = "643";

                            // A missing or null amount column becomes zero. Otherwise the text
                            // must be a valid decimal, or BigDecimal throws NumberFormatException.
                            BigDecimal amount = (cursor.getColumnIndex("amount") != -1 && cursor.getString(cursor.getColumnIndex("amount")) != null) ? new BigDecimal(cursor.getString(cursor.getColumnIndex("amount"))) : new BigDecimal("0");
                            // The currency string must parse as an int, and CurrencyUtils maps
                            // that numeric code to a currency.
                            DeletedProviderFormPresenter.this.amount = new Money2(CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(currencyString)), amount);

                            // The rows are sent before the title, which comes from the title
                            // column.
                            mView.showProviders(buildDisplayFields(rawFields));
                            mView.setTitle3(cursor.getString(cursor.getColumnIndex("title")));
                        }
                        // Closed after every delivered cursor, whether or not it had a row.
                        cursor.close();
                    }
                }));
    }


    void deleteFavourite() {
        // Progress is shown first, and onDeleteSuccess or onDeleteError hides it.
        mView.showProgress();
        // The account name is reduced to its digits for the API call, and the id is sent as a
        // decimal string. ResultTransformer is applied before the result reaches the handlers.
        new FavouritesApiCreatorProd().create().deleteFavourite(Utils.digitsOnly(getAccount().name),
                String.valueOf(getFavouriteId()))
                .compose(new ResultTransformer<>())
                .lift(liftToViewDependant())
                .subscribe(this::onDeleteSuccess, this::onDeleteError);
    }


    long getFavouriteId() {
        return favouriteId;
    }

    /**
     * Called by the fragment from its stored argument before loadFavourite.
     */
    void setFavouriteId(long favouriteId) {
        this.favouriteId = favouriteId;
    }


    /**
     * The account the session currently reports. It scopes both the local repository query and the
     * API call.
     */
    public Account getAccount() {
        return accountProvider.getAccount();
    }
}
