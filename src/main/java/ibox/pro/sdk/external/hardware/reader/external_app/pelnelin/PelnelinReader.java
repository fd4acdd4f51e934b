/*
 * Implements CardReader by handing each operation to an external Android app instead of driving
 * hardware. Attach, accept, cancel and return each send an explicit intent to the app's package.
 * Each then blocks on resultLock for up to three minutes until a broadcast notification fills in
 * the result. The notification receiver is registered in start() and removed in stop(). Payment,
 * attach and config notifications are only handled while connected is true, so start() must run
 * first. Registration notifications are handled whenever the receiver is registered. A single
 * shared instance holds the listener, config, extras and pending result.
 */
package ibox.pro.sdk.external.hardware.reader.external_app.pelnelin;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.annotation.Nullable;

import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.PaymentData;
import ibox.pro.sdk.external.ProgressListener;
import ibox.pro.sdk.external.Transaction2;
import ibox.pro.sdk.external.TransactionData;
import ibox.pro.sdk.external.hardware.reader.CardReader;
import ibox.pro.sdk.external.hardware.reader.HexUtils;
import ibox.pro.sdk.external.hardware.reader.ReaderConfig;
import ibox.pro.sdk.external.hardware.reader.ReaderListener;

import java.util.Hashtable;

import org.apache.commons.lang.StringUtils;

public class PelnelinReader implements CardReader {

    /**
     * Static, so the started state is shared at class level; both start and stop write it, and the
     * receiver reads it through isStarted.
     */
    private static volatile boolean connected;
    private volatile boolean receiverRegistered;
    /**
     * Set to true when a wait ends with no result, through a timeout or an interrupt. The blocking
     * calls check it to choose between the stored result and a declined one.
     */
    private volatile boolean resultReady;

    /**
     * 180000 ms is three minutes, the longest a single wait lasts before the call falls back to a
     * declined result.
     */
    private static final int TIMEOUT_MS = 180000;
    private NotificationReceiver notificationReceiver = new NotificationReceiver();
    /**
     * Created lazily by getInstance. Later calls return the same object and ignore their context
     * argument.
     */
    private static PelnelinReader instance;
    private PelnelinConfig config;
    private ReaderListener listener;
    /**
     * Guards result and is the monitor for wait and notifyAll. Calls hold it while waiting, and
     * wait releases it so the receiver's handlers can enter and store the answer.
     */
    private final Object resultLock = new Object();
    private ReaderResult result;
    private Context context;
    /**
     * Set by withExtras and read by setConfig, so extras must be supplied before setConfig for
     * them to affect the config.
     */
    private Hashtable<String, Object> extras;
    private static final String PACKAGE_NAME = "com.tap2go.pelnelin";
    private ProgressListener registrationCallback;

    private PelnelinReader(Context context) {
        this.context = context;
    }

    /**
     * The first context passed is kept for the instance's whole life, since the constructor is
     * only reached once.
     */
    public static PelnelinReader getInstance(Context context) {
        if (instance == null) {
            synchronized (PelnelinReader.class) {
                if (instance == null) {
                    instance = new PelnelinReader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Stores a result only while a listener is set. With no listener, a waiting call gets nothing
     * here and ends through the timeout.
     */
    private void handleAttachNotification(String notification, @Nullable String data) {
        if (listener != null) {
            switch (notification) {
                case NotificationNames.FINISHED:
                    synchronized (resultLock) {
                        // Approval depends only on whether data is non-empty. FINISHED with data
                        // "abc" gives approved with data "abc"; FINISHED with empty or null data
                        // gives not approved.
                        result = (ReaderResult) new ReaderResult().setData(data).setApproved(StringUtils.isNotEmpty(data));
                        // Wakes the thread blocked in awaitResult. It can only run once that
                        // thread has released resultLock inside wait.
                        resultLock.notifyAll();
                    }
                    break;
                case NotificationNames.ERROR:
                    synchronized (resultLock) {
                        // An ERROR notification carries its text in data, which becomes the
                        // message of a declined result.
                        result = (ReaderResult) new ReaderResult().setApproved(false).setMessage(data);
                        resultLock.notifyAll();
                    }
                    break;
            }
        }
    }

    /**
     * Does not touch result. Config outcomes go straight to the listener: FINISHED clears the
     * prompt, and ERROR reports a timeout.
     */
    private void handleConfigNotification(String notification, @Nullable String data) {
        if (listener != null) {
            switch (notification) {
                case NotificationNames.FINISHED:
                    listener.onPrompt("", false);
                    break;
                case NotificationNames.ERROR:
                    listener.onTimeout();
                    break;
            }
        }
    }

    /**
     * Same result rules as the attach handler: non-empty data on FINISHED means approved, and
     * ERROR means declined with data as the message.
     */
    private void handlePaymentNotification(String notification, @Nullable String data) {
        if (listener != null) {
            switch (notification) {
                case NotificationNames.FINISHED: {
                    synchronized (resultLock) {
                        result = (ReaderResult) new ReaderResult().setData(data).setApproved(StringUtils.isNotEmpty(data));
                        resultLock.notifyAll();
                    }
                    break;
                }
                case NotificationNames.ERROR:
                    synchronized (resultLock) {
                        result = (ReaderResult) new ReaderResult().setApproved(false).setMessage(data);
                        resultLock.notifyAll();
                    }
                    break;
            }
        }
    }

    /**
     * Runs even when the reader is not started. In that case the receiver was registered only for
     * registration by register(), so it is removed once this answer arrives.
     */
    private void handleRegistrationNotification(String notification, @Nullable String data) {
        if (!isStarted()) {
            unregisterReceiver();
        }
        if (registrationCallback != null) {
            switch (notification) {
                case NotificationNames.FINISHED:
                    registrationCallback.onFinished();
                    break;
                case NotificationNames.ERROR:
                    registrationCallback.onProgress(data);
                    break;
            }
        }
    }

    /**
     * Shared body of cancelPayment and returnPayment. Those two differ only in the mode name put
     * into the intent.
     */
    private ReaderResult runReversePayment(TransactionData tr, PaymentController.ReversalType mode) {
        synchronized (resultLock) {
            Context context = getContext();
            if (context != null) {
                // Clears the previous answer so that awaitResult waits for a new notification
                // instead of returning the last call's result.
                result = null;
                resultReady = false;
                Intent intent = new Intent(IntentExtras.ReversePaymentAction.ACTION);
                intent.setPackage(PACKAGE_NAME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (config != null) {
                    intent.putExtra(IntentExtras.LOGIN, config.getLogin());
                    intent.putExtra(IntentExtras.ACCESS_CODE, config.getAccessCode());
                }
                if (tr != null) {
                    intent.putExtra(IntentExtras.TRAN_ID, tr.getTerminalId());
                    intent.putExtra(IntentExtras.ReversePaymentAction.MODE, mode.name());
                    intent.putExtra(IntentExtras.AMOUNT, tr.getAmountDouble());
                    // getCurrency() is called without a null check, so a transaction without a
                    // currency throws here.
                    intent.putExtra(IntentExtras.CURRENCY, tr.getCurrency().getNumericCode());
                    intent.putExtra(IntentExtras.PURCHASES, tr.getTags() == null ? "" : tr.getTags().toString());
                    intent.putExtra(IntentExtras.RECEIPT_EMAIL, tr.getOrderId());
                    intent.putExtra(IntentExtras.RECEIPT_PHONE, tr.getDescription());
                    intent.putExtra(IntentExtras.EXT_ID, tr.getCardNumber());
                    intent.putExtra(IntentExtras.SUPPRESS_SIGNATURE_WARNING, tr.isTipIncluded());
                }
                // If no activity in the package resolves the intent, the listener gets
                // onCardReady(false). The call still waits afterwards, so without a notification
                // it returns a declined result once the timeout passes.
                if (HexUtils.isIntentResolvable(context, intent)) {
                    context.startActivity(intent);
                }
                else {
                    if (listener != null) {
                        listener.onCardReady(false);
                    }
                }
                awaitResult();
                // resultReady stays false only when a notification set result, so the stored
                // result is returned. A timeout or interrupt falls through to the declined result
                // below.
                if (!resultReady) {
                    return result;
                }
            }
        }
        // Also reached when there is no context, giving an unapproved result with an empty
        // message.
        return (ReaderResult) new ReaderResult().setApproved(false);
    }

    @Override
    public boolean setConfig(ReaderConfig readerConfig) {
        if (readerConfig instanceof PelnelinConfig) {
            config = (PelnelinConfig) readerConfig;
            // Applies extras to the config object passed in, so an access code in extras replaces
            // the one the caller set.
            config.loadFromParameters(extras);
            return true;
        }
        return false;
    }

    @Override
    public ReaderResult attachDevice(PaymentData tr) {
        synchronized (resultLock) {
            Context context = getContext();
            if (context != null) {
                result = null;
                resultReady = false;
                Intent intent = new Intent(IntentExtras.AttachAction.ACTION);
                intent.setPackage(PACKAGE_NAME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (config != null) {
                    intent.putExtra(IntentExtras.LOGIN, config.getLogin());
                    intent.putExtra(IntentExtras.ACCESS_CODE, config.getAccessCode());
                }
                // tr is used without a null check, so a null PaymentData throws here.
                intent.putExtra(IntentExtras.CURRENCY, tr.getCurrency().getNumericCode());
                if (HexUtils.isIntentResolvable(context, intent)) {
                    context.startActivity(intent);
                }
                else {
                    if (listener != null) {
                        listener.onCardReady(false);
                    }
                }
                awaitResult();
                if (!resultReady) {
                    return result;
                }
            }
        }
        return (ReaderResult) new ReaderResult().setApproved(false);
    }

    @Override
    public ReaderResult acceptPayment(Transaction2 tr) {
        synchronized (resultLock) {
            Context context = getContext();
            if (context != null) {
                result = null;
                resultReady = false;
                Intent intent = new Intent(IntentExtras.AcceptPaymentAction.ACTION);
                intent.setPackage(PACKAGE_NAME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (config != null) {
                    intent.putExtra(IntentExtras.LOGIN, config.getLogin());
                    intent.putExtra(IntentExtras.ACCESS_CODE, config.getAccessCode());
                }
                if (tr != null) {
                    intent.putExtra(IntentExtras.AMOUNT, tr.getAmount());
                    intent.putExtra(IntentExtras.CURRENCY, tr.getCurrency().getNumericCode());
                    intent.putExtra(IntentExtras.DESCRIPTION, tr.getDescription());
                    intent.putExtra(IntentExtras.PURCHASES, tr.getAuxDataJson() == null ? "" : tr.getAuxDataJson().toString());
                    intent.putExtra(IntentExtras.RECEIPT_EMAIL, tr.getReceiptEmail());
                    intent.putExtra(IntentExtras.RECEIPT_PHONE, tr.getReceiptPhone());
                    intent.putExtra(IntentExtras.EXT_ID, tr.getExtId());
                    intent.putExtra(IntentExtras.SUPPRESS_SIGNATURE_WARNING, tr.isSuppressSignatureWaiting());
                    // Product text and image extras are only sent together with a non-empty
                    // product code, and each of them only when non-null.
                    if (StringUtils.isNotEmpty(tr.getPaymentProductCode())) {
                        intent.putExtra(IntentExtras.AcceptPaymentAction.PRODUCT_CODE, tr.getPaymentProductCode());
                        if (tr.getPaymentProductTextData() != null) {
                            intent.putExtra(IntentExtras.AcceptPaymentAction.PRODUCT_TEXT_DATA, tr.getPaymentProductTextData());
                        }
                        if (tr.getPaymentProductImageData() != null) {
                            intent.putExtra(IntentExtras.AcceptPaymentAction.PRODUCT_IMAGE_DATA, tr.getPaymentProductImageData());
                        }
                    }
                }
                if (HexUtils.isIntentResolvable(context, intent)) {
                    context.startActivity(intent);
                }
                else {
                    if (listener != null) {
                        listener.onCardReady(false);
                    }
                }
                awaitResult();
                if (!resultReady) {
                    return result;
                }
            }
        }
        return (ReaderResult) new ReaderResult().setApproved(false);
    }

    /**
     * Waits, holding resultLock, until the result arrives; a timeout or an interrupt marks the
     * result ready without one.
     */
    private void awaitResult() {
        // Loops until a notification sets result or a wait ends without one. The loop also exits
        // on a notifyAll that finds a result already stored.
        while (result == null && !resultReady) {
            try {
                resultLock.wait(TIMEOUT_MS);
                // Any wake-up that finds result still null ends the wait as a timeout, whether the
                // full 180 s passed or not.
                if (result == null) {
                    resultReady = true;
                }
            }
            catch (InterruptedException e) {
                // Restores the interrupt flag so that callers further up can still see the
                // interruption after this method returns.
                Thread.currentThread().interrupt();
                resultReady = true;
                break;
            }
        }
    }

    @Override
    public void start() {
        if (listener != null) {
            if (getContext() == null) {
                listener.onCardReady(false);
            }
            else {
                // Set before the receiver is registered, so notifications delivered right after
                // registration pass the isStarted check.
                connected = true;
                registerReceiver();
                listener.onCardReady(true);
                listener.onConnect();
                listener.onDeviceInfo(true, null);
            }
        }
    }

    @Override
    public void stop() {
        if (isReceiverRegistered() && getContext() != null) {
            unregisterReceiver();
        }
        connected = false;
    }

    /**
     * Opens the app's settings screen without waiting. The answer arrives later through the config
     * notification handled by the receiver.
     */
    public void openConfig() {
        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent(IntentExtras.ConfigAction.ACTION);
            intent.setPackage(PACKAGE_NAME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (config != null) {
                intent.putExtra(IntentExtras.LOGIN, config.getLogin());
                intent.putExtra(IntentExtras.ACCESS_CODE, config.getAccessCode());
            }
            if (HexUtils.isIntentResolvable(context, intent)) {
                context.startActivity(intent);
            }
            else {
                if (listener != null) {
                    // When the settings screen cannot be opened, either because no activity
                    // resolves or there is no context, the listener gets onTimeout, the same
                    // callback an ERROR config notification uses.
                    listener.onTimeout();
                }
            }
        }
        else {
            if (listener != null) {
                listener.onTimeout();
            }
        }
    }

    /**
     * Starts the app's registration flow and reports back through the callback instead of
     * blocking. FINISHED calls onFinished, and errors call onProgress with the message.
     */
    public void register(ProgressListener callback) {
        Context context = getContext();
        // Stored before any check, so a later registration notification reaches this callback even
        // when the call itself fails.
        registrationCallback = callback;
        if (context != null) {
            // Registers the receiver even if start() was not called, so the registration answer
            // can be received. The registration handler removes it again when the reader is not
            // started.
            registerReceiver();
            Intent intent = new Intent(IntentExtras.RegistrationAction.ACTION);
            intent.setPackage(PACKAGE_NAME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (config != null) {
                intent.putExtra(IntentExtras.LOGIN, config.getLogin());
            }
            if (HexUtils.isIntentResolvable(context, intent)) {
                context.startActivity(intent);
            }
            else {
                // When the app is not installed, this tries a store app link first and falls back
                // to the web store page.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                catch (ActivityNotFoundException ignore) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    catch (ActivityNotFoundException e) {
                        // Neither store link could be opened, so onProgress(null) signals failure
                        // without a message.
                        if (callback != null) {
                            callback.onProgress(null);
                        }
                    }
                }
            }
        }
        else if (callback != null) {
            callback.onProgress(null);
        }
    }

    /**
     * The flag keeps repeated calls, from start and register, from registering the same receiver
     * twice.
     */
    public void registerReceiver() {
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(NotificationNames.PAYMENT_NOTIFICATION);
            intentFilter.addAction(NotificationNames.CONFIG_NOTIFICATION);
            intentFilter.addAction(NotificationNames.ATTACH_NOTIFICATION);
            intentFilter.addAction(NotificationNames.REGISTRATION_NOTIFICATION);
            context.registerReceiver(notificationReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    /**
     * Safe to call repeatedly because it acts only while the flag is set. Unregistering a receiver
     * that is not registered would throw on Android.
     */
    public void unregisterReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(notificationReceiver);
            receiverRegistered = false;
        }
    }

    private Context getContext() {
        return context;
    }

    private boolean isStarted() {
        return connected;
    }

    @Override
    public ReaderConfig getConfig() {
        return config;
    }

    @Override
    public void setListener(ReaderListener readerListener) {
        listener = readerListener;
    }

    @Override
    public ReaderResult cancelPayment(TransactionData tr) {
        return runReversePayment(tr, PaymentController.ReversalType.CANCEL);
    }

    @Override
    public ReaderResult returnPayment(TransactionData tr) {
        return runReversePayment(tr, PaymentController.ReversalType.RETURN);
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    public boolean isReceiverRegistered() {
        return receiverRegistered;
    }

    /**
     * Returns this so the caller can chain it with getInstance, and it must run before setConfig
     * to take effect.
     */
    public PelnelinReader withExtras(Hashtable<String, Object> extras) {
        this.extras = extras;
        return this;
    }

    /**
     * Routes each broadcast by action to the matching handler. The notification kind and its data
     * come from the Notification and Data string extras.
     */
    private class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores every broadcast unless the controller's current reader type is this reader,
            // the intent has an action, and the notification name is non-empty.
            if (PaymentController.getInstance().getReaderType() == PaymentController.ReaderType.PELNELIN && intent != null && StringUtils.isNotEmpty(intent.getAction())) {
                String notification = intent.getStringExtra(NotificationNames.NOTIFICATION);
                if (StringUtils.isNotEmpty(notification)) {
                    String data = intent.getStringExtra(NotificationNames.DATA);
                    // Payment, config and attach notifications are dropped while not started.
                    // Registration is checked separately below so it works before start().
                    if (isStarted()) {
                        if (intent.getAction().equals(NotificationNames.PAYMENT_NOTIFICATION)) {
                            handlePaymentNotification(notification, data);
                        }
                        else if (intent.getAction().equals(NotificationNames.CONFIG_NOTIFICATION)){
                            handleConfigNotification(notification, data);
                        }
                        else if (intent.getAction().equals(NotificationNames.ATTACH_NOTIFICATION)){
                            handleAttachNotification(notification, data);
                        }
                    }
                    if (intent.getAction().equals(NotificationNames.REGISTRATION_NOTIFICATION)) {
                        handleRegistrationNotification(notification, data);
                    }
                }
            }
        }
    }

    /**
     * Extra keys and action names are the contract with the external app; renaming any value
     * breaks that exchange.
     */
    private static class IntentExtras {

        static final String LOGIN = "Login";
        static final String ACCESS_CODE = "AccessCode";
        static final String AMOUNT = "Amount";
        static final String CURRENCY = "Currency";
        static final String DESCRIPTION = "Description";
        static final String PURCHASES = "Purchases";
        static final String RECEIPT_EMAIL = "ReceiptEmail";
        static final String RECEIPT_PHONE = "ReceiptPhone";
        static final String EXT_ID = "ExtID";
        static final String SUPPRESS_SIGNATURE_WARNING = "SuppressSignatureWarning";
        static final String ERROR_MESSAGE = "ErrorMessage";
        static final String TRAN_ID = "TranID";

        static class ConfigAction {
            static final String ACTION = "com.tap2go.pelnelin.config";
        }

        static class ReversePaymentAction {
            static final String ACTION = "com.tap2go.pelnelin.reversepayment";
            static final String TRAN_ID = "TranID";
            static final String MODE = "Mode";
        }

        static class AcceptPaymentAction {
            static final String ACTION = "com.tap2go.pelnelin.acceptpayment";
            static final String PRODUCT_CODE = "ProductCode";
            static final String PRODUCT_TEXT_DATA = "ProductTextData";
            static final String PRODUCT_IMAGE_DATA = "ProductImageData";
        }

        static class AttachAction {
            public static final String ACTION = "com.tap2go.pelnelin.attach.new";
        }

        public static class RegistrationAction {
            public static final String ACTION = "com.tap2go.pelnelin.registration";
        }
    }

    /**
     * FINISHED and ERROR are the only notification kinds the handlers act on. Any other kind, such
     * as STARTED, matches no switch case and is ignored.
     */
    static class NotificationNames {
        private static final String STARTED = "STARTED";
        private static final String READER_EVENT = "READER_EVENT";
        private static final String FINISHED = "FINISHED";
        private static final String ERROR = "ERROR";
        static final String NOTIFICATION = "Notification";
        static final String DATA = "Data";
        public static final String PAYMENT_NOTIFICATION = "com.tap2go.pelnelin.payment.NOTIFICATION";
        public static final String CONFIG_NOTIFICATION = "com.tap2go.pelnelin.config.NOTIFICATION";
        public static final String ATTACH_NOTIFICATION = "com.tap2go.pelnelin.attach.NOTIFICATION";
        public static final String REGISTRATION_NOTIFICATION = "com.tap2go.pelnelin.registration.NOTIFICATION";
    }
}
