/*
 * Adapts a Bluetooth card reader driven through QposService to the ReaderDevice interface, and
 * turns the service's QposListener callbacks into ReaderListener calls. start() registers this
 * object with the service using a dedicated handler thread and connects. A connect then leads
 * through getQposId, onQposIdResult and getQposInfo to onQposInfoResult, which reports device info
 * and battery level. A payment is prepared by beginSale, beginCancel or beginReturn, which store
 * the amount and kind. waitForCard then picks a card mode from the tap, insert and EMV flags and
 * starts doTrade, and the later amount, application, PIN, online and result callbacks are either
 * answered at once or forwarded to the listener. Shared volatile flags (stopped, paused,
 * connecting, resetting, pinInputPending) gate most callbacks and coordinate the short worker
 * threads that sleep before connecting, resetting or querying the reader.
 */
package ibox.pro.sdk.external.hardware.reader.qpos;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.dspread.xpos.QposService;
import com.dspread.xpos.QposService.TransactionKind;
import com.dspread.xpos.QposService.UpdateResult;
import com.dspread.xpos.QposService.CardTradeMode;
import com.dspread.xpos.QposService.Display;
import com.dspread.xpos.QposService.DoTradeResult;
import com.dspread.xpos.QposService.EmvOption;
import com.dspread.xpos.QposService.ErrorState;
import com.dspread.xpos.QposService.QposListener;
import com.dspread.xpos.QposService.TransactionResult;

import tlv.Tlv;
import tlv.TlvSet;

import ibox.pro.sdk.external.hardware.reader.DeviceInfo;
import ibox.pro.sdk.external.hardware.reader.HexUtils;
import ibox.pro.sdk.external.hardware.reader.ReaderDevice;
import ibox.pro.sdk.external.hardware.reader.ReaderListener;
import ibox.pro.sdk.external.PaymentController;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * Plays both roles: ReaderDevice methods are called by the app, and QposListener methods are
 * called by the service. The fields below are the only link between the two sides.
 */
public class QposCardReader implements ReaderDevice, QposListener {
    public static final String TAG = "QPOS";
    /**
     * Default length passed to sdk.beep by beep(); beepDuration accepts any other length.
     */
    private static final int BEEP_MS = 200;

    /**
     * Obtained from createSdk in the public constructor. The protected constructor leaves it null,
     * while start, stop and isConnected use it without a null check.
     */
    protected QposService sdk;

    /**
     * Monitor shared by the connect worker and the resetDevice worker, so their 2 s waits run one
     * after the other rather than overlapping.
     */
    private final Object lock = new Object();
    /**
     * Starts true, so guarded calls and callbacks are ignored until start(). stop() sets it first,
     * so callbacks arriving during teardown return early.
     */
    private volatile boolean stopped = true;
    /**
     * Set by pause() and cleared by readCard(). While set, callbacks return early and delayed
     * workers skip their sdk calls.
     */
    private volatile boolean paused = false;
    /**
     * Set when PIN entry is displayed during user interaction, or by o1(). onReturnGetPinResult
     * forwards PIN data only while it is set and then clears it, and waitForCard cancels an entry
     * left pending.
     */
    private volatile boolean pinInputPending = false;
    /**
     * True while a trade result is still expected. It is set by start, startTransaction and
     * waitForCard, and cleared by onError once reported and by onRequestTransactionResult, except
     * for a CANCEL outside user interaction.
     */
    private boolean transactionPending;
    /**
     * Set by startTransaction and by the final confirm, application choice and online process
     * callbacks; cleared by playTone and stop. It decides whether a CANCEL or an error is reported
     * as a result code or as a disconnect or timeout.
     */
    private boolean userInteracting;
    /**
     * Keeps a second connect worker from starting while one is pending; see connect().
     */
    private volatile boolean connecting;
    /**
     * True while the pause reset worker runs. During that time isConnected reports true and
     * requestDeviceInfo waits.
     */
    private volatile boolean resetting;
    /**
     * Last DeviceInfo built in onQposInfoResult and handed to listener.onDeviceInfo.
     */
    private DeviceInfo qposInfo;
    /**
     * Reader id from onQposIdResult, added to each later DeviceInfo. stop does not clear it, so it
     * carries over to the next start.
     */
    private String posId;
    /**
     * Counts waitForCard calls since the last trade result, capped at 5. Any value above zero lets
     * one CMD_TIMEOUT in onError be reported as CARD_TIMEOUT.
     */
    private int errorCount = 0;

    /**
     * Address handed to connectBluetooth. onRequestQposDisconnected changes auto-connect only when
     * it is non-empty.
     */
    protected String address;
    /**
     * Volatile because worker threads read it when they run. Uses check it for null first, and
     * setListener may replace it at any time.
     */
    protected volatile ReaderListener listener = null;

    //Qpos Параметры
    private boolean insertAllowed = true;
    /**
     * Set by setLocked. When false, ICC and NOT_ICC trade results are answered with
     * EMV_NOT_ALLOWED, and without tap waitForCard uses ONLY_SWIPE_CARD.
     */
    private boolean emvAllowed = false;
    /**
     * Set by enablePIN and reset to false by start and stop. It enables the tap card modes in
     * waitForCard.
     */
    private boolean tapAllowed = false;

    /**
     * Set from the NOTUP parameter. It selects the NOTUP variant of the swipe, tap and insert card
     * mode.
     */
    private boolean notUpFlag = false;

    //Данные для расчета суммы транзакции
    private String currencyAmountText = null;
    /**
     * Currency code stored by showMessage. onRequestSetAmount picks the amount icon from it,
     * comparing case-insensitively.
     */
    private String currencyCode = null;
    /**
     * TLV from onRequestBatchData, attached to each transaction result. startTransaction and stop
     * clear it so an old batch is not reported with a new result.
     */
    private String batchData = null;
    /**
     * Fallback text. It is the default display text in onRequestOnlineProcess and the battery text
     * when none is reported; that text then fails to parse, so onCode is skipped.
     */
    private String emptyText = "";
    private Date lastTransactionTime = new Date();
    /**
     * Decimal places used to turn amount into minor units. start and stop reset it to 2.
     */
    private int amountScale = 2;
    /**
     * Amount in major units. A value of 0 makes onRequestSetAmount cancel amount entry and report
     * ZERO_TRAN_EMV.
     */
    private double amount = 0;
    /**
     * Chosen by beginSale and handed to setAmount. It is null when no transaction type has been
     * given.
     */
    private QposService.TransactionKind transactionKind;
    protected Context context;


    /**
     * Leaves sdk and handler unset. start() dereferences both, so they need to be assigned before
     * it runs.
     */
    protected QposCardReader() {
    }

    /**
     * Clears batchData left from an earlier transaction. It also sets userInteracting, so a later
     * CANCEL reports CANCEL rather than onDisconnect.
     */
    private void startTransaction(ReaderDevice.TransactionType transaction, double amount,
                                  String currencyText, int scale) {
        beginSale(transaction, amount, currencyText, scale);
        batchData = null;
        lastTransactionTime = new Date();
        // Marks a result as expected, so a later generic onError reports onStop, and ERROR too
        // while the user is engaged.
        transactionPending = true;
        userInteracting = true;
    }

    /**
     * Builds the service, records the address and context, and starts the handler thread. No
     * connection is made until start().
     */
    public QposCardReader(Context ctx, String address, ReaderListener listener) {
        // setContext(ctx) runs right after creation, before any other use of sdk.
        this.sdk = createSdk();
        this.sdk.setContext(ctx);
        this.address = address;
        this.context = ctx;

        // The handler thread's looper backs the Handler passed to initListener in start().
        HandlerThread handlerThread = new HandlerThread("ServiceStartArguments");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        setListener(listener);
    }

    protected Context getContext() {
        return context;
    }


    @Override
    public void setParameters(Hashtable<String, Object> map) {
        // A missing key leaves notUpFlag unchanged. A non-Boolean value throws ClassCastException
        // and a null value throws on unboxing; either is caught and only logged.
        try {
            if (map.containsKey("NOTUP"))
                notUpFlag = (Boolean) map.get("NOTUP");
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }

    @Override
    public void onRequestIsServerConnected() {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestIsServerConnected");
        // Answers the reader's question with true at once, without asking the listener.
        sdk.isServerConnected(true);
    }

    @Override
    public void onEmvICCExceptionData(String data) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onEmvICCExceptionData");
    }

    @Override
    public void onRequestFinalConfirm() {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestFinalConfirm");
        // The final confirmation is given automatically. The flag marks the user as engaged, so a
        // later CANCEL or error is reported as a result code.
        userInteracting = true;
        sdk.finalConfirm(true);
    }

    @Override
    public void onRequestNoQposDetectedUnbond() {
        // connecting is cleared before the stopped/paused guard, so a later connect() from start
        // or readCard is not refused because of a flag left over from this failed attempt.
        connecting = false;
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestNoQposDetectedUnbond");
        if (listener != null)
            listener.onCardReady(false);
        // Retries after 2.5 s on a new thread so the callback returns at once. The retry is
        // dropped if the reader was stopped or paused, or has connected, in the meantime.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (stopped || paused) return;

                if (!isConnected())
                    connect();
            }
        }).start();
    }

    @Override
    public void onError(ErrorState errorState) {
        if (paused || stopped) return;

        if (PaymentController.printStackTraces)
            Log.d(TAG, "onError: " + errorState.toString());

        // A CMD_TIMEOUT while errorCount is above zero resets the count and, outside user
        // interaction, becomes a CARD_TIMEOUT warning. With errorCount 0, or during interaction,
        // it falls through to the generic handling below. Example: waitForCard sets errorCount to
        // 1 and no trade result arrives; the first CMD_TIMEOUT gives CARD_TIMEOUT, and a second
        // one reaches the generic path.
        if (errorState == ErrorState.CMD_TIMEOUT) {
            if (errorCount > 0) {
                errorCount = 0;
                if (!userInteracting) {
                    if (listener != null)
                        listener.onEvent(ReaderListener.ReaderWarning.CARD_TIMEOUT);
                    return;
                }
            }
        }

        // On TIMEOUT the link is rebuilt. resetDevice disconnects, this thread sleeps 500 ms, and
        // then connect starts its own 2 s delayed attempt, which also waits while the resetDevice
        // worker holds lock.
        if (errorState == ErrorState.TIMEOUT) {
            if (stopped || paused) return;
            resetDevice();

            try {
                Thread.sleep(500);
                connect();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return;
        }

        // INPUT_INVALID is reported as a zero-amount EMV result and leaves transactionPending
        // unchanged.
        if (errorState == ErrorState.INPUT_INVALID) {
            if (listener != null)
                listener.onConfig(ReaderListener.ResultCode.ZERO_TRAN_EMV, null);
            return;
        }

        // Remaining errors are reported once per expected result. Clearing the flag silences
        // repeated errors until a new wait or transaction sets it again.
        if (!transactionPending) return;
        transactionPending = false;

        if (listener != null) {
            listener.onStop();
            // ERROR is added only while the user is engaged; otherwise the listener sees onStop
            // alone.
            if (userInteracting)
                listener.onConfig(ReaderListener.ResultCode.ERROR, null);
        }
    }

    @Override
    public void waitForEvent(int cardMode) {
        // This delegate, like setPriority, setRange and the show methods, skips the call when sdk
        // is null.
        if (sdk != null)
            sdk.setCardMode(cardMode);
    }

    @Override
    public void beginSale(TransactionType transaction, double amount, String currencyText, int scale) {
        if (PaymentController.printStackTraces)
            Log.d(TAG, "setAmount " + transaction + " " + amount + ", " + currencyText + ", " + amountScale);
        this.amount = amount;
        this.currencyAmountText = currencyText;
        this.amountScale = scale;

        // SALE maps to GOODS; CANCEL and RETURN map to REFUND; any other type, or null, leaves
        // transactionKind null. The values are only stored here and are used when onRequestSetAmount runs.
        if (transaction != null)
            switch (transaction) {
                case SALE:
                    transactionKind = TransactionKind.GOODS;
                    break;
                case CANCEL:
                case RETURN:
                    transactionKind = TransactionKind.REFUND;
                    break;
                default:
                    transactionKind = null;
                    break;
            }
        else
            transactionKind = null;
    }

    @Override
    public void onReturnApduResult(boolean success, String data, int length) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onReturnApduResult");
    }

    @Override
    public void onReturnUpdateEMVResult(boolean success) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onReturnUpdateEMVResult");
    }

    @Override
    public void onReturnGetPinResult(Hashtable<String, String> pinData) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onReturnGetPinResult");

        // PIN data is forwarded once, as pinKsn followed directly by pinBlock; a result with no
        // pending PIN entry is dropped. Example: pinKsn "AB" and pinBlock "CD" give "ABCD".
        if (listener != null && pinInputPending) {
            pinInputPending = false;
            listener.onMessage(pinData.get("pinKsn") + pinData.get("pinBlock"));
        }
    }

    @Override
    public void readCard() {
        // Acts only as a resume: it returns unless the reader was started and then paused.
        if (stopped || !paused) return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "Resume");
        paused = false;
        // Resetting the count means a CMD_TIMEOUT right after resuming takes the generic path in
        // onError instead of becoming CARD_TIMEOUT.
        errorCount = 0;
        // A lost link is rebuilt through connect, whose callback chain ends in device info. A live
        // link fetches device info directly, unless the user is engaged in a transaction.
        if (!isConnected())
            connect();
        else if (!userInteracting)
            requestDeviceInfo();
    }

    @Override
    public void onBluetoothBonded() {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onBluetoothBonded");

    }

    @Override
    public void onQposIsCardExists(boolean cardExists) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onQposIsCardExists");
    }

    @Override
    public void showMessage(String message) {
        // Stores the text as the currency code rather than displaying it; onRequestSetAmount reads
        // it to choose the amount icon.
        currencyCode = message;
    }

    @Override
    public void showText(String message) {
        if (sdk != null)
            sdk.showText(message);
    }

    @Override
    public void enablePIN(boolean value) {
        // isOnline returns true in this class, so the value is stored unless a subclass overrides
        // isOnline.
        if (isOnline())
            tapAllowed = value;
    }

    @Override
    public void onReturnSetMasterKeyResult(boolean success) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onReturnSetMasterKeyResult");

    }

    @Override
    public void onBluetoothBonding() {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onBluetoothBonding");

    }

    @Override
    public void onReturniccCashBack(Hashtable<String, String> data) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onReturniccCashBack");

    }

    @Override
    public void onUpdatePosFirmwareResult(UpdateResult result) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onUpdatePosFirmwareResult");

    }

    @Override
    public void setPriority(int priority) {
        if (sdk != null) sdk.setPriority(priority);
    }

    @Override
    public void onReturnPowerOffIccResult(boolean success) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onReturnPowerOffIccResult");
    }

    @Override
    public void onReturnPowerOnIccResult(boolean success, String ksn, String atr, int atrLength) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onReturnPowerOnIccResult");
    }

    @Override
    public void beep() {
        beepDuration(BEEP_MS);
    }

    /**
     * Cancels what the reader waits for (PIN, amount, application choice), as pause and stop do.
     */
    @Override
    public void cancel() {
        if (isConnected()) {
            sdk.cancelPin();
            sdk.cancelSetAmount();
            sdk.cancelSelectEmvApp();
        }
    }

    public void beepDuration(int duration) {
        // Does nothing once stopped. While a pause reset runs, isConnected is true, so the beep is
        // still sent.
        if (stopped) return;
        if (isConnected()) {
            if (PaymentController.printStackTraces)
                Log.d(TAG, "beep " + duration);
            sdk.beep(duration);
        } else if (PaymentController.printStackTraces)
            Log.d(TAG, "beep failed - connection lost");
    }

    /**
     * Forwards to listener.onPrompt with null text and true. Like the other short-named
     * forwarders, it has no stopped or paused guard.
     */
    public void S0() {
        if (listener != null)
            listener.onPrompt(null, true);
    }

    /**
     * synchronized plus the connecting flag allows only one connect thread at a time. The flag is
     * cleared by onRequestQposConnected, onRequestNoQposDetected and onRequestNoQposDetectedUnbond, or here if the reader is stopped or paused during the 2 s wait.
     */
    protected synchronized void connect() {
        // A call made while a worker is pending returns here, so repeated retries from callbacks
        // do not stack up connect attempts.
        if (connecting) return;
        Log.d(TAG, "Connect");
        connecting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        // The 2 s wait runs while holding lock, so it also waits out any
                        // resetDevice hold already in progress.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Clearing connecting here lets a later start or resume connect again, since
                    // this skipped attempt produces no connect callback to clear it.
                    if (stopped || paused)
                        connecting = false;
                    else
                        sdk.connectBluetooth(true, 25, 3, address);
                }
            }
        }).start();
    }

    @Override
    public void onReturnBatchSendAPDUResult(LinkedHashMap<Integer, String> results) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onReturnBatchSendAPDUResult");
    }

    @Override
    public void onBluetoothBondTimeout() {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onBluetoothBondTimeout");

    }

    /**
     * disconnectBluetooth runs on the caller's thread. The worker then holds lock for 2 s, so a connect thread that
     * takes lock afterwards waits out that hold before its own delay.
     */
    protected void resetDevice() {
        sdk.disconnectBluetooth();
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void onRequestSelectEmvApp(final ArrayList<String> appList) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestSelectEmvApp");
        // Set before the choice thread starts, so a CANCEL from the reader during the choice is
        // reported as a CANCEL result.
        userInteracting = true;
        new Thread(new Runnable() {

            @Override
            public void run() {

                if (listener != null) {
                    // onChoice may block, so it runs off the callback thread. A result of 9999
                    // goes to cancelSelectEmvApp, and any other value is passed to selectEmvApp as the choice.
                    int res = listener.onChoice(appList);
                    if (PaymentController.printStackTraces)
                        Log.d(TAG, "onRequestSelectEmvApp result = " + res);
                    if (res == 9999) {
                        sdk.cancelSelectEmvApp();
                        if (PaymentController.printStackTraces)
                            Log.d(TAG, "onRequestSelectEmvApp canceled");
                    } else {
                        sdk.selectEmvApp(res);
                        if (PaymentController.printStackTraces)
                            Log.d(TAG, "onRequestSelectEmvApp selected");
                    }
                } else if (PaymentController.printStackTraces)
                    Log.d(TAG, "onRequestSelectApplication readerListener = null");
            }
        }).start();

    }

    @Override
    public void onRequestSetPin() {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestSetPin");
        // A PIN request from the reader is reported to the listener as onStart.
        if (listener != null)
            listener.onStart();
    }

    @Override
    public void setRange(int min, int max) {
        if (sdk != null) sdk.setRange(min, max);
    }

    /**
     * Passes the text to listener.onText when a listener is set, with no stopped or paused guard.
     */
    public void V0(String text) {
        if (listener != null)
            listener.onText(text);
    }

    protected void requestDeviceInfo() {
        // Called from readCard. The query runs on a named worker thread so the caller is not held
        // by the wait.
        if (sdk != null)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Waits in 100 ms steps while a reset runs, otherwise 500 ms. It then
                        // re-checks stopped/paused before calling getQposInfo.
                        if (resetting)
                            while (resetting)
                                Thread.sleep(100);
                        else
                            Thread.sleep(500);
                        if (stopped || paused)
                            return;
                        sdk.getQposInfo();
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                }
            }, "QposInfoThread").start();

    }

    @Override
    public void setEnabled(boolean value) {
        if (stopped) return;
        // setBuzzer receives 0 for true and 1 for false.
        if (isConnected())
            sdk.setBuzzer(value ? 0 : 1);
        else if (PaymentController.printStackTraces)
            Log.d(TAG, "beep failed - connection lost");
    }

    @Override
    public void onRequestDisplay(Display display) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestDisplay : " + display);

        // Only a PIN entry display shown while the user is engaged arms pinInputPending; other
        // display states are only logged.
        if (userInteracting && display == Display.INPUT_PIN_ING)
            pinInputPending = true;
    }

    @Override
    public void onQposIdResult(Hashtable<String, String> idData) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onQposIdResult");

        // A result without posId keeps the earlier id.
        if (idData.containsKey("posId"))
            posId = idData.get("posId");

        // Device info is requested next on a new thread, continuing the chain that
        // onRequestQposConnected starts with getQposId.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (stopped || paused) return;
                sdk.getQposInfo();
            }
        }).start();
    }

    @Override
    public void onReturnSetSleepTimeResult(boolean success) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onReturnSetSleepTimeResult");

    }

    @Override
    public void waitForCard() {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "requestInsertCard");
        // errorCount only needs to be above zero for onError. The cap of 5 keeps repeated waits from
        // growing it further.
        errorCount = Math.min(5, errorCount + 1);
        // Set before the connection check, so onError and a NONE trade result can still report
        // even when the link is down and no trade was started.
        transactionPending = true;
        if (sdk != null && isConnected()) {
            // A PIN input left pending from a previous attempt is passed to cancelPin and cleared before
            // the new card wait begins.
            if (pinInputPending) {
                sdk.cancelPin();
                pinInputPending = false;
            }
            // Tap with neither insert nor EMV gives ONLY_TAP_CARD, and tap otherwise gives the
            // swipe, tap and insert mode (NOTUP variant when notUpFlag is set). Without tap: no
            // EMV gives ONLY_SWIPE_CARD, EMV without insert gives ONLY_INSERT_CARD, and both give
            // SWIPE_INSERT_CARD. Example: tap off, EMV on, insert off yields ONLY_INSERT_CARD.
            CardTradeMode cardMode = tapAllowed
                ? (!insertAllowed && !emvAllowed
                ? CardTradeMode.ONLY_TAP_CARD
                : (notUpFlag
                ? CardTradeMode.SWIPE_TAP_INSERT_CARD_NOTUP
                : CardTradeMode.SWIPE_TAP_INSERT_CARD))
                : (!emvAllowed
                ? CardTradeMode.ONLY_SWIPE_CARD
                : (!insertAllowed
                ? CardTradeMode.ONLY_INSERT_CARD
                : CardTradeMode.SWIPE_INSERT_CARD));
            sdk.setCardTradeMode(cardMode);
            // Online PIN is switched on for every trade started here before doTrade begins the
            // wait; the outcome arrives in onDoTradeResult.
            sdk.setOnlinePin(true);
            sdk.doTrade();
        }
    }

    @Override
    public void onReturnNFCApduResult(boolean success, String data, int length) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onReturnNFCApduResult");
        if (listener != null)
            listener.onStatus(success, data, length);
    }

    @Override
    public void onReturnUpdateIPEKResult(boolean success) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onReturnUpdateIPEKResult");
    }

    @Override
    public void onReturnPowerOnNFCResult(boolean success, String ksn, String atr, int atrLength) {
        if (stopped || paused)
            return;
        // NFC power results are forwarded as flags only: power-on success goes to onSwipe, and
        // power-off success goes to onBeep.
        if (listener != null)
            listener.onSwipe(success);
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onReturnPowerOnNFCResult");
    }

    @Override
    public void onSetSleepModeTime(boolean success) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onSetSleepModeTime");
    }

    @Override
    public void onPinKey_TDES_Result(String data) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onPinKey_TDES_Result");
    }

    @Override
    public void onReturnPowerOffNFCResult(boolean success) {
        if (stopped || paused)
            return;
        if (listener != null)
            listener.onBeep(success);
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onReturnPowerOffNFCResult");
    }

    /**
     * Forwards the table to listener.onData when a listener is set, with no stopped or paused
     * guard.
     */
    public void d(Hashtable<String, String> data) {
        if (listener != null)
            listener.onData(data);

    }

    @Override
    public void onRequestOnlineProcess(final String requestData) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestOnlineProcess");
        // Marks user interaction before anything is displayed, so a CANCEL during online
        // processing is reported as a CANCEL result.
        userInteracting = true;
        // When StringUtils.isNotEmpty accepts requestData, the text of TLV tag 0xD0 is displayed. A parse failure
        // leaves emptyText, and a missing tag gives "".
        if (StringUtils.isNotEmpty(requestData)) {
            String displayText = emptyText;
            try {
                TlvSet tagsSet = Tlv.parse(HexUtils.fromHex(requestData));
                displayText = tagsSet.getTag(0xD0) == null ? "" : tagsSet.getTag(0xD0).getText();
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }
            if (listener != null)
                listener.onDisplay(displayText);
        }

        // getLabel may block, so it runs on its own thread. sendOnlineProcessResult is always called, with null when
        // there is no listener or getLabel throws.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String authData = null;
                try {
                    if (listener != null)
                        authData = listener.getLabel(requestData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sdk.sendOnlineProcessResult(authData);
            }
        }).start();
    }

    @Override
    public void onReturnDownloadRsaPublicKey(HashMap<String, String> keyData) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onReturnDownloadRsaPublicKey");
    }


    @Override
    public void onReturnCustomConfigResult(boolean success, String data) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onReturnCustomConfigResult");
    }

    @Override
    public void onLcdShowCustomDisplay(boolean success) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onLcdShowCustomDisplay");

    }

    @Override
    public void onRequestSetAmount() {
        if (stopped || paused)
            return;

        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestSetAmount");

        String amountText = null;

        if (amount != 0) {
            // new BigDecimal(double) keeps the exact binary value, and HALF_UP rounding to
            // amountScale then fixes the minor units. Example: 0.1 with scale 2 is
            // 0.1000000000000000055..., which rounds to 0.10, unscaled 10, so the text is "10".
            BigDecimal amountDecimal = new BigDecimal(amount);
            amountDecimal = amountDecimal.setScale(amountScale, RoundingMode.HALF_UP);

            // выполним умножение числа на 10^scale, тоесть число 100.00 превратится в 10000
            amountText = String.format(Locale.ENGLISH, "%d", amountDecimal
                .unscaledValue()
                .longValue());

            // RUB gets a string made of the single byte 0x04, CAD gets "C$", and any other code is
            // shown as given; the comparisons ignore case.
            if (currencyCode.equalsIgnoreCase("RUB")) {
                try {
                    sdk.setAmountIcon(new String(new byte[]{0x04}, "UTF-8"));
                } catch (Exception e) {
                    if (PaymentController.printStackTraces)
                        e.printStackTrace();
                }
            } else if (currencyCode.equalsIgnoreCase("CAD")) {
                sdk.setAmountIcon("C$");
            } else
                sdk.setAmountIcon(currencyCode);

            // The character 0 is joined to currencyAmountText by string concatenation, so "123"
            // becomes "0123". The second argument is a fixed "0".
            sdk.setAmount(
                amountText, "0", '0' + currencyAmountText,
                transactionKind);

        } else {
            // A zero amount, including the reset state left by start and stop, cancels amount
            // entry on the reader and reports ZERO_TRAN_EMV.
            sdk.cancelSetAmount();
            if (listener != null)
                listener.onConfig(ReaderListener.ResultCode.ZERO_TRAN_EMV, null);
        }
    }

    /**
     * Forwards the flag to listener.onPin when a listener is set, with no stopped or paused guard.
     */
    public void h(boolean value) {
        if (listener != null)
            listener.onPin(value);
    }

    @Override
    public void onRequestQposDisconnected() {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestQposDisconnected");
        // setAutoConnect(false) goes to the instance returned by createSdk(), not to the sdk field.
        if (StringUtils.isNotEmpty(address))
            this.createSdk().setAutoConnect(false);
        // The dropped link is reported as a not-ready reader. Unlike the no-reader callbacks, no
        // reconnect is scheduled here.
        if (listener != null)
            listener.onCardReady(false);
    }

    @Override
    public void onRequestBatchData(String tlv) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestBatchData");
        // Kept until a transaction result attaches it; a later batch replaces it.
        batchData = tlv;
    }

    @Override
    public void onSetBuzzerResult(boolean success) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onSetBuzzerResult");
    }

    /**
     * Forwards the flag to listener.onEnabled when a listener is set, with no stopped or paused
     * guard.
     */
    public void j(boolean value) {
        if (listener != null)
            listener.onEnabled(value);
    }

    @Override
    public void onRequestWaitingUser() {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestWaitingUser");
        if (listener != null)
            listener.onCancel();
    }

    @Override
    public void onReadBusinessCardResult(boolean success, String data) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onReadBusinessCardResult");
    }

    @Override
    public void onCbcMacResult(String data) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onCbcMacResult");
    }

    /**
     * Forwards the flag to listener.onLocked when a listener is set, with no stopped or paused
     * guard.
     */
    public void l(boolean value) {
        if (listener != null)
            listener.onLocked(value);

    }

    @Override
    public void onWriteBusinessCardResult(boolean success) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onWriteBusinessCardResult");
    }

    @Override
    public final void onDoTradeResult(DoTradeResult result, final Hashtable<String, String> cardData) {
        if (stopped || paused) return;

        if (PaymentController.printStackTraces)
            Log.d(TAG, "onDoTradeResult: " + result.toString());
        // Any trade result resets the timeout count, so a later CMD_TIMEOUT is not turned into
        // CARD_TIMEOUT until waitForCard runs again.
        errorCount = 0;

        Log.d(TAG, "onDoTradeResult : " + result);
        if (cardData != null) {
            for (String key : cardData.keySet())
                if (PaymentController.printStackTraces)
                    Log.d(TAG, key);
        } else
            Log.d(TAG, "decodeData is NULL!");
        // NONE is reported as CARD_TIMEOUT only while a result is still expected.
        if (result == DoTradeResult.NONE) {
            if (transactionPending) {
                if (listener != null) {
                    listener.onEvent(ReaderListener.ReaderWarning.CARD_TIMEOUT);
                }
            }
        } else if (result == DoTradeResult.ICC) {
            // Chip results are refused with EMV_NOT_ALLOWED while setLocked(false) is in force;
            // otherwise an ICC read with a pending result calls onFinish.
            if (!emvAllowed) {
                if (listener != null)
                    listener.onConfig(ReaderListener.ResultCode.EMV_NOT_ALLOWED, null);
                return;
            }
            if (transactionPending) {
                if (listener != null) listener.onFinish();
            }
        } else if (result == DoTradeResult.NOT_ICC) {
            // NOT_ICC is reported under its own code only when EMV is allowed.
            if (!emvAllowed) {
                if (listener != null)
                    listener.onConfig(ReaderListener.ResultCode.EMV_NOT_ALLOWED, null);
                return;
            }

            if (listener != null)
                listener.onConfig(ReaderListener.ResultCode.NOT_ICC, null);
        } else if (result == DoTradeResult.BAD_SWIPE) {
            // A bad swipe warns and restarts the wait at once. waitForCard raises errorCount again
            // and picks the card mode anew.
            if (listener != null) {
                listener.onEvent(ReaderListener.ReaderWarning.BAD_SWIPE);
            }
            waitForCard();
            return;
        } else if (result == DoTradeResult.MCR) {
            // Only the final branch below assigns ksn and the two encrypted tracks. For the listed
            // formatID values and for FF they stay null, and concatenation renders each null as
            // the text null. Example: ksn "K", encTrack2 "E2" and encTrack1 "E1" give "KE2;E1".
            String ksn = null, encTrack1, encTrack2;
            String hashPan = cardData.get("hashPan");          //卡号hash
            if (listener != null)
                listener.onDisplay(hashPan);
            String formatId = cardData.get("formatID");
            if (formatId.equals("31") || formatId.equals("40") || formatId.equals("37")
                || formatId.equals("17")
                || formatId.equals("11") || formatId.equals("10")
                ) {
                String maskedPAN = cardData.get("maskedPAN");
                String expiryDate = cardData.get("expiryDate");//有效期
                String cardholderName = cardData.get("cardholderName");//持卡人姓名
                String serviceCode = cardData.get("serviceCode");//服务码

                String trackBlockData = cardData.get("trackblock");
                String psamNo = cardData.get("psamId");
                String cardPosId = cardData.get("posId");
                String pinBlock = cardData.get("pinblock");
                String macBlock = cardData.get("macblock");
                String activateCode = cardData.get("activateCode");
                String trackRandomNumber = cardData.get("trackRandomNumber");
                encTrack1 = null;
                encTrack2 = null;
            } else if (formatId.equals("FF")) {
                String type = cardData.get("type");
                String track1 = cardData.get("encTrack1");
                String track2 = cardData.get("encTrack2");
                String track3 = cardData.get("encTrack3");
                encTrack1 = null;
                encTrack2 = null;
            } else {
                String maskedPAN = cardData.get("maskedPAN");
                String expiryDate = cardData.get("expiryDate");//有效期
                String cardholderName = cardData.get("cardholderName");//持卡人姓名
                String serviceCode = cardData.get("serviceCode");//服务码
                String track1Length = cardData.get("track1Length");
                String track2Length = cardData.get("track2Length");
                String track3Length = cardData.get("track3Length");
                String encTracks = cardData.get("encTracks");
                encTrack1 = cardData.get("encTrack1");
                encTrack2 = cardData.get("encTrack2");
                ksn = cardData.get("trackksn");
                String encTrack3 = cardData.get("encTrack3");
                String partialTrack = cardData.get("partialTrack");
                String pinksn = cardData.get("pinKsn");
                String trackKsn = cardData.get("trackksn");
                String encPIN = cardData.get("pinBlock");
                String encPAN = cardData.get("encPAN");
                String trackRandomNumber = cardData.get("trackRandomNumber");
                String pinRandomNumber = cardData.get("pinRandomNumber");
            }
            // Swiped track data is delivered through listener.onError rather than through a result
            // code.
            if (listener != null)
                listener.onError(ksn + encTrack2 + ";" + encTrack1);
            return;
        } else if (result == DoTradeResult.NFC_ONLINE || result == DoTradeResult.NFC_OFFLINE) {
            // onReset is sent before the NFC batch data is fetched from the service.
            if (listener != null)
                listener.onReset();
            final Hashtable<String, String> data = sdk.getNfcBatchData();
            // Without NFC batch data only a log line is written, and the listener gets no result
            // after onReset.
            if (data != null) {
                for (String key : data.keySet()) {
                    if (PaymentController.printStackTraces)
                        Log.d(TAG, key);
                }

                final String tlv = data.get("tlv");
                String hashPan = cardData.get("hashPan");
                if (listener != null)
                    listener.onDisplay(hashPan);

                // getLabel may block, so the decision runs on a new thread. A label that starts
                // with the 8A023030 prefix after upper-casing gives APPROVED; any other label, a
                // null one or an exception gives DECLINED, each carrying the NFC TLV.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String label = listener == null ? null : listener.getLabel(tlv);
                            if (label != null && label.toUpperCase().startsWith("8A023030"))
                                listener.onConfig(ReaderListener.ResultCode.APPROVED, tlv);
                            else
                                listener.onConfig(ReaderListener.ResultCode.DECLINED, tlv);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null)
                                listener.onConfig(ReaderListener.ResultCode.DECLINED, tlv);
                        }
                    }
                }).start();
            } else
                Log.d(TAG, "NFC batch data is NULL");

        } else if (result == DoTradeResult.NFC_DECLINED) {
            // NFC_DECLINED is reported with no TLV. Trade results not handled above produce no
            // listener call.
            if (listener != null)
                listener.onConfig(ReaderListener.ResultCode.DECLINED, null);
        }
    }

    /**
     * Forwards the table to listener.onParameters when a listener is set, with no stopped or
     * paused guard.
     */
    public void n(Hashtable<String, String> data) {
        if (listener != null)
            listener.onParameters(data);
    }

    @Override
    public void onRequestTransactionResult(TransactionResult result) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestTransactionResult : " + result);

        // A CANCEL outside user interaction becomes onDisconnect and leaves transactionPending set.
        // Every other result clears it, even one the switch below does not report.
        if (!userInteracting && result == TransactionResult.CANCEL) {
            if (listener != null)
                listener.onDisconnect();
            return;
        }

        transactionPending = false;

        if (listener != null) {
            // Each result maps to a ResultCode carrying batchData, which is null if no
            // onRequestBatchData arrived since the transaction began. FALLBACK, NFC_TERMINATED and
            // TERMINATED all map to TERMINATED, and unlisted results clear transactionPending
            // without any report.
            switch (result) {
                case CANCEL:
                    if (userInteracting) {
                        listener.onConfig(ReaderListener.ResultCode.CANCEL, batchData);
                        break;
                    }
                    listener.onDisconnect();
                    break;
                case APPROVED:
                    listener.onConfig(ReaderListener.ResultCode.APPROVED, batchData);
                    break;
                case CAPK_FAIL:
                    listener.onConfig(ReaderListener.ResultCode.CAPK_FAIL, batchData);
                    break;
                case CARD_BLOCKED_OR_NO_EMV_APPS:
                    listener.onConfig(ReaderListener.ResultCode.CARD_BLOCKED, batchData);
                    break;
                case CARD_NOT_SUPPORTED:
                    listener.onConfig(ReaderListener.ResultCode.CARD_NOT_SUPPORTED, batchData);
                    break;
                case DECLINED:
                    listener.onConfig(ReaderListener.ResultCode.DECLINED, batchData);
                    break;
                case DEVICE_ERROR:
                    listener.onConfig(ReaderListener.ResultCode.DEVICE_ERROR, batchData);
                    break;
                case FALLBACK:
                    listener.onConfig(ReaderListener.ResultCode.TERMINATED, batchData);
                    break;
                case INVALID_ICC_DATA:
                    listener.onConfig(ReaderListener.ResultCode.INVALID_ICC_DATA, batchData);
                    break;
                case MISSING_MANDATORY_DATA:
                    listener.onConfig(ReaderListener.ResultCode.MISSING_MANDATORY_DATA, batchData);
                    break;
                case NFC_TERMINATED:
                    listener.onConfig(ReaderListener.ResultCode.TERMINATED, batchData);
                    break;
                case NOT_ICC:
                    listener.onConfig(ReaderListener.ResultCode.NOT_ICC, batchData);
                    break;
                case SELECT_APP_FAIL:
                    listener.onConfig(ReaderListener.ResultCode.SELECT_APP_FAIL, batchData);
                    break;
                case TERMINATED:
                    listener.onConfig(ReaderListener.ResultCode.TERMINATED, batchData);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Arms PIN forwarding directly, as a PIN display does in onRequestDisplay but without the
     * user-interaction condition; it is ignored while stopped or paused.
     */
    public void o1() {
        if (stopped || paused)
            return;
        pinInputPending = true;
    }

    @Override
    public void onSearchMifareCardResult(Hashtable<String, String> result) {
        // Unlike most callbacks here, this one has no stopped or paused guard and forwards to
        // listener.onResult at any time.
        if (listener != null)
            listener.onResult(result);
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onSearchMifareCardResult");

    }

    @Override
    public void onBluetoothBondFailed() {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onBluetoothBondFailed");
    }

    @Override
    public void onSetManagementKey(boolean success) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onSetManagementKey");
    }

    @Override
    public void pause() {
        // Pausing twice, or before start, does nothing.
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "Pause");
        // paused is set before the cancels, so any callback that arrives during them returns
        // early.
        paused = true;

        if (isConnected()) {
            sdk.cancelPin();
            sdk.cancelSetAmount();
            sdk.cancelSelectEmvApp();
        }

        // resetting is set on this thread before the worker starts, so a second pause or
        // requestDeviceInfo sees it at once. It also keeps isConnected true until the worker's
        // finally clears it.
        if (!resetting && isConnected()) {
            resetting = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (PaymentController.printStackTraces)
                            Log.d(TAG, "start reset");

                        if (!isConnected())
                            return;

                        resetting = true;

                        sdk.resetPosStatus();
                        sdk.cancelTrade();
                        sdk.clearBuffers();

                        // The reset state is held for 3 s after resetPosStatus, cancelTrade and clearBuffers before resetting is
                        // cleared.
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            // Ignore
                        }
                    } finally {
                        if (PaymentController.printStackTraces)
                            Log.d(TAG, "finish reset");
                        resetting = false;
                    }
                }
            }, "QposResetThread").start();
        }
    }

    @Override
    public void onRequestTime() {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestTime");

        // Sends local time as 14 digits, from the year down to the seconds, using the default
        // locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String terminalTime = dateFormat.format(Calendar.getInstance().getTime());
        sdk.sendTime(terminalTime);
    }

    @Override
    public void onGetCardNoResult(String cardNo) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onGetCardNoResult");


    }

    @Override
    public void beginCancel(TransactionType transaction, double amount, String currencyText, int scale) {
        // Ignored while stopped or paused. It records the transaction without any sdk call, unlike
        // beginReturn.
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "StartNFCTransaction " + transaction);
        startTransaction(transaction, amount, currencyText, scale);
    }

    @Override
    public void onQposInfoResult(Hashtable<String, String> posInfoData) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onQposInfoResult");
        String batteryPercentage;
        int batteryLevel;

        // The previous DeviceInfo is cleared before being replaced. posId from onQposIdResult is added when
        // known.
        if (qposInfo != null)
            qposInfo.clear();

        if (posInfoData != null) {
            qposInfo = new DeviceInfo(posInfoData);
            if (posId != null)
                qposInfo.put("posId", posId);
        }

        // Text such as "85%" parses to 85 once the percent sign is removed. Below 10, for example
        // "7%", LOW_BATTERY follows onCode(7). Missing or unparsable text skips both calls.
        batteryPercentage = posInfoData.get("batteryPercentage");
        if (batteryPercentage == null) batteryPercentage = emptyText;

        try {
            batteryLevel = Integer.parseInt(batteryPercentage.replace("%", ""));

            if (listener != null) {
                listener.onCode(batteryLevel);
                if (batteryLevel < 10)
                    listener.onEvent(ReaderListener.ReaderWarning.LOW_BATTERY);
            }
        } catch (NumberFormatException ignored) {
        }

        // Device info is reported only while isConnected holds, which includes the time a pause
        // reset is running.
        if (isConnected() && listener != null)
            listener.onDeviceInfo(true, qposInfo);
    }


    @Override
    public void onConfirmAmountResult(boolean success) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onConfirmAmountResult");
    }

    @Override
    public void onSetParamsResult(boolean success, Hashtable<String, Object> params) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onSetParamsResult");
    }

    @Override
    public void onRequestNoQposDetected() {
        // connecting is cleared before the stopped/paused check, for the same reason as in onRequestNoQposDetectedUnbond. The
        // 2.5 s retry follows the same rules.
        connecting = false;
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestNoQposDetected");
        if (listener != null)
            listener.onCardReady(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (stopped || paused) return;
                if (!isConnected())
                    connect();
            }
        }).start();
    }

    @Override
    public void onGetPosComm(int code, String data, String extra) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onGetPosComm");
    }

    @Override
    public void onRequestUpdateWorkKeyResult(UpdateResult result) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestUpdateWorkKeyResult");
    }

    @Override
    public void start() {
        // A second start while running only resumes a paused reader through readCard.
        if (!stopped) {
            if (paused)
                readCard();
            return;
        }
        // Clears any amount and kind left from before the stop, so an amount request before a new
        // sale cancels with ZERO_TRAN_EMV.
        beginSale(null, 0, null, 2);
        // The listener is registered before stopped is cleared and connect runs, so the connect
        // callbacks reach this object.
        sdk.initListener(handler, this);
        paused = false;
        tapAllowed = false;
        errorCount = 0;
        // A result is expected from the start, so an early generic error is reported through
        // onStop.
        transactionPending = true;
        stopped = false;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "Started");
        connect();
    }

    @Override
    public void stop() {
        if (stopped) return;
        // stopped is set first, so callbacks and delayed workers set off by the teardown below
        // return early.
        stopped = true;
        errorCount = 0;
        tapAllowed = false;
        transactionPending = false;
        userInteracting = false;
        pinInputPending = false;
        batchData = null;
        beginSale(null, 0, null, 2);

        // Reader-side cancels run only on a live link. resetDevice then disconnects whether or not
        // the link was up.
        if (isConnected()) {
            sdk.resetPosStatus();
            sdk.cancelPin();
            sdk.cancelSelectEmvApp();
            sdk.cancelSetAmount();
            sdk.clearBuffers();
            sdk.cancelTrade();
        }
        resetDevice();
        if (PaymentController.printStackTraces)
            Log.d(TAG, "Stopped");
    }


    @Override
    public void onRequestQposConnected() {
        // connecting is cleared before the guard, as in the no-reader callbacks, so a reconnect
        // after resume is not refused.
        connecting = false;
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestQposConnected");
        // The listener hears onCardReady(true) and then onConnect before the id query starts.
        if (listener != null)
            listener.onCardReady(true);

        if (listener != null)
            listener.onConnect();

        if (sdk == null)
            return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getQposId is called 500 ms after connecting, and skipped if the reader was stopped
                    // or paused meanwhile.
                    Thread.sleep(500);
                    if (stopped || paused) return;
                    sdk.getQposId();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        }).start();
    }

    @Override
    public void onReturnUpdateEMVRIDResult(boolean success) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onReturnUpdateEMVRIDResult");

    }

    @Override
    public void onRequestCalculateMac(String data) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestCalculateMac");
    }

    @Override
    public void onRequestSignatureResult(byte[] signature) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestSignatureResult");

    }

    @Override
    public void showPrompt(String text, int timeoutAfterReset) {
        if (sdk != null)
            sdk.showPrompt(text, timeoutAfterReset);
    }

    @Override
    public void onReturnReversalData(String data) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onReturnReversalData");

    }

    @Override
    public void showDisplay(String lineText, int millis) {
        if (sdk != null)
            sdk.showDisplay(lineText, millis);
    }

    @Override
    public void showSummary(String lineText) {
        if (sdk != null)
            sdk.showSummary(lineText);
    }

    @Override
    public void onUpdateMasterKeyResult(boolean success, Hashtable<String, String> data) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onUpdateMasterKeyResult");

    }

    @Override
    public void onGetInputAmountResult(boolean success, String amount) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onGetInputAmountResult");
    }

    @Override
    public void onRequestTransactionLog(String tlv) {
        if (stopped || paused)
            return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "onRequestTransactionLog");

    }

    @Override
    public void beginReturn(TransactionType transaction, double amount, String currencyText, int scale) {
        if (stopped || paused) return;
        if (PaymentController.printStackTraces)
            Log.d(TAG, "StartEMVTransaction " + transaction);
        startTransaction(transaction, amount, currencyText, scale);
        // Unlike beginCancel, this also calls doEmvApp(EmvOption.START) right after the state is recorded.
        sdk.doEmvApp(EmvOption.START);
    }

    public void C0(boolean flag) {
    }

    public void D(String data) {
    }

    public void F0(String data) {
    }

    public void F1(Hashtable<String, String> data) {
    }

    public void G(boolean flag) {
    }

    public void G0() {
    }

    public void G1() {
    }

    /**
     * Returns a constant, whatever the reader state.
     */
    @Override
    public boolean isBusy() {
        return true;
    }

    public void K(boolean flag) {
    }

    public void K0() {
    }

    public void K1(String name, Hashtable<String, List<String>> data) {
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public boolean isPinRequired() {
        // Delegates to isMuted, which returns false in this class.
        return isMuted();
    }

    @Override
    public void setSound(boolean value) {
        // setSound controls insertAllowed, which waitForCard uses to choose between insert-capable
        // and other card modes.
        insertAllowed = value;
    }

    /**
     * Clearing userInteracting turns a later CANCEL into onDisconnect and suppresses the ERROR code
     * in onError.
     */
    @Override
    public void playTone() {
        userInteracting = false;
    }

    @Override
    public boolean isNfcEnabled() {
        return true;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public void waitForKey() {
    }

    public void N0(boolean flag, String data) {
    }

    public void O0(String data) {
    }

    public void Q(String name, String value) {
    }

    /**
     * The constructor and onRequestQposDisconnected both call this. Subclasses may override it to supply another QposService.
     */
    protected QposService createSdk() {
        return QposService.getInstance(QposService.CommunicationMode.BLUETOOTH);
    }

    /**
     * Reports connected for as long as the pause reset thread runs, whatever sdk.isConnected() returns.
     * requestDeviceInfo and the guards in pause() depend on this.
     */
    @Override
    public boolean isConnected() {
        return resetting || sdk.isConnected();
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public void setLocked(boolean locked) {
        // setLocked controls emvAllowed, which gates ICC results in onDoTradeResult and the card mode in
        // waitForCard.
        emvAllowed = locked;
    }

    @Override
    public boolean isReadyForCard() {
        return false;
    }

    @Override
    public boolean isSwiped() {
        return true;
    }

    /**
     * Created on the constructor's HandlerThread and passed to initListener by start(). The
     * protected constructor leaves it null.
     */
    protected Handler handler;

    public void X(Hashtable<String, String> data) {
    }

    public void Y(String data) {
    }

    public void Z0(byte code, byte[] data) {
    }

    public void c0(boolean flag, String data) {
    }

    public void c1(boolean flag, String data) {
    }

    public void d0(String data) {
    }

    public void d1(boolean flag) {
    }

    @Override
    public boolean isCardPresent() {
        return true;
    }

    public void f1(String data) {
    }

    public void g0(List<String> data) {
    }

    public void g1(String data) {
    }

    public void h1(String data) {
    }

    public void i1(Hashtable<String, String> data) {
    }

    public void j0(boolean flag) {
    }

    public void j1(String data) {
    }

    public void l1(boolean flag) {
    }

    public void m1(Hashtable<String, String> data) {
    }

    public void n0(String name, Hashtable<String, List<String>> appList) {
    }

    public void n1(String data) {
    }

    public void o0(Hashtable<String, String> data) {
    }

    @Override
    public boolean isCancelled() {
        return true;
    }

    public void v(String data) {
    }

    public void v0(BluetoothDevice device) {
    }

    @Override
    public String getStatus() {
        // Reports the service's SDK version string as the status.
        return sdk.getSdkVersion();
    }

    public void x(String data) {
    }

    public void x0(boolean flag) {
    }

    public void y1(boolean flag) {
    }

    public void z0(boolean flag) {
    }

    public void z1(Hashtable<String, String> data) {
    }

    @Override
    public void setListener(ReaderListener listener) {
        // May be called at any time. Worker threads read the volatile field when they run, so a
        // replacement also applies to callbacks already in flight.
        this.listener = listener;
    }
}
