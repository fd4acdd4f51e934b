package ru.mw.payment.fragments;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.valrilix.featuretoggle.FeatureManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ru.mw.authentication.AccountLoader;
import ru.mw.balancesV2.storage.BalancesPresenter;
import ru.mw.bill.service.BillsActor;
import ru.mw.favourites.api.FavouritesApiCreatorProd;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.favourites.model.FavouritePaymentRequest;
import ru.mw.generic.QiwiFragment;
import ru.mw.payment.Fieldset;
import ru.mw.payment.storage.TxnIdStore;
import ru.mw.postpay.model.EvamBanner.PostPayBannerEvamModel;
import ru.mw.postpay.storage.PostpayPaymentStorage;
import ru.mw.repositories.favourites.FavouritesRepositories;
import ru.mw.utils.Utils;

/**
 * Base of the legacy provider forms (ru.mw.payment.fragments.*): a QiwiFragment that is also the
 * Fieldset its fields are built against. Written from what its users need: PaymentActivity (the
 * back-press flags, fillArgumentsFromCursor), the favourites delegates (the edit flags), the
 * card-ordering delegate (isSavePending), RefElement (refreshFields), PostPayDeeplinkResolver (the
 * favourite update), Utils (DateSource), ExitConfirmScreen (isPaymentScreen), PaymentComponent and
 * PaymentFragment_MembersInjector (the seven injected fields).
 */
public abstract class DefaultPaymentFragment extends QiwiFragment implements Fieldset {

    /** Key of the "values" bundle entry that can narrow whether the form may become a favourite. */
    public static final String CAN_BE_FAVOURITE_KEY = "can_be_favourite";

    /** Account type of the wallet's accounts. */
    private static final String ACCOUNT_TYPE = "ru.mw.account";

    /** Set while the shown fragment handles the back press itself (PaymentActivity posts on_back). */
    public static boolean backPressHandledByFragment = false;

    /** Set while the form handles the back press itself (PaymentActivity posts on_back_press). */
    public static boolean backPressHandledByForm = false;

    /** Set while a card-ordering save is pending. */
    public static boolean isSavePending = false;

    /** Set while a favourite is edited; static, so it outlives the delegate that set it. */
    public static boolean isEditing = false;

    /** Set while a favourite is being created or edited from the favourites screen. */
    public static boolean isEditingFavourite = false;

    /** Set while the Megafon identification's exit confirmation belongs to a payment screen. */
    public static boolean isPaymentScreen = false;

    PostpayPaymentStorage mPaymentStorage;
    PostPayBannerEvamModel mBannerEvamModel;
    BalancesPresenter mBalanceStorage;
    BillsActor mBillStorage;
    AccountLoader mAccountLoader;
    FeatureManager featureManager;
    TxnIdStore txnIdGenerator;

    /**
     * Something that carries a date string; Utils.getFormattedDate prints it as "dd MMMM".
     */
    public interface DateSource {
        String getDate();
    }

    /**
     * Copies every column of the provider's row as a string into the fragment's arguments, under its
     * column name. The cursor must already be on a row.
     */
    public void fillArgumentsFromCursor(Cursor cursor, Bundle arguments) {
        int count = cursor.getColumnCount();
        for (int i = 0; i < count; i++) {
            arguments.putString(cursor.getColumnName(i), cursor.getString(i));
        }
    }

    /**
     * Re-reads every field's state after a field set changed its underlying fields.
     */
    public void refreshFields() {
        refresh();
    }

    /**
     * Sends the favourite (title, comment, sum and schedule) to the favourites service under its id,
     * for the person of accountName. The request runs on the io scheduler and the result comes back
     * on the main thread.
     */
    public static Observable<FavouritePayment> updateFavouritePayment(FavouritePayment payment, String favouriteId,
                                                                     FragmentManager fragmentManager, String accountName) {
        return new FavouritesApiCreatorProd().create(null)
                .updateFavourite(Utils.digitsOnly(accountName), favouriteId, new FavouritePaymentRequest(payment))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Stores the updated favourite in the account's local favourites, so lists read from there show
     * it at once.
     */
    public static void onFavouritePaymentUpdated(FavouritePayment payment, Context context, String accountName) {
        Account account = new Account(accountName, ACCOUNT_TYPE);
        FavouritesRepositories.getRepositoryIgnoringApi(context, account, false)
                .saveFavourite(payment)
                .subscribeOn(Schedulers.io())
                .subscribe(saved -> { }, Utils::logThrowable);
    }
}
