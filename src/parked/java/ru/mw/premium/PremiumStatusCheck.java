/*
 * Caches a user's premium status as five key/value rows in the preferences content provider and
 * reads it back as a PremiumPackageModel. loadStatus rebuilds the model from those rows, while
 * loadVipStatus fetches the status over the network with a GetVipStatusRequest, stamps a refresh
 * moment and writes it through saveToPreferences before emitting it. save is a public route to the
 * same writer, and clearStatus deletes all five keys. The premium_user_status row acts as the
 * marker: hasStoredStatus checks only that key, and both reading the cache and choosing insert
 * versus update depend on it.
 */
package ru.mw.premium;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.concurrent.Callable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import ru.mw.database.PreferencesTable;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.GetVipStatusRequestResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.GetVipStatusRequest;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class PremiumStatusCheck
{
	public Observable<PremiumPackageModel> loadStatus(final Context context)
	{
		return Observable.fromCallable( new Callable<PremiumPackageModel>()
		{
			@Override
			public PremiumPackageModel call() throws Exception
			{
				// Stays null when no premium_user_status row exists, so the callable returns null
				// instead of a model with defaults.
				PremiumPackageModel packageModel = null;

				if ( hasStoredStatus( context ) )
				{
					packageModel = new PremiumPackageModel();

					// Fetches all five premium keys in one query; no sort order is requested, so
					// the switch below matches each row by its key text rather than by position.
					Cursor cursor = context.getContentResolver().query(PreferencesTable.getBaseUri(),
							new String[]{ "key", "value" },
							"key = 'premium_user_status' OR key = 'premium_exp_date' OR key = 'premium_has_vip_card' OR key = 'premium_update_exp' OR key = 'premium_renew_enabled'", null, null);

					while (cursor.moveToNext())
					{
						switch (cursor.getString(0))
						{
							case "premium_user_status":
							{
								// Boolean.valueOf ignores case: "true" or "TRUE" gives true, while
								// any other text, including null, gives false.
								packageModel.setPremium( Boolean.valueOf( cursor.getString( cursor.getColumnIndex( "value" ) ) ) );
								break;
							}
							case "premium_exp_date":
							{
								packageModel.setExpDate( cursor.getString( cursor.getColumnIndex( "value" ) ) );
								break;
							}
							case "premium_has_vip_card":
							{
								packageModel.setHasVipCard( Boolean.valueOf( cursor.getString( cursor.getColumnIndex( "value" ) ) ) );
								break;
							}
							case "premium_update_exp":
							{
								// Long.valueOf throws NumberFormatException on text that is not a
								// decimal long; inside fromCallable that reaches the subscriber as
								// onError.
								packageModel.setUpdateExp( Long.valueOf( cursor.getString( cursor.getColumnIndex( "value" ) ) ) );
								break;
							}
                            case "premium_renew_enabled":
                            {
                                packageModel.setRenewEnabled(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("value"))));
                                break;
                            }
						}
					}
					cursor.close();
				}

				return packageModel;
			}
		} );
	}

	public Observable<PremiumPackageModel> loadVipStatus(final Account account, final Context context)
	{
		// defer postpones the network request until subscription, and each new subscriber triggers
		// its own request.
		Observable<PremiumPackageModel> getVipStatusNetworkObservable = Observable.defer( new Func0<Observable<PremiumPackageModel>>()
		{
			@Override
			public Observable<PremiumPackageModel> call()
			{
				XmlNetworkExecutor networkExecutor = new XmlNetworkExecutor( account, context );
				networkExecutor
						.initialize( new GetVipStatusRequest(), null, new GetVipStatusRequestResponseVariablesStorage() ).execute( context );
				// On a failed request the error is emitted through the observable, so the doOnNext
				// below never runs and the cached rows are left unchanged.
				if ( networkExecutor.getError() != null )
				{
					return Observable.error( networkExecutor.getError() );
				} else
				{
					PremiumPackageModel premiumPackageModel = new PremiumPackageModel();
					premiumPackageModel.setExpDate( ((GetVipStatusRequestResponseVariablesStorage) networkExecutor.getRequest().getResponseData()).getStatusText() );
					premiumPackageModel.setHasVipCard(((GetVipStatusRequestResponseVariablesStorage) networkExecutor.getRequest().getResponseData()).isActive());
					premiumPackageModel.setPremium(((GetVipStatusRequestResponseVariablesStorage) networkExecutor.getRequest().getResponseData()).isVip());
                    premiumPackageModel.setRenewEnabled(((GetVipStatusRequestResponseVariablesStorage) networkExecutor.getRequest().getResponseData()).isLimited());

					return Observable.just( premiumPackageModel );
				}
			}
		} );

		// doOnNext runs before the item reaches downstream, so by the time a subscriber sees the
		// model its updateExp is set and all five rows have been written.
		return getVipStatusNetworkObservable.doOnNext( new Action1<PremiumPackageModel>()
		{
			@Override
			public void call( PremiumPackageModel premiumPackageModel )
			{
				// moment after which the cached status should be refreshed
				premiumPackageModel.setUpdateExp( DateTime.now( DateTimeZone.getDefault() ).ˎ( 2 ).getMillis() );

				saveToPreferences( premiumPackageModel, context );
			}
		} );
	}


	public void save( PremiumPackageModel packageModel, final Context context )
	{
		saveToPreferences( packageModel, context );
	}
	final void saveToPreferences( PremiumPackageModel packageModel, final Context context )
	{
		// A null model writes nothing.
		if ( packageModel != null )
		{
			// Each key becomes one ContentValues row with account fixed to "ALL"; values are
			// stored as strings, e.g. a premium flag of true is saved as "true", which loadStatus
			// turns back with Boolean.valueOf.
			ContentValues cv = new ContentValues();
			cv.put( "key", "premium_user_status" );
			cv.put( "account", "ALL" );
			cv.put( "value", String.valueOf( packageModel.isPremium() ) );

            ContentValues expCv = new ContentValues();
            expCv.put( "key", "premium_exp_date" );
            expCv.put("account", "ALL");
            expCv.put("value", packageModel.getExpDate());

            ContentValues vipCardCv = new ContentValues();
            vipCardCv.put("key", "premium_has_vip_card");
            vipCardCv.put("account", "ALL");
            vipCardCv.put("value", String.valueOf(packageModel.hasVipCard()));

            ContentValues vipUpdateExptCv = new ContentValues();
            vipUpdateExptCv.put("key", "premium_update_exp");
            vipUpdateExptCv.put("account", "ALL");
            vipUpdateExptCv.put("value", String.valueOf(packageModel.getUpdateExp()));

            ContentValues premiumenabledCv = new ContentValues();
            premiumenabledCv.put("key", "premium_renew_enabled");
            premiumenabledCv.put("account", "ALL");
            premiumenabledCv.put("value", String.valueOf(packageModel.isRenewEnabled()));

			// Presence of the premium_user_status row alone decides insert versus update for all
			// five keys; update only changes rows that already exist.
			if ( !hasStoredStatus( context ) )
			{
				context.getContentResolver().insert(PreferencesTable.getBaseUri(), cv);
				context.getContentResolver().insert(PreferencesTable.getBaseUri(), expCv);
                context.getContentResolver().insert(PreferencesTable.getBaseUri(), vipCardCv);
                context.getContentResolver().insert(PreferencesTable.getBaseUri(), vipUpdateExptCv);
                context.getContentResolver().insert(PreferencesTable.getBaseUri(), premiumenabledCv);
			}
			else
			{
				context.getContentResolver().update( PreferencesTable.getBaseUri(), cv, "key = 'premium_user_status'", null );
				context.getContentResolver().update( PreferencesTable.getBaseUri(), expCv, "key = 'premium_exp_date'", null );
                context.getContentResolver().update( PreferencesTable.getBaseUri(), vipCardCv, "key = 'premium_has_vip_card'", null );
                context.getContentResolver().update( PreferencesTable.getBaseUri(), vipUpdateExptCv, "key = 'premium_update_exp'", null );
                context.getContentResolver().update( PreferencesTable.getBaseUri(), premiumenabledCv, "key = 'premium_renew_enabled'", null );
			}
		}
	}

	final boolean hasStoredStatus( final Context context )
	{
		// Returns true when at least one row carries the premium_user_status key; the cursor is
		// closed on both branches.
		Cursor cursor = context.getContentResolver().query(PreferencesTable.getBaseUri(),
				new String[] { "value" }, "key = 'premium_user_status'", null, null);
		if ( cursor.getCount() == 0 )
		{
			cursor.close();
			return false;
		}
		else
		{
			cursor.close();
			return true;
		}
	}

	/**
	 * Static so it can be called without an instance; each delete removes every row with that key,
	 * whatever its account value.
	 */
	public static void clearStatus( final Context context )
	{
		context.getContentResolver().delete(PreferencesTable.getBaseUri(), "key = 'premium_user_status'", null);
		context.getContentResolver().delete(PreferencesTable.getBaseUri(), "key = 'premium_exp_date'", null);
        context.getContentResolver().delete(PreferencesTable.getBaseUri(), "key = 'premium_has_vip_card'", null);
        context.getContentResolver().delete(PreferencesTable.getBaseUri(), "key = 'premium_update_exp'", null);
        context.getContentResolver().delete(PreferencesTable.getBaseUri(), "key = 'premium_renew_enabled'", null);
	}
}
