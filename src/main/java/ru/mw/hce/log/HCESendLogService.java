/*
 * Uploads the stored HCE logs on request. A start intent with a "log_ticket" extra triggers a pass
 * for each account the loader emits. Each pass reads every row of the log provider, decrypts each
 * row with logReader and sends all of them in one XML request, with the ticket as client id. The
 * work runs on an io thread and the outcome is only logged; nothing here calls stopSelf.
 */
package ru.mw.hce.log;

import android.accounts.Account;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import accounts2.AccountLoaderHolder;
import common.ContextKeySource;
import common.HceLogContract;
import common.KeySource;
import common.ProtectedClassLoader;

import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.HceClientLogsRequestVariablesStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.HceClientLogsRequest;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HCESendLogService extends Service
{

	/**
	 * Decrypts stored rows; built once in onCreate and then used from io threads.
	 */
	private Object logReader;

	@Override
	public void onCreate()
	{
		super.onCreate();
		final ContextKeySource crypto = new ContextKeySource(this)
		{
			@Override
			protected String getKey(Context context)
			{
				return "YOUR_KEY_HERE_16";
			}
		};
		// the log cipher class is only reachable by reflection
		try {
			// Built the same way as the writer, through its KeySource constructor; failures are
			// rethrown with any reflection wrapper removed.
			logReader = ((Class) ProtectedClassLoader.loadClass(5, getPackageName().codePointAt(1) - 117, (char) (getResources().getString(2131362870).substring(0, 21).codePointAt(16) + 52089))).getDeclaredConstructor(KeySource.class).newInstance(crypto);
		} catch (Throwable thrown) {
			Throwable e = thrown.getCause();
			if (e == null) throw rethrow(thrown);
			throw rethrow(e);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (intent != null && intent.hasExtra("log_ticket"))
		{
			// Passed through unchanged as the client id, even if the extra does not hold a string.
			final String ticket = intent.getStringExtra("log_ticket");
			// Each emitted account triggers a full upload of the current table, so two emissions
			// send the logs twice.
			AccountLoaderHolder.getAccountLoader().observeAccounts().flatMap(new Func1<Account, Observable<XmlNetworkExecutor>>()
			{
				@Override
				public Observable<XmlNetworkExecutor> call(Account account)
				{
					return sendLogs(account, ticket);
				}
			}).subscribeOn(Schedulers.io()).subscribe(new Subscriber<XmlNetworkExecutor>()
	        {

				@Override
				public void onNext(XmlNetworkExecutor result)
				{
					logSent(result);
				}

				// Completion needs no action; nothing is held to release.
				@Override
				public void onCompleted()
				{

				}

				@Override
				public void onError(Throwable e)
				{
					Utils.logException(e);
				}

				public void logSent(XmlNetworkExecutor result)
				{
					// Logs true only for a non-null executor that reports success; false covers
					// both a missing cursor and a failed request.
					Utils.log(getClass(), "HCE Send log: " + Boolean.toString(result != null && result.isSuccessful()));
				}
			});
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private Cursor queryLogs()
	{
		// Null projection and selection read every column of every row.
		return getContentResolver()
				.query(HceLogContract.CONTENT_URI,
						null,
						null,
						null,
						null);
	}

	private Observable<XmlNetworkExecutor> sendLogs(final Account account, final String ticket)
	{
		return Observable.defer(new Func0<Observable<XmlNetworkExecutor>>()
		{
			@Override
			public Observable<XmlNetworkExecutor> call()
			{
				Cursor logs = queryLogs();
				Map<String, String> logsMap = new HashMap<>();
				if (logs == null)
				{
					// A null cursor gives one null result instead of an error, so onNext still
					// runs.
					return Observable.just((XmlNetworkExecutor) null);
				}
				int index = 0;
				try {
				while(logs.moveToNext())
				{
					try {
						// Keys join the date text with the row index; two rows with the same
						// timestamp get keys ending in 0 and 1, so equal dates do not overwrite
						// each other.
						logsMap.put(logs.getString(logs.getColumnIndex("date")) + Integer.toString(index),
								((String) ((Class) ProtectedClassLoader.loadClass(5, 0, '\ucba7')).getMethod("\u0971", String.class).invoke(logReader, logs.getString(logs.getColumnIndex("log")))));
					} catch (Throwable thrown) {
						Throwable e = thrown.getCause();
						if (e == null) throw rethrow(thrown);
						throw rethrow(e);
					}
					index++;
				}
				} finally {
					// Closed in finally so the cursor is released even when decryption throws.
					logs.close();
				}
				XmlNetworkExecutor logsTask = new XmlNetworkExecutor(account, HCESendLogService.this);
				HceClientLogsRequest context = new HceClientLogsRequest();
				HceClientLogsRequestVariablesStorage params = new HceClientLogsRequestVariablesStorage();
				params.setLogParams(logsMap);
				params.setClientId(ticket);
				logsTask.setRequest(context, params, null);
				// Runs the request synchronously on the current io thread; the executor then
				// carries the result.
				logsTask.execute(HCESendLogService.this);
				if (!logsTask.isSuccessful())
				{
					return Observable.just(logsTask);
				}
				// The executor is emitted whether or not it succeeded, leaving the check to the
				// subscriber.
				return Observable.just(logsTask);
			}
		});
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	// throws a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The generic cast is erased at run time, so the throwable propagates unchanged whatever
		// its checked type.
		throw (T) thrown;
	}

}
