/*
 * Uploads analytics rows stored in a content provider table. Construction starts a pipeline that
 * queries all rows, collects each row's JSON text into a batch under the key events, and posts the
 * batch over HTTPS. A 2xx reply deletes exactly the posted rows by id; any other reply or failure
 * leaves them in the table. Each posted event gets a fresh number from a counter kept in default
 * shared preferences, loaded on first use and saved after each batch is built.
 */
package ru.mw.analytics.custom;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;

import java.io.DataOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.mw.database.AnalyticsTable;
import ru.mw.generic.QiwiApplication;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ASubscribe {
    /**
     * Application context, used for shared preferences, the content resolver and the delete after
     * a successful post.
     */
    private final Context context;
    /**
     * Null until the first nextUid call, which loads it from the qca_hit_uid preference.
     */
    private AtomicLong uidCounter;

    public ASubscribe(QiwiApplication application) {
        this.context = application.getApplicationContext();

        sendPendingEvents();
    }

    private long nextUid() {
        if (uidCounter == null) {
            // With no stored value the counter starts at 0, so the first uid handed out is 1.
            uidCounter = new AtomicLong(PreferenceManager.getDefaultSharedPreferences(context).getLong("qca_hit_uid", 0));
        }
        return uidCounter.addAndGet(1);
    }

    private void persistUid() {
        if (uidCounter != null) {
            // apply writes asynchronously; it runs once per batch, after every row's uid is drawn
            // but before the post, so uids used by a failed post are not handed out again.
            PreferenceManager
                    .getDefaultSharedPreferences(context).edit()
                    .putLong("qca_hit_uid", uidCounter.get())
                    .apply();
        }
    }

    /**
     * Reads stored analytics rows, posts them to the server and deletes the rows
     * that were accepted.
     */
    public void sendPendingEvents() {
        Observable
                .ˏ(20, TimeUnit.SECONDS)
                .map(new Func1<Long, Collection<AnalyticsTable.Row>>() {

                    @Override
                    public Collection<AnalyticsTable.Row> call(Long aLong) {
                        return queryPendingRows(aLong);
                    }

                    public Collection<AnalyticsTable.Row> queryPendingRows(Long aLong) {
                        Cursor c = null;
                        try {
                            final ContentResolver cr = context.getContentResolver();
                            // A null return here or below is treated by sendRows as nothing to
                            // send.
                            if (cr == null) {
                                Utils.logException(new QCAException("ContentResolver == null"));
                                return null;
                            }
                            c = cr.query(AnalyticsTable.uri, AnalyticsTable.columns, null, null, null);
                            if (c == null) {
                                Utils.logException(new QCAException("Cursor == null"));
                                return null;
                            }
                            try {
                                final ArrayList<AnalyticsTable.Row> rows = new ArrayList<>();
                                // On an empty cursor isAfterLast is already true, so an empty list
                                // comes back and sendRows does nothing.
                                c.moveToFirst();
                                while (!c.isAfterLast()) {
                                    rows.add(AnalyticsTable.Row.fromCursor(c));
                                    c.moveToNext();
                                }
                                return rows;
                            } finally {
                                c.close();
                            }
                        } catch (Exception e) {
                            // Any exception, including one from Row.fromCursor, discards the
                            // partial list and returns null.
                            if (c != null) {
                                c.close();
                            }
                            return null;
                        }
                    }
                })
                .ॱˋ()
                .subscribe(new Subscriber<Collection<AnalyticsTable.Row>>() {
                    @Override
                    public void onNext(Collection<AnalyticsTable.Row> rows) {
                        sendRows(rows);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Pipeline errors are wrapped in QCAException and logged; they never reach
                        // the caller of sendPendingEvents.
                        Utils.logException(new QCAException(e));
                    }

                    public void sendRows(Collection<AnalyticsTable.Row> rows) {
                        if (rows == null){
                            return;
                        }
                        try {
                            if (rows.size() > 0) {
                                final JSONObject jo = new JSONObject();
                                final JSONArray array = new JSONArray();
                                jo.put("events", array);
                                for (AnalyticsTable.Row row : rows) {
                                    // row.text must hold a JSON object; one malformed row throws,
                                    // the outer catch logs it, and the whole batch stays unsent
                                    // and stored.
                                    final JSONObject e = new JSONObject(row.text);
                                    // Serial number and id both carry the table row id; the uid
                                    // comes from the counter and the thread id from the thread
                                    // doing the send.
                                    e.put(Tag.SYSTEM_SERIALNUMBER.toString(), String.valueOf(row.rowId));
                                    e.put(Tag.SYS_ID.toString(), String.valueOf(row.rowId));
                                    e.put(Tag.ROW_UID.toString(), String.valueOf(nextUid()));
                                    e.put(Tag.THREAD_ID.toString(), String.valueOf(Thread.currentThread().getId()));
                                    array.put(e);
                                }
                                persistUid();

                                final String s = jo.toString();
                                Utils.debugLog(getClass(), "post " + rows.size() + " rows: " + s);
                                final int result = postToServer(s);

                                // Integer division maps every code from 200 to 299 to 2, so any
                                // 2xx counts as success.
                                if (result / 100 == 2) {
                                    final StringBuilder b = new StringBuilder();
                                    b.append("_id in (");
                                    for (AnalyticsTable.Row row : rows) {
                                        b.append(row.rowId).append(", ");
                                    }
                                    // The trailing 0 closes the list after the last separator:
                                    // rows 5 and 7 give _id in (5, 7, 0).
                                    b.append("0)");
                                    final String selection = b.toString();
                                    Utils.debugLog(getClass(), selection);
                                    // Only rows in this batch are removed, so rows stored while
                                    // the post was running stay for the next send.
                                    context.getContentResolver().delete(AnalyticsTable.uri, selection, null);
                                } else {
                                    // On a non-2xx code nothing is deleted, so the rows are posted
                                    // again on a later run.
                                    Utils.logException(new QCAException("QCAServerHttpException: " + result));
                                }
                            }
                        } catch (Exception e) {
                            Utils.logException(new QCAException(e));
                        }
                    }
                });
    }

    private static int postToServer(final String body) throws Exception {
        final HttpsURLConnection urlConnection = (HttpsURLConnection) new URL("https://analytics.example/rest/statistic/mobile/android/").openConnection();
        try {
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("User-Agent", "Android Custom Analytics");
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            urlConnection.setRequestProperty("Authorization", "Basic YOUR_CREDENTIALS");
            urlConnection.setDoOutput(true);

            final DataOutputStream s = new DataOutputStream(urlConnection.getOutputStream());
            try {
                // The body goes out as UTF-8 bytes, matching the charset named in Content-Type.
                s.write(body.getBytes("utf-8"));
                s.flush();
            } finally {
                s.close();
            }
            // An I/O failure here or in the write propagates to the catch in sendRows, which logs
            // it and keeps the rows.
            final int result = urlConnection.getResponseCode();
            Utils.debugLog(ASubscribe.class, "post, result = " + result);
            return result;
        } finally {
            // disconnect runs whether the post succeeded or threw.
            urlConnection.disconnect();
        }
    }
}
