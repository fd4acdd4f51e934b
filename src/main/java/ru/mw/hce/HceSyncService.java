/*
 * Runs a sync when created and stops itself afterwards. onCreate subscribes to the account stream,
 * and for each emitted account syncAccount checks that the account and an HCE configuration exist.
 * It then starts HCE.sync and keeps its subscription on the service. Success, error or a missing
 * prerequisite each call stopSelf, and onDestroy cancels the stored sync if it is still running.
 */
package ru.mw.hce;

import android.accounts.Account;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import accounts2.AccountLoaderHolder;
import common.HceSettings;

import ru.mw.utils.Utils;

import rx.Subscription;

public class HceSyncService extends Service
{

	Subscription subscription;

	@Override
	public IBinder onBind(Intent intent)
	{
		// Binding is not supported; the service is only started.
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		
		AccountLoaderHolder.getAccountLoader().observeAccounts().subscribe(account -> syncAccount(this, account), Utils::logException);
	}

	/**
	 *  см. методы onSyncComplete onSyncError
	 *  в любом случае сервис завершает работу
	 */
	public static void syncAccount(HceSyncService service, Account account)
	{
		if (account == null || HceSettings.getInstance() == null || HceSettings.getInstance().getConfiguration() == null)
		{
			service.stopSelf();
			return;
		}

		// Storing the subscription lets onDestroy cancel a sync still in flight when the service
		// goes away.
		service.subscription = HCE.sync(service, account)
				.subscribe(result -> onSyncComplete(service, result),
						throwable -> onSyncError(service, throwable));
	}

	public static void onSyncComplete(HceSyncService service, Boolean aBoolean)
	{
		service.stopSelf();
	}

	public static void onSyncError(HceSyncService service, Throwable throwable)
	{
		service.stopSelf();
	}

	@Override
	public void onDestroy()
	{
		// The null check covers a service destroyed before any sync started.
		if (null != subscription && !subscription.isUnsubscribed())
		{
			subscription.unsubscribe();
		}
		super.onDestroy();
	}
}
