/*
 * Takes log entries from start intents, encrypts them and writes them with a timestamp to the HCE
 * log content provider, stopping itself once the queue is empty. onStartCommand queues the entry
 * and calls persistLog. That method builds an io-thread pipeline that polls the shared queue,
 * encrypts each entry with logWriter and inserts it, repeating the poll. onCreate must build
 * logWriter before any entry is handled, and onDestroy cancels every pipeline.
 */
package ru.mw.hce.log;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import common.ContextKeySource;
import common.HceLogContract;
import common.KeySource;
import common.ProtectedClassLoader;

import ru.mw.utils.Utils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HCESaveLogService extends Service
{

	/**
	 * A concurrent queue, because entries are added on the main thread while pipelines poll on io
	 * threads.
	 */
	private Queue<BytesLogContainer> logQueue;
	/**
	 * Held as Object; its methods are reached only by reflection, so a wrong method name fails at
	 * run time, not at compile time.
	 */
	private Object logWriter;

	/**
	 * Collects every persistLog pipeline so onDestroy can cancel them all at once.
	 */
	private CompositeSubscription subscriptions;

	@Override
	public void onCreate()
	{
		super.onCreate();
		logQueue = new ConcurrentLinkedQueue<>();
		subscriptions = new CompositeSubscription();

		ContextKeySource crypto = new ContextKeySource(this)
		{
			@Override
			protected String getKey(Context context)
			{
				return "YOUR_KEY_HERE_16";
			}
		};
		// the log cipher class is only reachable by reflection
		try {
			// The writer is built through its KeySource constructor with the key source above; any
			// failure stops onCreate.
			logWriter = ((Class) ProtectedClassLoader.loadClass(5, getResources().getString(2131361945).substring(0, 5).codePointAt(4) - 50, (char) (getPackageName().codePointAt(0) + 52021))).getDeclaredConstructor(KeySource.class).newInstance(crypto);
		} catch (Throwable thrown) {
			// Reflection wraps exceptions thrown by the target, so the underlying cause is
			// rethrown when there is one, and the original throwable otherwise.
			Throwable e = thrown.getCause();
			if (e == null) throw rethrow(thrown);
			throw rethrow(e);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (intent != null && intent.hasExtra("log") &&
			intent.getSerializableExtra("log") != null)
		{
			BytesLogContainer entry = (BytesLogContainer) intent.getSerializableExtra("log");

			// Each start with an entry launches a new pipeline; several may drain the queue
			// together, and poll hands each entry to only one of them.
			logQueue.offer(entry);
			persistLog();
			Utils.log(getClass(), entry.asHexString());
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private BytesLogContainer pollNextLog()
	{
		return logQueue.poll();
	}

	private Observable<BytesLogContainer> createLogSource()
	{
		return Observable.defer(new Func0<Observable<BytesLogContainer>>()
		{
			@Override
			public Observable<BytesLogContainer> call()
			{
				// defer runs the poll anew on every subscription, which is how repeat fetches the
				// next entry.
				return Observable.just(pollNextLog());
			}
		}).flatMap(new Func1<BytesLogContainer, Observable<BytesLogContainer>>()
		{
			@Override
			public Observable<BytesLogContainer> call(BytesLogContainer entry)
			{
				// A null poll means the queue is drained, so the service asks to stop and this
				// round emits nothing.
				if (entry == null)
				{
					stopSelf();
					return Observable.empty();
				}
				return Observable.just(entry);
			}
		});
	}

	/*
	Takes entries from the log queue, encrypts them and stores them
	in the log table. The service stops once the queue is empty.
	 */
	private void persistLog()
	{
		subscriptions.add(createLogSource()
				.map(new Func1<BytesLogContainer, Uri>()
				{
					@Override
					public Uri call(BytesLogContainer logEntry)
					{
						ContentValues values = new ContentValues();
						// The timestamp is text in the pattern MM/dd/yyyy HH:mm:ss, in the
						// device's default time zone.
						values.put("date", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()));
						try {
							// Encrypts the hex form of the entry with the writer's one-String
							// method and stores the resulting String in the "log" column.
							values.put("log", ((String) ((Class) ProtectedClassLoader.loadClass(5, 0, '\ucba7')).getMethod("\u02cb", String.class).invoke(logWriter, logEntry.asHexString())));
						} catch (Throwable thrown) {
							Throwable e = thrown.getCause();
							if (e == null) throw rethrow(thrown);
							throw rethrow(e);
						}
						// The insert returns the new row's URI, which onNext only logs.
						return getContentResolver()
								.insert(HceLogContract.CONTENT_URI,
										values);

					}
				})
				.repeat()
				.subscribeOn(Schedulers.io())
				.subscribe(new Subscriber<Uri>()
				{
					@Override
					public void onCompleted()
					{
						// Completion and error both end the service through stopSelf.
						stopSelf();
					}

					@Override
					public void onError(Throwable e)
					{
						stopSelf();
					}

					@Override
					public void onNext(Uri uri)
					{
						logInserted(uri);
					}

					public void logInserted(Uri uri)
					{
						Utils.log(getClass(), "Log#" + uri.toString());
					}
				}));
	}

	@Override
	public void onDestroy()
	{
		// Cancels pipelines still waiting or writing, so none runs after the service is gone.
		subscriptions.unsubscribe();
		super.onDestroy();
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
		// T is inferred as RuntimeException at call sites, so a checked throwable passes the
		// compiler; the return type only lets callers write throw.
		throw (T) thrown;
	}
}
