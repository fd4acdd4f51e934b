/*
 * Debug screen that writes timestamped log lines to a TextView. Tapping last_log shows the five
 * most recent entries stored in the gpo_log preferences. Logging goes through static state: log
 * buffers lines in logBuffer and flushes them into logView whenever that view is set. logHandler
 * passes messages that carry a tag and string fragments to log on the handler's thread.
 * checkDefaultPaymentApp asks Android to make QiwiHceService the default for the payment category
 * if it is not already. loadHceAsync wraps loading an HceSession through HceLoader.
 */
package ru.mw;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import o.ClickWrapper;
import o.DefaultHceHelper;
import o.HceException;
import o.HceHelper;
import o.HceLoader;
import o.HceSession;
import o.HceUtils;
import o.ibg;
import o.ibl;
import o.ibv;
import o.icw;
import o.iod;

import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.hce.QiwiHceService;
import ru.mw.utils.Utils;

public class HCEDebugActivity extends QiwiFragmentActivity
{

    /**
     * Static so that the static log method can reach it. It is set in onCreate and cleared in
     * onDestroy only while it still points at this activity's view.
     */
    private static TextView logView;

    /**
     * Collects lines written while no view is attached; they are flushed in one append once
     * logView is set.
     */
    private static final StringBuilder logBuffer = new StringBuilder();
    /**
     * Timestamp prefix with milliseconds, e.g. 14:03:07.250.
     */
    private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    private static final String TAG = HCEDebugActivity.class.getSimpleName();

    private static Handler logHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            Bundle bundle = msg.getData() ;
            // The message data must carry tag and messageFragments. The cast passes the array
            // itself as the varargs, so each string becomes one fragment.
            HCEDebugActivity.log(bundle.getString("tag"), (Object[]) bundle.getStringArray("messageFragments"));
            super.handleMessage(msg);
        }
    };
    private ibl subscription;
    private HceSession hceSession;
    private HceHelper hceHelper;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hce_debug);

        logView = (TextView)findViewById(R.id.logText);
        findViewById(R.id.hceLog_progress).setVisibility(View.GONE);

        hceHelper = new DefaultHceHelper(this);
        Button loadHceButton = (Button) findViewById(R.id.load_wallet);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        findViewById(R.id.last_log).setOnClickListener(ClickWrapper.wrap(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                StringBuilder logsBuilder = new StringBuilder();
                // Walks down five entries from the last stored index; e.g. a last index of 12
                // reads log12 through log8. A missing key shows a placeholder saying the entry is
                // empty.
                for (int i = HceUtils.getLastLogIndex(HCEDebugActivity.this); i > HceUtils.getLastLogIndex(HCEDebugActivity.this) - 5; i--)
                {
                    logsBuilder.append(
                            "\n" + getSharedPreferences("gpo_log", Context.MODE_PRIVATE).getString("log" + String.valueOf(i), "\n" + "log" + String.valueOf(i) + " is [empty]\n")
                    );
                }
                logView.setText(logsBuilder.toString());
            }
        }));
    }

    @Override
    public void performStartup() { }

    @Override
    protected void onDestroy()
    {
        // The reference is cleared only if it is this activity's view, so a view set by a newer
        // instance is kept.
        if (logView == findViewById(R.id.logText))
        {
            logView = null;
        }
        super.onDestroy();
    }


    private static void log(String tag, Object... messageFragments)
    {
        StringBuilder sb = new StringBuilder();
        for(Object part : messageFragments)
        {
            // Each fragment must be non-null, because toString is called on it.
            sb.append(part.toString());
        }
        String message = sb.toString();
        logBuffer.append(timeFormat.format(new Date()))
                .append(tag).append(" ").append(message).append('\n');
        // Without a view, lines accumulate in logBuffer. With one, everything pending is appended
        // and the buffer is emptied.
        if (logView != null)
        {
            logView.append(logBuffer);
            logBuffer.setLength(0);
        }
    }

    public static void logStrings(String tag, String... messageFragments)
    {
    }

    private void checkDefaultPaymentApp()
    {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        CardEmulation cardEmul = CardEmulation.getInstance(nfcAdapter);
        ComponentName component = new ComponentName(getApplicationContext(), QiwiHceService.class.getCanonicalName());
        // If the service is not the default for payments, the system dialog for changing it is
        // started with request code 0.
        if (!cardEmul.isDefaultServiceForCategory(component, CardEmulation.CATEGORY_PAYMENT))
        {
            Intent intent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT);
            intent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT);
            intent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, component);
            startActivityForResult(intent, 0);
            log(TAG, "onCreate: Requesting Android to make PAYWAVE the default payment application.");
        }
        else
        {
            log(TAG, "onCreate: PAYWAVE is already the default NFC payment application.");
        }
        // The current selection mode for the payment category is reported through logStrings.
        switch (cardEmul.getSelectionModeForCategory(CardEmulation.CATEGORY_PAYMENT))
        {
            case CardEmulation.SELECTION_MODE_PREFER_DEFAULT:
                logStrings("checkDefaultApp", "SELECTION_MODE_PREFER_DEFAULT");
                break;
            case CardEmulation.SELECTION_MODE_ALWAYS_ASK:
                logStrings("checkDefaultApp", "SELECTION_MODE_ALWAYS_ASK");
                break;
            case CardEmulation.SELECTION_MODE_ASK_IF_CONFLICT:
                logStrings("checkDefaultApp","SELECTION_MODE_ASK_IF_CONFLICT");
                break;
            default:
                logStrings("checkDefaultApp","Unknown SELECTION_MODE");
                break;
        }
    }

    private ibg<Boolean> loadHceAsync(){
        return ibg.ˋ(new icw()
        {
            @Override
            public Object call()
            {
                // Loading uses the helper created in onCreate. hceSession is assigned only when
                // load returns; an HceException is logged, and the returned value is built from
                // true in both cases.
                final HceLoader hceLoader = new HceLoader(hceHelper, true);
                try
                {
                    hceSession = hceLoader.load();
                }
                catch (HceException e)
                {
                    Utils.logException(e);
                }
                return ibg.ˊ(true);
            }
        }).ˎ(iod.ॱ()).ॱ(ibv.ˎ());
    }
}
