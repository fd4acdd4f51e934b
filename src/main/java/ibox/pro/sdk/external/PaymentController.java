/*
 * Runs card, cash, reversal and deferred payments by linking an app listener, one connected card
 * reader backend and the server APIs through a single shared controller. Each public start method
 * checks its input, builds a TransactionProcessor through TransactionProcessorFactory and starts a
 * PaymentWorker thread. Each new worker first interrupts and joins the worker registered before
 * it, then owns the shared transaction, retry count and reader until it ends. ReaderManager wraps
 * the backend chosen by ReaderType and turns its callbacks into worker wake-ups or PaymentHandler
 * messages. The worker waits for chip, NFC, swipe or EMV input, trades card data with the server
 * through a label handshake, and ends in finishPayment, which posts a result or an error, or
 * restarts the worker.
 */
package ibox.pro.sdk.external;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import ibox.pro.sdk.external.ServerApi.EmvResult;
import ibox.pro.sdk.external.ServerApi.LinkedCardApi;
import ibox.pro.sdk.external.ServerApi.NotificationApi;
import ibox.pro.sdk.external.ServerApi.PaymentApi;
import ibox.pro.sdk.external.ServerApi.ReportApi;
import ibox.pro.sdk.external.ServerApi.ReverseApi;
import ibox.pro.sdk.external.ServerApi.ScheduleApi;
import ibox.pro.sdk.external.ServerApi.ScheduleResult;
import ibox.pro.sdk.external.ServerApi.ScheduleStep;
import ibox.pro.sdk.external.ServerApi.SteppedResult;
import ibox.pro.sdk.external.entities.ApiResponse;
import ibox.pro.sdk.external.entities.MerchantProfile;
import ibox.pro.sdk.external.entities.DeviceInitStrings;
import ibox.pro.sdk.external.entities.PreparedFieldsResponse;
import ibox.pro.sdk.external.entities.LinkedCard2;
import ibox.pro.sdk.external.entities.CardLinkResult;
import ibox.pro.sdk.external.entities.LinkedCardsResponse;
import ibox.pro.sdk.external.entities.ReceiptItem;
import ibox.pro.sdk.external.entities.TerminalAccount;
import ibox.pro.sdk.external.entities.SubscriptionHolder;
import ibox.pro.sdk.external.entities.TransactionListResponse;
import ibox.pro.sdk.external.entities.TransactionResponse;
import ibox.pro.sdk.external.hardware.reader.CardReader;
import ibox.pro.sdk.external.hardware.reader.CardReader.ReaderResult;
import ibox.pro.sdk.external.hardware.reader.DeviceInfo;
import ibox.pro.sdk.external.hardware.reader.HexUtils;
import ibox.pro.sdk.external.hardware.reader.PaymentReader;
import ibox.pro.sdk.external.hardware.reader.ReaderDevice;
import ibox.pro.sdk.external.hardware.reader.ReaderDevice.TransactionType;
import ibox.pro.sdk.external.hardware.reader.ReaderListener;
import ibox.pro.sdk.external.hardware.reader.ReaderListener.KeyPress;
import ibox.pro.sdk.external.hardware.reader.ReaderListener.ReaderWarning;
import ibox.pro.sdk.external.hardware.reader.ReaderListener.ResultCode;
import ibox.pro.sdk.external.hardware.reader.external_app.pelnelin.PelnelinConfig;
import ibox.pro.sdk.external.hardware.reader.external_app.pelnelin.PelnelinReader;
import ibox.pro.sdk.external.hardware.reader.qpos.QposCardReader;
import ibox.pro.sdk.external.hardware.reader.qpos.QposUsbReader;
import ibox.pro.sdk.external.hardware.reader.ttk.TtkClient;
import ibox.pro.sdk.external.hardware.reader.ttk.TtkConnectionConfig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.commons.lang.SerializationException;
import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is main entry point it provides control over the payment process.
 * Instances of this class should be used as singleton objects to avoid possible conflicts
 * caused by multiple simultaneous payments or access to a single reader from multiple objects.
 */
public class PaymentController {

    /**
     * sdk version
     */
    public final static String VERSION = "1.8.11-light";


    /**
     * enables usb mode through qpos reader
     */
    public static final String USB_MODE = "usb_mode";

    /**
     * Number of card reading attempts after which swipe input is offered as a fallback.
     */
    public static int chipRetryLimit = 3;

    /**
     * Defines number of retries to get payment result from server
     * after card is read and transaction is processed on server.
     * It is used only if timeoutSeconds is set to 0.
     */
    public static int readRetries = 3;

    /**
     * Time in seconds to wait for transaction data from the server.
     * Set to 0 to switch behavior to readRetries.
     */
    public static int timeoutSeconds = 30;

    /**
     * Time given to remove the card before the payment is restarted.
     */
    private static final int EJECT_DELAY_MS = 5000;

    /**
     * Server error code after which a sale is repeated as a return.
     */
    private static final int RETURN_CODE = 5021;

    /**
     * Upper bound for card payment amounts.
     */
    private static final double MAX_AMOUNT = Double.MAX_VALUE;

    /**
     * the maximum number of server requests for a result
     */
    private static final int MAX_RETRIES = 3;

    private static final int CONNECT_TIMEOUT_MS = 30000;

    /**
     * Accepts only four dot-separated octets, each matching 0-9, 00-199 with an optional leading 0
     * or 1, 200-249 or 250-255. An octet of 256 matches none of these and fails. checkTtkAddress
     * applies the pattern to the host part of a TTK address.
     */
    private static final Pattern IPV4_PATTERN = Pattern.compile("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
    private static final boolean DEBUG = false;

    /**
     * Product code stored with the saved state.
     */
    private static String productCode;

    /**
     * The flag used to enable or disable printing of stack traces for any handled exceptions.
     */
    public static boolean printStackTraces = true;
    /**
     * maskPayload and unmaskPayload XOR these key bytes cyclically over the serialized data. Byte
     * i uses key byte i modulo the key length, so both directions must use this same array for the
     * round trip to restore the bytes.
     */
    private static final byte[] XOR_KEY = "xor-key-placeholder".getBytes();

    private static String LOG_TAG = "sdk.external";

    /**
     * Bound to the main looper. connectReaderInternal posts reader setup here when it is called
     * from another thread and blocks until the setup has run.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // default mode is single step requests
    private volatile boolean singleStep = true;

    // default behavior - repeat payment in case of any failures
    private volatile boolean repeatOnError = true;

    /**
     * limit transactions via nfc
     * so if transaction amount is not lower than threshold
     * nfc is disabled on the reader (not for pelneLin)
     */
    private BigDecimal nfcLimit = null;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * controller and not a half-initialised one.
     */
    private static volatile PaymentController instance;

    /**
     * Holds the credentials and device profile that every server call receives. The field is
     * final, so restoreState copies saved values into it and setSessionIds clears it; neither
     * replaces it.
     */
    private final SessionConfig session;
    /**
     * Wraps whichever backend is connected and receives all of its callbacks. notifyPaymentResult
     * and stopPayment pause it, and releaseReader stops it.
     */
    private ReaderManager reader;
    /**
     * Carries every listener notification as a message. The blocking questions (selectOption,
     * confirmAmount, selectInputType, canProceed, isCancelled) bypass it and call handler.view
     * directly on the calling thread.
     */
    private PaymentHandler handler;
    /**
     * Address given to the last reader connect. It is blanked to an empty string when USB_MODE was
     * given for a reader without PIN support. TTK calls parse it as host[:port].
     */
    private String address;
    /**
     * Reader configuration string kept only so saveState can store it and restoreState can
     * reconnect with it.
     */
    private String config;
    /**
     * Context of the last start call. pollResult, finishPayment and awaitCardData use it for
     * server calls, and releaseReader clears it.
     */
    private Context context;
    /**
     * Counts card reading attempts since the last posted result. waitForCard raises it,
     * notifyPaymentResult and resetRetries zero it, and once it reaches chipRetryLimit the run and
     * handleSelectInput paths offer swipe.
     */
    private int retryCount;
    /**
     * Volatile because the worker, reader callback threads and public callers all read it. While
     * it is true, start methods refuse to begin, status events other than connect and disconnect
     * are dropped, and the reader input callbacks onError, onReset and onFinish are ignored.
     */
    private volatile boolean inProgress;

    /**
     * Transaction being processed. The type checks isCardTransaction, isSaleTransaction,
     * isHandlerBusy and their siblings read this field, not the worker's own copy, and
     * clearTransaction nulls it.
     */
    @SuppressWarnings("rawtypes")
    private TransactionProcessor transaction;

    /**
     * Worker currently registered. Each worker sets it at the start of run and sets it back to
     * null in its finally block.
     */
    private PaymentWorker worker;
    /**
     * Set by startAutoconfig and startPelnelinRegistration; isStageSet reports whether any stage
     * is set.
     */
    private PaymentStage stage;

    /**
     * Private so instances come only from getInstance. The reader manager and handler are built
     * once here, and Handler's no-argument constructor binds the handler to the looper of the
     * thread running this constructor.
     */
    private PaymentController() {
        Log.i(LOG_TAG, "PaymentController created. Version: " + VERSION);
        session = new SessionConfig();
        reader = new ReaderManager();
        handler = new PaymentHandler();
    }

    /**
     * resets current transaction state
     */
    private void clearTransaction() {
        // Reader callbacks that need a transaction (onError, onReset, onFinish) do nothing while
        // this is null. Reader parameters queued for the old transaction are dropped along with
        // it.
        transaction = null;
        if (reader != null) {
            reader.pendingParams = null;
        }
    }

    /**
     * Reverses maskPayload. The hex text becomes bytes, each byte is XORed with XOR_KEY at index i
     * modulo the key length, and the result is read as one Java-serialized object. Any I/O or
     * class error is rethrown as commons-lang SerializationException, which processEncodedRequest
     * maps to PaymentException.
     */
    private Object unmaskPayload(String sourceMasked) {
        byte[] maskedData = HexUtils.fromHex(sourceMasked);
        for (int i = 0; i < maskedData.length; i++) {
            maskedData[i] ^= XOR_KEY[i % XOR_KEY.length];
        }

        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(maskedData)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isPayloadClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "unexpected class");
                    }
                    return super.resolveClass(desc);
                }

                // Dynamic proxy descriptors are refused outright, because no proxy class name is
                // checked against the allowed packages.
                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("proxy classes are not supported");
                }
            };
            return in.readObject();
        } catch (ClassNotFoundException | IOException e) {
            throw new SerializationException(e);
        } finally {
            // Closing a stream over an in-memory array only releases that stream, so a failure to
            // close is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to release
                }
            }
        }
    }

    private static boolean isPayloadClass(String name) {
        String element = name;
        boolean array = false;
        while (element.startsWith("[")) {
            element = element.substring(1);
            array = true;
        }
        if (array) {
            if (element.length() == 1) {
                return true;
            }
            // Only array descriptors carry the L...; wrapper, so plain class names are matched
            // exactly as given.
            if (element.startsWith("L") && element.endsWith(";")) {
                element = element.substring(1, element.length() - 1);
            }
        }
        return element.startsWith("java.lang.")
                || element.startsWith("java.util.")
                || element.startsWith("java.math.")
                || element.startsWith("ibox.pro.sdk.external.");
    }

    /**
     * Builds the JSON that describes the original transaction for a reversal when no terminal id
     * is given. It holds an empty ID, the amount, optional AuxData tags, CanCancel or CanReturn by
     * operation type, and ReverseCPInputTypes. Any exception, such as a JSON error, gives null,
     * and startSale stores that null unchanged.
     */
    private final SubscriptionHolder buildAuthRequest(TransactionData transactionData2) {
        try {
            final JSONObject transactionObject = new JSONObject();
            transactionObject.put("ID", "");
            transactionObject.put("Amount", transactionData2.getAmountDouble());

            if (transactionData2.getTags() != null) {
                transactionObject.put("AuxData", transactionData2.getTags());
            }
            if (transactionData2.getOperationType() == ReversalType.CANCEL) {
                transactionObject.put("CanCancel", true);

            } else if (transactionData2.getOperationType() == ReversalType.RETURN) {
                transactionObject.put("CanReturn", true);
            }
            // Without a device profile and account, the input type list is left out entirely
            // rather than sent empty.
            if (session != null && session.getDevice() != null && session.getDevice().getAccount() != null) {
                TerminalAccount terminalAccount = session.getDevice().getAccount();
                // A set keeps each input type once when several acquirer options allow the same
                // type, so each code appears at most once in the array.
                HashSet<InputType> typesSet = new HashSet<>();
                for (TerminalAccount.AcquirerPaymentOption option : terminalAccount.getPaymentOptions()) {
                    // An option counts when the data has no approval code, or its code equals the
                    // option's acquirer code, and when the option is NFC, or SWIPE or CHIP with no
                    // signature required. With a signature required, only NFC options survive.
                    if ((transactionData2.getApprovalCode() == null || transactionData2.getApprovalCode().equals(option.getAcquirerCode())) &&
                            (option.getAcquirerType() == InputType.NFC || ((!transactionData2.isSignatureRequired())
                                    && (option.getAcquirerType() == InputType.SWIPE || option.getAcquirerType() == InputType.CHIP)))
                    ) {
                        typesSet.add(option.getAcquirerType());
                    }
                }

                JSONArray inputTypesArray = new JSONArray();
                for (InputType inputType : typesSet) {
                    inputTypesArray.put(inputType.getCode());
                }
                transactionObject.put("ReverseCPInputTypes", inputTypesArray);
            }
            return new SubscriptionHolder(transactionObject);

        } catch (Exception e) {
            if (printStackTraces) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Double-checked locking: the unsynchronized check avoids taking the class lock after the
     * first call, and the second check inside the lock stops two threads from both building an
     * instance.
     */
    public static PaymentController getInstance() {
        if (instance == null) {
            synchronized (PaymentController.class) {
                if (instance == null) {
                    instance = new PaymentController();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the listener's isCancelled answer, or false with no listener. finishPayment repeats
     * a failed sale as a return only when this is true.
     */
    private boolean isListenerReady() {
        if (handler.view == null) {
            return false;
        }
        return handler.view.isCancelled();
    }


    /**
     * Asks the listener to accept the split of costs into date and amount pairs plus the remaining
     * amount. With no listener the split is refused, so handlePreAuth stops the payment.
     */
    private boolean checkAmountSplit(List<Map.Entry<Date, Double>> costs, final double rest) {
        if (handler.view == null) {
            return false;
        }
        return handler.view.confirmAmount(costs, rest);
    }

    private boolean notifyError(ErrorCode type, String details) {
        // PaymentHandler rebuilds the ErrorCode from this ordinal with ErrorCode.values(), so both
        // sides rely on the same enum order. Returns sendMessage's result, which is true when the
        // message was queued.
        Message msg = this.handler.obtainMessage(PaymentHandler.MSG_ERROR);
        Bundle bundle = new Bundle();

        bundle.putInt(PaymentHandler.KEY_ERROR_ORDINAL, type.ordinal());
        bundle.putString(PaymentHandler.KEY_ERROR_MESSAGE, details);
        msg.setData(bundle);
        // Only a P17 connection creates readerDevice, so TTK and Pelnelin errors are reported
        // without a tone.
        if (this.reader != null && this.reader.readerDevice != null) {
            this.reader.readerDevice.playTone();
        }
        return this.handler.sendMessage(msg);
    }

    /**
     * Serializes the object with commons-lang, XORs each byte with XOR_KEY cyclically, and returns
     * lowercase hex with the spaces removed. XOR is its own inverse, so unmaskPayload restores the
     * same serialized bytes with the same key. finishPayment puts this text in a deferred
     * payment's result message.
     */
    private String maskPayload(Serializable source) {
        byte[] data = SerializationUtils.serialize(source);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= XOR_KEY[i % XOR_KEY.length];
        }
        return (HexUtils.toHex(data).replaceAll(" ", ""))
                .toLowerCase(Locale.ENGLISH);
    }

    /**
     * Reports EXT_APP_FAILED with the Pelnelin reader's message. With no listener nothing is
     * posted and false is returned, so the worker simply ends.
     */
    private boolean notifyExtAppError(ReaderResult message) {
        if (handler.view == null) {
            return false;
        }
        return notifyError(ErrorCode.EXT_APP_FAILED, message == null ? null : message.getMessage());
    }

    /**
     * Used only for successful results. The transaction is cleared before the message is posted,
     * so reader callbacks arriving afterwards find no transaction and do nothing. The retry
     * counter restarts at zero for the next payment.
     */
    private boolean notifyPaymentResult(TransactionResult transactionResult) {
        this.clearTransaction();
        this.retryCount = 0;
        this.reader.pauseReader();

        Message msg = this.handler.obtainMessage(PaymentHandler.MSG_PAYMENT_RESULT);
        Bundle b = new Bundle();
        b.putSerializable(PaymentHandler.KEY_PAYMENT_RESULT, transactionResult);
        msg.setData(b);
        if (this.reader != null && this.reader.readerDevice != null) {
            this.reader.readerDevice.playTone();
        }
        return this.handler.sendMessage(msg);
    }

    private void notifyStatus(PaymentEvent evt, Map<String, String> data) {
        // During a payment only CONNECTED and DISCONNECTED get through, so connection changes
        // always reach the listener. The 2 is MSG_EVENT, and arg1 carries the event ordinal.
        if (!this.isInProgress() || evt == PaymentEvent.CONNECTED || evt == PaymentEvent.DISCONNECTED) {
            Message msg = this.handler.obtainMessage(2, evt.ordinal(), 0, data);
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Picks an EMV application without asking when any name starts with "mir", ignoring case, and
     * returns its index; ["Alpha", "Mir card"] gives 1. Otherwise the listener chooses, and with
     * no listener the first application, index 0, is used.
     */
    private int selectAppIndex(List<String> apps) {
        int id = 0;
        boolean select = false;

        for (String app : apps) {
            if (app.toLowerCase().startsWith("mir")) {
                select = true;
                break;
            }
            id++;
        }
        if (select) return id;

        if (handler.view == null) {
            return 0;
        }

        return handler.view.selectOption(apps);

    }

    private String notifyServerError(ApiResponse response) {
        if (response != null) {
            // Joins the server message and each validation message, each part after the first
            // ending in a semicolon. A message "Bad request" with two validation errors "amount"
            // and "currency" gives "Bad request;amount;currency;".
            StringBuilder details = new StringBuilder(response.getErrorMessage());

            if (response.getValidation() != null && response.getValidation().size() > 0) {
                details.append(";");
                for (ApiResponse.ValidationError valError : response.getValidation()) {
                    details.append(valError.getMessage());
                    details.append(";");
                }
            }

            // Returns the same details it posted so that handlePreAuth can pass them to the
            // listener's retry question.
            notifyError(ErrorCode.SERVER_ERROR, details.toString());
            return details.toString();

        } else {
            // A null response means no answer arrived, so it is reported as a connection error and
            // no details are returned.
            notifyError(ErrorCode.CONNECTION_ERROR, null);
        }

        return null;
    }

    private void notifyDisplayText(String message) {
        // Setting inProgress here silences status events and the reader's input callbacks from the
        // moment the server exchange begins.
        this.inProgress = true;
        this.handler.sendMessage(this.handler.obtainMessage(PaymentHandler.MSG_SHOW_MESSAGE, message));
    }

    /**
     * Reports TTK_FAILED with the TTK reader's message. With no listener nothing is posted and
     * false is returned.
     */
    private boolean notifyTtkFailure(PaymentReader.PaymentResult message) {
        if (handler.view == null) {
            return false;
        }
        return notifyError(ErrorCode.TTK_FAILED, message == null ? null : message.getMessage());
    }

    /**
     * Interrupts the registered worker and wakes every thread waiting on the label or
     * app-selection locks. A woken getLabel returns whatever label is set at that moment. A woken
     * onChoice keeps waiting until its selection thread answers.
     */
    private void stopWorker() {
        if (this.worker != null) {
            this.worker.interrupt();
        }
        if (this.reader != null) {
            synchronized (this.reader.labelLock) {
                this.reader.labelLock.notifyAll();
            }
            synchronized (this.reader.selectLock) {
                this.reader.selectLock.notifyAll();
            }
            if (this.reader.readerDevice != null) {
                this.reader.readerDevice.playTone();
            }
        }
        // Cleared so that a following start call is accepted and the new worker's run can proceed.
        this.inProgress = false;
    }

    /**
     * Restores the object from previously saved state.
     *
     * @param context application context
     * @param bundle  previously saved saved Bundle object
     * @throws IllegalStateException declared for callers
     */

    public void restoreState(Context context, Bundle bundle) throws IllegalStateException {
        // With a null bundle nothing is restored and only the Pelnelin receiver step below runs.
        if (bundle != null) {
            SessionConfig restore = (SessionConfig) bundle.getSerializable(ExtraKeys.SESSION);
            if (restore != null) {
                // session is final, so the saved values are copied into the existing object, which
                // any running code may already hold.
                this.session.copyFrom(restore);
            }
            config = bundle.getString(ExtraKeys.CONFIG);
            String reader = bundle.getString(ExtraKeys.READER);
            if (reader != null) {
                // Throws IllegalArgumentException for a saved name that is not a ReaderType
                // constant.
                ReaderType type = ReaderType.valueOf(reader);
                this.reader.connectReaderInternal(context, type, bundle.getString(ExtraKeys.ADDRESS), config);
            } else {
                // A bundle saved with no reader disconnects the current one. connectReaderInternal
                // with a null type stops the old backends and leaves none.
                this.reader.connectReaderInternal(context, null, null, null);
            }
            // Bundle.getBoolean returns false for a missing key, so a bundle without these entries
            // turns single step mode and repeat on error off.
            singleStep = bundle.getBoolean(ExtraKeys.SINGLE_STEP);
            repeatOnError = bundle.getBoolean(ExtraKeys.REPEAT_ON_ERROR);
            setProductCode(bundle.getString(ExtraKeys.PRODUCT_CODE));
            nfcLimit = (BigDecimal) bundle.getSerializable(ExtraKeys.NFC_LIMIT);
        }
        // For PELNELIN, connectReaderInternal stores a PelnelinReader in cardReader, so the cast
        // holds after a connect of that type.
        if (this.reader.readerType == ReaderType.PELNELIN) {
            ((PelnelinReader) this.reader.cardReader).registerReceiver();
        }
    }

    /**
     * Stops the current reader.
     */

    public void releaseReader() {
        // The receiver is unregistered before the reader stops. stopReader stops every backend
        // that is present, not only the one for readerType.
        if (this.reader.readerType == ReaderType.PELNELIN) {
            ((PelnelinReader) this.reader.cardReader).unregisterReceiver();
        }
        this.reader.stopReader();
        this.context = null;
    }

    /**
     * Starts new payment process with card input.
     *
     * @param context current context
     * @param data    payment data
     * @throws PaymentException if payment is in progress
     */
    @SuppressWarnings("unchecked")
    public void startPayment(Context context, PaymentData data) throws PaymentException {
        // Signed (deferred) payment data is accepted only while a P17 reader is connected.
        // getReaderType returns null with no backend, which counts as not P17.
        if (isInProgress()) {
            throw new PaymentException("payment is already in progress");
        }
        if (data.isSigned() && (getReaderType() == null || !getReaderType().isP17())) {
            throw new PaymentException("Deferred authorisation is not supported for current reader type");
        }
        // The old transaction is cleared before the new one is set. The worker's run then stops
        // and joins any earlier worker before taking over.
        this.clearTransaction();
        this.context = context;
        transaction = TransactionProcessorFactory.createCardProcessor(session, data);
        new PaymentWorker(this.context, transaction).start();
    }

    /**
     * Saves internal state of the object to the bundle object
     *
     * @param savedInstanceState - the bundle object that should contain the state
     */
    public void saveState(Bundle savedInstanceState) {
        // Stores every value restoreState reads, under the ExtraKeys names. The reader type is
        // saved by enum name, or as null when no reader type is set.
        savedInstanceState.putSerializable(ExtraKeys.SESSION, session);
        savedInstanceState.putString(ExtraKeys.READER, reader.readerType == null ? null : reader.readerType.name());
        savedInstanceState.putString(ExtraKeys.ADDRESS, address);
        savedInstanceState.putString(ExtraKeys.CONFIG, config);
        savedInstanceState.putBoolean(ExtraKeys.SINGLE_STEP, singleStep);
        savedInstanceState.putBoolean(ExtraKeys.REPEAT_ON_ERROR, repeatOnError);
        savedInstanceState.putString(ExtraKeys.PRODUCT_CODE, getProductCode());
        savedInstanceState.putSerializable(ExtraKeys.NFC_LIMIT, nfcLimit);
    }

    /**
     * Passes a priority value to the connected reader device.
     */
    public void setReaderParameter(int priority) {
        // Only the P17 branch of connectReaderInternal creates readerDevice, so with a TTK or
        // Pelnelin reader this call does nothing. The same holds for the other readerDevice
        // pass-through methods below.
        if (reader != null && reader.readerDevice != null) {
            this.reader.readerDevice.setPriority(priority);
        }
    }

    /**
     * Starts new payment process with card input.
     *
     * @param context   current context
     * @param currency  currency enum for current transaction
     * @param reference reference for current transaction
     * @throws PaymentException if payment is in progress
     */
    @Deprecated
    public void startDeprecatedPayment(Context context, Currency2 currency, String reference)
            throws PaymentException {
        // Equivalent to startPayment with only a currency and a label, so the same in-progress and
        // reader checks apply.
        this.startPayment(context, new PaymentData().setCurrency(currency).setLabel(reference));
    }

    /**
     * Use this if you need to limit reader operations to a certain range.
     *
     * @param min - minimum value
     * @param max - maximum value
     */
    public void setReaderRange(int min, int max) {
        if (this.reader != null && this.reader.readerDevice != null) {
            this.reader.readerDevice.setRange(min, max);
        }
    }

    /**
     * Passes a value to a qpos reader, if one is connected.
     */
    public void setQposOption(int option) {
        // ReaderManager.setQposOption applies the value only when the device is a QposCardReader.
        if (this.reader != null) {
            this.reader.setQposOption(option);
        }
    }

    /**
     * Loads the configuration from the server and stores it in the session.
     *
     * @param context current context
     * @return loaded configuration
     */
    public MerchantProfile refreshConfiguration(Context context) {
        // Runs on the calling thread. The returned profile is stored in the session even when it
        // is null.
        MerchantProfile configuration = ServerApi.AccountApi.authAccount(context, this.session);
        if (this.session != null) {
            this.session.setDevice(configuration);
        }
        // Reader settings that depend on the profile are reapplied. recreate=true makes TTK always
        // receive a new connection config, and Pelnelin receives its login again.
        if (this.reader != null && this.reader.hasPaymentReader()) {
            this.reader.checkTtkAddress(this.address, true);
        }
        if (this.reader != null && this.reader.hasCardReader()) {
            this.reader.startPelnelin();
        }
        return configuration;
    }

    /**
     * Starts new reversal of a previous transaction.
     *
     * @param context current context
     * @param data    reversal data
     * @throws PaymentException if payment is in progress or data is invalid
     */

    @SuppressWarnings("rawtypes")
    public void startSale(Context context, TransactionData data) throws PaymentException {
        if (isInProgress()) {
            throw new PaymentException("payment is already in progress");
        }
        // A null amount passes these checks; only an amount that is present and zero or below is
        // refused.
        if (data == null || data.getOperationType() == null) {
            throw new PaymentException("invalid input data");
        }
        if (data.getAmountDouble() != null && data.getAmountDouble() <= 0) {
            throw new PaymentException("invalid amount");
        }
        this.clearTransaction();
        this.context = context;
        // The cast requires the session processor for TransactionData to be a ReturnTransaction;
        // any other type throws ClassCastException here.
        ReturnTransaction saleTransaction = (ReturnTransaction) TransactionProcessorFactory.createSessionProcessor(this.session, data);
        transaction = saleTransaction;

        // Without a terminal id, the original transaction is described locally by
        // buildAuthRequest. handleSelectInput looks it up on the server by note only when it is
        // still null at that point.
        if (data.getTerminalId() == null) {
            saleTransaction.setTransaction(buildAuthRequest(data));
        }
        // Drops any label left from an earlier card exchange, so getLabel cannot return stale
        // server data.
        this.reader.clearLabel();
        new PaymentWorker(this.context, this.transaction).start();
    }

    /**
     * Starts new authorisation process.
     *
     * @param context   current context
     * @param currency  currency enum for current transaction
     * @param reference reference for current transaction
     * @throws PaymentException if payment is in progress
     */
    @SuppressWarnings("unchecked")
    public void startAuthorisation(Context context, Currency2 currency, String reference) throws PaymentException {

        if (isInProgress()) {
            throw new PaymentException("payment is already in progress");
        }
        this.clearTransaction();
        this.context = context;
        // The reference becomes part of the TerminalInfo passed to the manual processor. No card
        // data is checked here.
        TerminalInfo info = new TerminalInfo().setCurrency(currency).setReference(reference);
        transaction = TransactionProcessorFactory.createManualProcessor(session, info);
        new PaymentWorker(this.context, transaction).start();
    }

    /**
     * stops current transaction
     */
    public void stopPayment() {
        // The reader is paused before the worker is stopped, so the device stops reading before
        // the interrupt and the lock wake-ups run.
        this.reader.pauseReader();
        this.stopWorker();
    }

    /**
     * Starts a reversal built from the given values.
     *
     * @param context         current context
     * @param serverTid       id of original transaction received from server
     * @param transactionType type of reversal
     * @param amount          amount for the transaction
     * @param currency        currency of the transaction
     * @param auxData         auxiliary data
     * @param readerSerial    serial number of the reader
     * @param readerModel     reader model
     * @throws PaymentException if payment is in progress
     */

    @SuppressWarnings({"rawtypes", "deprecation"})
    @Deprecated
    public void startDeprecatedSaleWithData(final Context context, final String serverTid, final ReversalType transactionType,
                                            final Double amount, final Currency2 currency, final JSONObject auxData,
                                            final String readerSerial, final String readerModel) throws PaymentException {

        // Packs the separate arguments into TransactionData, so startSale applies its usual checks
        // to them.
        TransactionData data = new TransactionData();
        data.setTerminalId(serverTid);
        data.setOperationType(transactionType);
        data.setAmount(amount);
        data.setCurrency(currency);
        data.setTags(auxData);
        data.setReaderSerial(readerSerial);
        data.setReaderModel(readerModel);

        this.startSale(context, data);
    }

    /**
     * Displays message on an attached reader.
     *
     * @param message - message to be displayed on the reader
     * @param target  that defines where the message will be displayed on the reader
     */

    public void showMessage(String message, int target) {
        if (this.reader != null && this.reader.readerDevice != null) {
            this.reader.readerDevice.showPrompt(message, target);
        }
    }

    /**
     * Starts the reader connection if the reader is not connected, otherwise resumes it.
     */
    public void toggleConnection() {
        // When not connected, this manager is attached as listener and the backend is started.
        // When already connected, the listener is reattached, and for a P17 device a card read
        // starts while TTK reports its state again.
        if (!this.reader.isReaderConnected()) {
            this.reader.startReaderConnection();
        } else {
            this.reader.resumeReaderConnection();
        }
    }

    /**
     * Displays a line of text on an attached reader.
     *
     * @param message - message to be displayed on the reader
     * @param line    line number
     */

    public void showDisplayLine(String message, int line) {
        if (this.reader != null && this.reader.readerDevice != null) {
            this.reader.readerDevice.showDisplay(message, line);
        }
    }

    /**
     * gets paired devices for the device
     *
     * @param context current context
     * @return all paired bluetooth devices as ArrayList
     */
    public ArrayList<BluetoothDevice> getPairedDevices(Context context) {
        // Returns an empty list when there is no Bluetooth adapter, no bonded set, or any
        // exception while reading it.
        try {
            if (BluetoothAdapter.getDefaultAdapter() != null
                    && BluetoothAdapter.getDefaultAdapter().getBondedDevices() != null) {
                return new ArrayList<>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
            }
        } catch (Exception e) {
            if (printStackTraces) {
                e.printStackTrace();
            }
        }

        return new ArrayList<>();
    }

    /**
     * Resets the session and sets the terminal and merchant ids.
     *
     * @param terminalId terminal id
     * @param merchantId merchant id
     */
    public void setSessionIds(String terminalId, String merchantId) {
        // Clearing first drops the device profile and keys from any earlier account. The terminal
        // id then becomes the composite key, the merchant id the endpoint, and the access key is
        // reset to null.
        this.session.clear();
        this.session.setCompositeKey(terminalId);
        this.session.setEndpoint(merchantId);
        this.session.setAccessKey(null, false);
    }

    /**
     * Send reader specific parameters to reader.
     *
     * @param params a hashtable containing the parameters to be sent to the reader.
     * @throws IllegalStateException throws if payment is in progress
     */
    public void sendReaderParams(Hashtable<String, Object> params) throws IllegalStateException {
        // The transaction is cleared so no payment state carries over. A P17 device receives the
        // parameters through setParameters, and a Pelnelin reader through withExtras.
        if (this.inProgress) {
            throw new IllegalStateException("payment is already in progress");
        }
        this.clearTransaction();
        this.reader.sendParams(params);
    }

    /**
     * Sets the prompt message to display on the reader.
     *
     * @param prompt text of the prompt.
     */

    public void setDisplayPrompt(String prompt) {
        if (this.reader != null && this.reader.readerDevice != null) {
            this.reader.readerDevice.showText(prompt);
        }
    }

    /**
     * Displays prompt on the reader.
     *
     * @param prompt the prompt to be shown
     */
    public void showPrompt(String prompt) {
        if (this.reader != null && this.reader.readerDevice != null) {
            this.reader.readerDevice.showSummary(prompt);
        }
    }

    /**
     * Passes an int value to the connected reader device.
     */
    public void setReaderOption(int option) {
        if (this.reader != null && this.reader.readerDevice != null) {
            this.reader.readerDevice.waitForEvent(option);
        }
    }

    /**
     * Gets account limits from server.
     */
    public LinkedCardsResponse getAccountInfo(Context context) {
        int accountId = 0;
        // Account id 0 is used when the session has no device profile or account.
        if (this.session != null && this.session.getDevice() != null && this.session.getDevice().getAccount() != null) {
            accountId = this.session.getDevice().getAccount().getId();
        }

        return LinkedCardApi.readLinkedCard(context, this.session, accountId);
    }

    /**
     * Sets maximum amount that is allowed to pay via NFC.
     * To disable limit, set nfcLimit to null.
     *
     * @param nfcLimit maximum amount allowed for payment via NFC
     * @throws IllegalArgumentException if nfcLimit is negative
     */
    public void setNfcLimit(Long nfcLimit) throws IllegalArgumentException {
        // Zero is accepted. setupTransaction treats the limit as minor currency units, so with 2
        // decimals a limit of 100000 turns NFC off for amounts of 1000.00 and above.
        if (nfcLimit != null && nfcLimit < 0) {
            throw new IllegalArgumentException("NFC limit must be positive");
        }
        this.nfcLimit = nfcLimit == null ? null : new BigDecimal(nfcLimit);
    }

    /**
     * Retrieves information string of the current reader device.
     *
     * @return reader information or null if no reader device is set
     */
    public String getReaderInfo() {
        String info = null;
        // Returns null for TTK and Pelnelin connections, since only P17 creates readerDevice.
        if (this.reader != null && this.reader.readerDevice != null) {
            info = this.reader.readerDevice.getStatus();
        }
        return info;
    }

    /**
     * Retrieves type of current reader device.
     *
     * @return type of active reader or null if reader isn't initialized
     */
    public ReaderType getReaderType() {
        ReaderType value = null;
        // The type is returned only when a backend object exists. Before any connect, or after a
        // connect with a null type, the result is null.
        if (this.reader != null &&
                (this.reader.readerDevice != null || this.reader.hasPaymentReader() || this.reader.hasCardReader())) {
            value = this.reader.readerType;
        }
        return value;
    }

    /**
     * Connects a reader.
     *
     * @param type    type of reader to be used for payments
     * @param address address
     * @throws IllegalStateException if payment is in progress
     */
    public void connectReader(Context context, ReaderType type, String address, String config) throws IllegalStateException {
        if (this.inProgress) {
            throw new IllegalStateException("payment is already in progress");
        }
        // config is stored before connecting so saveState keeps it. The connect runs on the main
        // thread, and this call waits for it to finish.
        this.config = config;
        reader.connectReaderInternal(context, type, address, config);
    }

    /**
     * Connects a reader without config.
     *
     * @param type    type of reader to be used for payments
     * @param address address
     * @throws IllegalStateException if payment is in progress
     */
    public void connectReaderWithoutConfig(Context context, ReaderType type, String address) throws IllegalStateException {
        connectReader(context, type, address, null);
    }

    /**
     * Enables or disables sound on the reader device.
     *
     * @param enabled true if sound usage allowed, else false.
     */
    public void setSoundEnabled(boolean enabled) {
        if (reader != null && reader.readerDevice != null) {
            reader.readerDevice.setEnabled(enabled);
        }
    }

    /**
     * Gets current status of the payment reader.
     *
     * @return reader status
     */
    public PaymentReader.PaymentOutcome getReaderStatus() {
        // Returns a fresh outcome with default values when no TTK reader is connected or when no
        // status arrives. Only the approval flag and the message are copied from the reader's
        // answer.
        PaymentReader.PaymentOutcome outcome = new PaymentReader.PaymentOutcome();
        if (this.reader != null && this.reader.hasPaymentReader()) {
            int accountId = 0;
            if (this.session != null && this.session.getDevice() != null && this.session.getDevice().getAccount() != null) {
                accountId = this.session.getDevice().getAccount().getId();
            }

            // readTtkStatus can block for several seconds, because it sleeps three seconds between
            // its attempts.
            PaymentReader.PaymentOutcome result = this.reader.readTtkStatus(String.valueOf(accountId));
            if (result != null) {
                outcome.setApproved(result.isApproved());
                outcome.setMessage(result.getMessage());
            }
        }

        return outcome;
    }

    /**
     * Start reader autoconfiguration.
     *
     * @throws IllegalStateException if payment is in progress
     */
    public void startAutoconfig() throws IllegalStateException {
        if (this.inProgress) {
            throw new IllegalStateException("payment is already in progress");
        }
        this.clearTransaction();
        // startReader starts a P17 device, or opens the Pelnelin configuration after login. With
        // neither, it reports failure at once through onTimeout, which also clears inProgress.
        this.stage = PaymentStage.AUTOCONFIG;
        this.reader.startReader();
    }

    /**
     * init payment
     *
     * @param context       application context
     * @param byCardPayment payment data
     * @throws PaymentException if payment is in progress or data is invalid
     */

    @SuppressWarnings("unchecked")
    public void startCardPayment(Context context, Transaction2 byCardPayment) throws PaymentException {

        if (this.isInProgress()) {
            throw new PaymentException("payment is already in progress");
        }

        // Checks run in order: payment already in progress, then missing data, negative amount or
        // no currency, then a missing method, then deferred without P17, then a card amount at or
        // above MAX_AMOUNT.
        if (byCardPayment == null || byCardPayment.getAmount() < 0 || byCardPayment.getCurrency() == null) {
            throw new PaymentException("invalid input data");
        }

        if (byCardPayment.getMethod() == null) {
            throw new PaymentException("payment method not defined");

        } else if (byCardPayment.isDeferred() &&
                (getReaderType() == null || !getReaderType().isP17())) {
            throw new PaymentException("Deferred authorisation is not supported for current reader type");
        }

        if (byCardPayment.getMethod() == PaymentMethod2.CARD && byCardPayment.getAmount() >= MAX_AMOUNT) {
            throw new PaymentException("invalid input data");
        }

        // When AuxData has a Purchases array, the payment amount must not exceed the receipt
        // total. Each item adds its titleAmount rounded to the currency decimals, or its price
        // rounded to those decimals times its quantity rounded to 3 places, with the product
        // rounded again to the decimals.
        if (byCardPayment.getAuxDataJson() != null && byCardPayment.getAuxDataJson().has("Purchases")) {
            try {
                BigDecimal amount = byCardPayment.getAmountDecimal();
                JSONArray items = byCardPayment.getAuxDataJson().getJSONArray("Purchases");

                if (items != null) {
                    if (items.length() > 0) {
                        BigDecimal sum = BigDecimal.ZERO;
                        for (int i = 0; i < items.length(); i++) {
                            ReceiptItem item = new ReceiptItem(items.getJSONObject(i));
                            sum = sum.add(item.getTitleAmount() == null
                                    ? BigDecimal.valueOf(item.getPrice()).setScale(byCardPayment.getCurrency().getDecimals(), RoundingMode.HALF_UP)
                                    .multiply(BigDecimal.valueOf(item.getQuantity()).setScale(3, RoundingMode.HALF_UP))
                                    : BigDecimal.valueOf(item.getTitleAmount().doubleValue()).setScale(byCardPayment.getCurrency().getDecimals(), RoundingMode.HALF_UP))
                                    .setScale(byCardPayment.getCurrency().getDecimals(), RoundingMode.HALF_UP);
                        }
                        // With 2 decimals, price 10.005 and quantity 2 give 10.01 × 2.000 = 20.02.
                        // An amount of 20.03 is then refused, while 20.02 or less passes.
                        if (amount.compareTo(sum) > 0) {
                            throw new PaymentException("invalid payment data");
                        }
                    }
                }
            } catch (Exception e) {
                // Every failure in this block surfaces as "Invalid payment data". The
                // PaymentException thrown just above is itself caught here and wrapped.
                throw new PaymentException("Invalid payment data", e);
            }
        }

        // The context is stored because the worker's server calls use it after this method has
        // returned.
        this.clearTransaction();
        this.context = context;
        transaction = TransactionProcessorFactory.create(session, byCardPayment);
        new PaymentWorker(this.context, transaction).start();
    }

    /**
     * Start registration of device as Pelnelin terminal
     *
     * @param listener pelnelin listener to get registration events
     * @throws IllegalStateException if payment is in progress
     */
    public void startPelnelinRegistration(ProgressListener listener) throws IllegalStateException {

        // Without a Pelnelin reader, or when its login config is not accepted, the listener
        // receives onProgress(null) at once.
        if (this.inProgress) {
            throw new IllegalStateException("payment is already in progress");
        }
        this.clearTransaction();
        this.stage = PaymentStage.PELNELIN_REGISTRATION;
        this.reader.registerPelnelin(listener);
    }

    /**
     * Submits a cash payment to the server.
     *
     * @param context           application context
     * @param byCardPaymentInfo payment data
     * @return result of the payment
     * @throws ProcessingException on connection, server or data error
     */

    public TransactionResult processCashPayment(Context context, Transaction2 byCardPaymentInfo) throws ProcessingException {

        // Runs synchronously on the calling thread, with no worker and no reader. A fresh
        // uppercase UUID becomes the transaction id and is also written into the caller's object.
        String id = UUID.randomUUID().toString().toUpperCase(Locale.ENGLISH);
        byCardPaymentInfo.setTransactionId(id);

        TransactionResponse response = PaymentApi.submitPayment(
                context, this.session, id, byCardPaymentInfo.getCurrency().name(),
                byCardPaymentInfo.getDescription(), byCardPaymentInfo.getAmountDecimal(), byCardPaymentInfo.getAmountCashGotDecimal(),
                null, null, null, null, InputType.CASH, false, byCardPaymentInfo.getImageFilePath(),
                byCardPaymentInfo.getPaymentProductCode(), byCardPaymentInfo.getPaymentProductTextData(), byCardPaymentInfo.getPaymentProductImageData(), false,
                byCardPaymentInfo.getAuxDataJson(), byCardPaymentInfo.getAcquirerCode(), byCardPaymentInfo.getReceiptEmail(),
                byCardPaymentInfo.getReceiptPhone(), byCardPaymentInfo.getExtId(), byCardPaymentInfo.isSuppressSignatureWaiting());

        // Three failure kinds: a null response counts as a connection error, an unsuccessful one
        // carries the server code and message, and a success without a transaction id is a data
        // error.
        if (response == null) {
            throw new ProcessingException("Connection error");
        } else if (!response.isSuccessful()) {
            throw new ProcessingException(response.getCode(), response.getErrorMessage());
        } else if (response.getTransaction() != null && StringUtils.isNotEmpty(response.getTransaction().getId())) {
            SubscriptionHolder info = response.getTransaction();
            TransactionResult result = new TransactionResult();
            result.setTransaction(info);
            result.withInvoice(info.getInvoice());
            result.withReference(info.getAcquirerTranId());
            return result;
        } else {
            throw new ProcessingException("Data error");
        }
    }

    /**
     * Submits a previously encoded payment request to the server.
     *
     * @param context       application context
     * @param encodedObject encoded payment data
     * @return result of payment
     * @throws PaymentException    if the data is invalid
     * @throws ProcessingException on connection or server error
     */

    public TransactionResult processEncodedRequest(final Context context, String encodedObject)
            throws PaymentException, ProcessingException {

        TransactionResponse response;

        try {
            // Text made by maskPayload becomes an object again. A String result is tried as JSON
            // whose CLASS field names Transaction2, and is then restored into a Transaction2.
            Object requestObject = unmaskPayload(encodedObject);
            if (requestObject instanceof String) {
                try {
                    JSONObject jsonData = new JSONObject((String) requestObject);
                    if (jsonData.has("CLASS") &&
                            Class.forName(jsonData.getString("CLASS")).equals(Transaction2.class)
                    ) {
                        Transaction2 requestData = new Transaction2();
                        requestData.restore((String) requestObject);
                        requestObject = requestData;
                    }
                } catch (Exception e) {
                    // not a serialized payment, handled below as raw data
                }
            }

            // A deferred card payment names no reader, which defaults to P17, or names P17; any
            // other reader is refused. submitOffline receives the creation time and the deferred
            // invoice that finishPayment set.
            if (requestObject instanceof Transaction2) {

                final Transaction2 requestData = (Transaction2) requestObject;
                ReaderType reader = ReaderType.P17;
                if (requestData.getDeferredReaderType() != null) {
                    reader = requestData.getDeferredReaderType();
                }
                if (!reader.isP17()) {
                    throw new PaymentException("invalid reader");
                }

                response = PaymentApi.submitOffline(
                        context, this.session, requestData.getTransactionId(), requestData.getDeferredInvoice(),
                        requestData.getCurrency().name(), requestData.getDescription(), requestData.getAmountDecimal(),
                        requestData.getAmountCashGotDecimal(), reader.getModel(), requestData.getReaderData(), requestData.getReaderInfo(),
                        requestData.getInputType(), true,
                        requestData.getImageFilePath(), requestData.getPaymentProductCode(), requestData.getPaymentProductTextData(), requestData.getPaymentProductImageData(), true,
                        requestData.getAuxDataJson(), requestData.getAcquirerCode(), requestData.getReceiptEmail(), requestData.getReceiptPhone(),
                        requestData.getExtId(), requestData.isSuppressSignatureWaiting(), requestData.getCreated());

            } else if (requestObject instanceof PaymentData) {
                PaymentData requstData = (PaymentData) requestObject;

                // Card-link data is sent with the account id, which is 0 when the session has no
                // profile.
                int accountId = 0;
                if (this.session != null && this.session.getDevice() != null && this.session.getDevice().getAccount() != null) {
                    accountId = this.session.getDevice().getAccount().getId();
                }

                // Like deferred payments, card linking is accepted only for P17 or an unnamed
                // reader.
                ReaderType reader = ReaderType.P17;
                if (requstData.getReaderType() != null) {
                    reader = requstData.getReaderType();
                }
                if (!reader.isP17()) {
                    throw new PaymentException("invalid reader");
                }

                response = LinkedCardApi.createLinkedCard(context, this.session, accountId,
                        reader.getModel(), requstData.getAuthCode(), requstData.getTerminalInfo(), requstData.getInputType(), requstData.getLabel());

            } else {
                throw new PaymentException("invalid data");
            }

            // The three outcomes match processCashPayment: no response, an unsuccessful response
            // with code and message, or success.
            if (response == null) {
                throw new ProcessingException("Connection error");
            } else if (!response.isSuccessful()) {
                throw new ProcessingException(response.getCode(), response.getErrorMessage());

            } else {
                if (requestObject instanceof Transaction2) {
                    SubscriptionHolder info = response.getTransaction();
                    TransactionResult result = new TransactionResult();
                    result.setTransaction(info);
                    // A successful response without a transaction still yields a result object,
                    // with no invoice, reference or EMV data.
                    if (info != null) {
                        result.withInvoice(info.getInvoice());
                        result.withReference(info.getAcquirerTranId());
                        result.setExtras(info.getEmvData());
                    }
                    return result;

                } else {
                    // Only the PaymentData branch reaches here, so the cast needs createLinkedCard
                    // to return a CardLinkResult. Only the first linked card is put in the result.
                    CardLinkResult resp = (CardLinkResult) response;
                    TransactionResult result = new TransactionResult();
                    if (resp.getLinkedCards() != null && resp.getLinkedCards().size() > 0) {
                        result.setCard((LinkedCard2) resp.getLinkedCards().get(0));
                    }
                    return result;
                }
            }

        } catch (IllegalArgumentException | ClassCastException | SerializationException e) {
            // Decoding errors from unmaskPayload arrive as SerializationException, and wrong casts
            // or enum names as the other two types. The PaymentException and ProcessingException
            // thrown above pass through unchanged.
            throw new PaymentException("Invalid data");
        }
    }

    /**
     * Resets the counter of card reading attempts.
     *
     * @throws IllegalStateException if payment is in progress
     */
    public void resetRetries() throws IllegalStateException {
        if (this.inProgress) {
            throw new IllegalStateException("payment is already in progress");
        }
        // Lets the next attempt start over on chip before the swipe fallback that chipRetryLimit
        // triggers.
        this.retryCount = 0;
    }

    private boolean isHandlerBusy() {
        // When true, awaitCardData skips the server call and returns a fixed reply, and
        // finishPayment masks the record into the result message instead of checking a server
        // response.
        return transaction.isHandled();
    }

    private boolean isCardTransaction() {
        // The type checks here read the controller's transaction field, which clearTransaction
        // sets to null.
        return transaction instanceof PaymentTransaction;
    }

    private boolean isSaleTransaction() {
        // Sale means a ReturnTransaction from startSale. It selects handleSelectInput before
        // reading and the cancel or return calls on external readers.
        return transaction instanceof ReturnTransaction;
    }

    private boolean isBalanceCheck() {
        // Balance check means a ServiceTransaction. It runs handlePreAuth before reading, unless
        // the transaction is already flagged or reversed.
        return transaction instanceof ServiceTransaction;
    }

    /**
     * checks if autoconfig or pelnelin registration stage is set
     */
    private boolean isStageSet() {
        // Only the presence of a stage is tested, not which one.
        return this.stage != null;
    }

    /**
     * Sets the product code.
     */
    public static void setProductCode(String code) {
        // Static, so the code is shared by all callers. saveState and restoreState carry it in the
        // bundle.
        productCode = code;
    }

    /**
     * gets product code
     */
    public static String getProductCode() {
        return productCode;
    }

    /**
     * Sets the request encoding for the network requests.
     *
     * @param encoding encoding for all requests
     */
    public static void setRequestEncoding(RequestEncoding encoding) {
        // Sets the format for every server request made afterwards, across the whole process.
        ServerApi.setRequestFormat(encoding);
    }

    private void notifyStatus(PaymentEvent evt) {
        this.notifyStatus(evt, null);
    }

    private boolean notifyErrorResult(ErrorCode errorType, String errorDescription) {

        // With no listener the answer is no, so handlePreAuth does not restart after a failure.
        return handler.view != null &&
                handler.view.canProceed(errorType, errorDescription);
    }

    private boolean isCashbackTransaction() {
        // Cashback means a CardTransactionProcessor. Its successful response is read as a
        // card-link result, and on Pelnelin it links a card instead of paying.
        return transaction instanceof CardTransactionProcessor;
    }

    private boolean isDeferredTransaction() {
        // Deferred means a ManualTransactionProcessor, the type that startAuthorisation creates.
        return transaction instanceof ManualTransactionProcessor;
    }

    /**
     * Reports whether payment process is entered
     *
     * @return <tt>true</tt> if this processor is currently handling payment,
     * <tt>false</tt> otherwise.
     */
    public boolean isInProgress() {
        // Volatile field, so callers on any thread see the worker's latest change.
        return this.inProgress;
    }

    /**
     * gets flag on repeats on errors
     */
    public boolean isRepeatOnError() {
        return repeatOnError;
    }

    /**
     * gets flag of single step mode
     */
    public boolean isSingleStep() {
        return singleStep;
    }

    /**
     * Starts new payment process with card input.
     *
     * @param context  current context
     * @param currency currency enum for current transaction
     * @throws PaymentException if payment is in progress
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    public void startDeprecatedSale(Context context, Currency2 currency) throws PaymentException {
        this.startDeprecatedPayment(context, currency, null);
    }

    public ApiResponse fetchReceipt(Context context, int serverTid, byte[] seal) {
        // Passes the arguments straight to ScheduleApi.adjustSchedule with the current session.
        // Like every fetch method here, it runs on the calling thread and returns the API result
        // without checking it.
        return ScheduleApi.adjustSchedule(context, session, serverTid, seal);
    }

    public PreparedFieldsResponse fetchReport(Context context, String config, Map<String, String> seal) {
        // Passes the arguments straight to PaymentApi.prepare with the session; the map goes as
        // the fourth argument.
        return PaymentApi.prepare(context, session, config, seal);
    }

    public ApiResponse fetchTransaction(Context context, String seal, String prefId, String type, byte[] xor) {
        // Delegates to PaymentApi.adjustPayment. Note the order: prefId and type swap places in
        // the call.
        return PaymentApi.adjustPayment(context, session, seal, type, prefId, xor);
    }

    public ApiResponse fetchDetails(Context context, String serverTid, String auxData, String info, byte[] seal) {
        // Delegates to ReverseApi.adjustReverse. info and auxData swap places compared with this
        // method's own parameters.
        return ReverseApi.adjustReverse(context, session, serverTid, info, auxData, seal);
    }

    public ApiResponse fetchStatus(Context context, int serverTid) {
        // Delegates to LinkedCardApi.deleteLinkedCard with the given id and the session.
        return LinkedCardApi.deleteLinkedCard(context, session, serverTid);
    }

    /**
     * Starts new authorisation process.
     *
     * @param context  current context
     * @param currency currency enum for current transaction
     * @throws PaymentException if payment is in progress
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    public void startDeprecatedAuthorisation(Context context, Currency2 currency)
            throws PaymentException {
        // Same as startAuthorisation with no reference.
        this.startAuthorisation(context, currency, null);
    }

    /**
     * Starts a reversal built from the given values, without auxiliary data.
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    public void startDeprecatedSaleWithoutAuxData(Context context, String serverTid, ReversalType transactionType,
                                                  Double amount, Currency2 currency, String readerSerial,
                                                  String readerModel) throws PaymentException {
        // Same as startDeprecatedSaleWithData with null auxiliary data, so no AuxData goes into
        // buildAuthRequest.
        this.startDeprecatedSaleWithData(context, serverTid, transactionType, amount, currency, null,
                readerSerial, readerModel);
    }

    public ibox.pro.sdk.external.entities.TransactionResult fetchCustomer(final Context context, String serverTid) {
        // Delegates to PaymentApi.fiscalize with the session and the given id.
        return PaymentApi.fiscalize(context, session, serverTid);
    }

    public TransactionListResponse fetchPaymentInfo(final Context context, int serverTid) {
        // Delegates to ReportApi.getHistoryByPage with the given number and a null fourth
        // argument.
        return ReportApi.getHistoryByPage(context, session, serverTid, null);
    }

    public InputStream fetchDocument(Context context, String seal) {
        // Returns the stream from ServerApi.openResource; the caller is responsible for closing
        // it.
        return ServerApi.openResource(context, session, seal);
    }

    /**
     * Registers interface implementation for callback events from the library.
     *
     * @param view implementation of callback interface
     */
    public void setListener(TransactionView2 view) {
        // With a null listener, posted messages are dropped and the blocking questions fall back
        // to their default answers.
        this.handler.setListener(view);
    }

    /**
     * gets nfc limit
     */
    public Long getNfcLimit() {
        // The stored BigDecimal always comes from a Long in setNfcLimit, so converting back
        // through toBigInteger loses nothing.
        return nfcLimit == null ? null : nfcLimit.toBigInteger().longValue();
    }

    public TransactionListResponse fetchLog(Context context, String fromDate) {
        // Finds transactions by the given id text; finishPayment and handleSelectInput use the
        // same ReportApi call.
        return ReportApi.getHistoryById(context, session, fromDate);
    }

    /**
     * Sets whether payment process will be repeated in case of any failures.
     *
     * @param repeat if should repeat on error
     */
    public void setRepeatOnError(boolean repeat) {
        // Read by workers when a payment fails, so a change applies to failures that happen after
        // it.
        this.repeatOnError = repeat;
    }

    public TransactionListResponse fetchAccount(Context context, String infoSuffix) {
        // Delegates to ReportApi.getHistoryByInvoice with the given suffix.
        return ReportApi.getHistoryByInvoice(context, session, infoSuffix);
    }

    public TransactionListResponse fetchBalance(Context context, String infoSuffix) {
        // Delegates to ReportApi.getHistoryByRrn, the lookup finishPayment uses for TTK
        // resubmission.
        return ReportApi.getHistoryByRrn(context, session, infoSuffix);
    }

    /**
     * Sets whether single step mode should be enabled.
     *
     * @param singleStep if single step mode is enabled
     */
    public void setSingleStep(boolean singleStep) {
        // Read in waitForCard, where true sends results through runSingleStep instead of
        // handleResult.
        this.singleStep = singleStep;
    }

    public ApiResponse fetchSignature(Context context,
                                      String serverTid, String seal, String type, Map<String, byte[]> data) {
        // Delegates to NotificationApi.sendEmail with the session and all arguments in order.
        return NotificationApi.sendEmail(context, session, serverTid, seal, type, data);
    }

    public ApiResponse fetchLimits(Context context, String cardHash, String comment, int period, int limit, int debt) {
        // The last three arguments go to PaymentApi.submitFiscal in reverse order: debt, limit,
        // period.
        return PaymentApi.submitFiscal(context, session, cardHash, comment, debt, limit, period);
    }

    public ApiResponse fetchSchedule(
            Context context, String serverTid, String seal, int reversalType,
            int amount, String comment, String sendRecipe,
            String email, Date time) {

        // Delegates to PaymentApi.submitFiscalDetailed with the arguments in the same order.
        return PaymentApi.submitFiscalDetailed(context, session, serverTid, seal, reversalType, amount,
                comment, sendRecipe, email, time);
    }

    public ibox.pro.sdk.external.entities.TransactionResult fetchSummary(Context context, String datetime) {
        // Delegates to PaymentApi.tryGetFiscalInfo with the given date-time text.
        return PaymentApi.tryGetFiscalInfo(context, session, datetime);
    }

    public ibox.pro.sdk.external.entities.TransactionResult fetchLogs(Context context, String datetime) {
        // Delegates to PaymentApi.tryGetPaymentStatus with the given date-time text.
        return PaymentApi.tryGetPaymentStatus(context, session, datetime);
    }

    /**
     * Check if reader is connected
     */
    public boolean isReaderReady() {
        // Uses the same backend precedence as isReaderConnected: card reader, then payment reader,
        // then device.
        return reader != null && reader.isReaderConnected();
    }

    /**
     * This enum contains all supported currencies.
     */
    public enum Currency2 {

        /**
         * Each constant pairs a numeric code with its number of minor digits. getDecimals drives
         * rounding in the purchases check and the NFC limit, and the numeric code goes to the
         * reader as text.
         */
        AED(784, 2),
        AFN(971, 2),
        ALL(8, 2),
        AMD(51, 2),
        ANG(532, 2),
        AOA(973, 2),
        ARS(32, 2),
        AUD(36, 2),
        AWG(533, 2),
        AZN(944, 2),
        BAM(977, 2),
        BBD(52, 2),
        BDT(50, 2),
        BGN(975, 2),
        BHD(48, 3),
        BIF(108, 0),
        BMD(60, 2),
        BND(96, 2),
        BOB(68, 2),
        BRL(986, 2),
        BSD(44, 2),
        BTN(64, 2),
        BWP(72, 2),
        BYR(974, 0),
        BZD(84, 2),
        CAD(124, 2),
        CDF(976, 2),
        CHF(756, 2),
        CLP(152, 0),
        CNY(156, 2),
        COP(170, 2),
        CRC(188, 2),
        CUP(192, 2),
        CVE(132, 2),
        CZK(203, 2),
        DJF(262, 0),
        DKK(208, 2),
        DOP(214, 2),
        DZD(12, 2),
        EGP(818, 2),
        ERN(232, 2),
        ETB(230, 2),
        EUR(978, 2),
        FJD(242, 2),
        FKP(238, 2),
        GBP(826, 2),
        GEL(981, 2),
        GHC(936, 2),
        GIP(292, 2),
        GMD(270, 2),
        GNF(324, 2),
        GTQ(320, 2),
        GYD(328, 2),
        HKD(344, 0),
        HNL(340, 2),
        HRK(191, 2),
        HTG(332, 2),
        HUF(348, 2),
        IDH(360, 2),
        IDR(360, 2),
        ILS(376, 2),
        INR(356, 2),
        IQD(368, 2),
        IRR(364, 2),
        ISK(352, 2),
        JMD(388, 3),
        JOD(400, 2),
        JPY(392, 0),
        KES(404, 2),
        KGS(417, 3),
        KHR(116, 0),
        KMF(174, 2),
        KPW(408, 2),
        KRW(410, 2),
        KWD(414, 0),
        KYD(136, 2),
        KZT(398, 0),
        LAK(418, 3),
        LBP(422, 2),
        LKR(144, 2),
        LRD(430, 2),
        LSL(426, 2),
        LTL(440, 2),
        LVL(428, 2),
        LYD(434, 2),
        MAD(504, 2),
        MDL(498, 3),
        MGA(969, 2),
        MKD(807, 2),
        MMK(104, 2),
        MNT(496, 2),
        MOP(446, 2),
        MRO(478, 2),
        MUR(480, 2),
        MVR(462, 2),
        MWK(454, 2),
        MXN(484, 2),
        MXV(979, 2),
        MYR(458, 2),
        MZN(943, 2),
        NAD(516, 2),
        NGN(566, 2),
        NIO(558, 2),
        NOK(578, 2),
        NPR(524, 2),
        NZD(554, 2),
        OMR(512, 2),
        PAB(590, 2),
        PEN(604, 2),
        PGK(598, 3),
        PHP(608, 2),
        PKR(586, 2),
        PLN(985, 2),
        PYG(600, 2),
        QAR(634, 2),
        RON(946, 2),
        RUB(643, 2),
        RWF(646, 2),
        SAR(682, 2),
        SBD(90, 2),
        SCR(690, 0),
        SEK(752, 2),
        SGD(702, 2),
        SHP(654, 2),
        SLL(694, 2),
        SOS(706, 2),
        SRD(968, 2),
        STD(678, 2),
        SVC(222, 2),
        SYP(760, 2),
        THB(764, 2),
        TJS(972, 2),
        TMT(934, 2),
        TND(788, 2),
        TOP(776, 2),
        TRY(949, 2),
        TTD(780, 3),
        TWD(901, 2),
        TZS(834, 2),
        UAH(980, 2),
        UGX(800, 2),
        USD(840, 2),
        UYU(858, 2),
        UZS(860, 2),
        VND(704, 0),
        VUV(548, 2),
        WST(882, 2),
        XAF(950, 0),
        XCD(951, 0),
        XOF(952, 0),
        XPF(953, 0),
        YER(886, 0),
        ZMK(894, 2),
        ZWD(932, 2);

        /**
         * Sent to the reader as a decimal string by waitForCard and setupTransaction.
         */
        private int numericCode;
        // Number of decimals (digits after floating point).
        private int decimals;

        Currency2(int code, int dec) {
            this.numericCode = code;
            this.decimals = dec;
        }

        /**
         * Gets numeric code of this currency
         */
        public int getNumericCode() {
            return this.numericCode;
        }

        /**
         * Returns number of digits after floating point
         */
        public int getDecimals() {
            return this.decimals;
        }

    }

    /**
     * This enum determines the type of reversal.
     */
    public enum ReversalType {
        /**
         * buildAuthRequest turns CANCEL into CanCancel and RETURN into CanReturn. The Pelnelin and
         * TTK paths call cancel or return by this value, and a RETURN_CODE failure switches a sale
         * to RETURN.
         */
        CANCEL("Cancel"),
        RETURN("Return");

        private String label;

        ReversalType(String label) {
            this.label = label;
        }

        /**
         * Gets label for current reversal type
         */
        public String getLabel() {
            return label;
        }

    }

    public enum ItemizationMode {
        BY_QUANTITY,
        AT_DAY
    }

    /**
     * Each constant carries the label text that getLabel returns for it.
     */
    public enum RecurrenceType {
        Never("delayedOnce"),
        Weekly("weekly"),
        Monthly("monthly"),
        Quarterly("quarterly"),
        Annual("annual"),
        ArbitraryDates("arbitraryDates");

        private String label;

        RecurrenceType(String label) {
            this.label = label;
        }

        /**
         * gets label for current recurrence type
         */
        public String getLabel() {
            return this.label;
        }

    }

    /**
     * This enum determines type of the card reader.
     */
    public enum ReaderType {
        /**
         * Arguments are display name, model, address required, NFC support and PIN support. Only
         * P17 requires an address and supports PIN, so connectPairedReader looks up a Bluetooth
         * address only for it, and connectReaderInternal blanks USB_MODE only for the others.
         */
        P17("CHIP&PIN NFC (P17)", "DSPREAD_QPOSMINI", true, true, true),
        TTK("TTK", "AZUR_KS8223", false, true, false),
        PELNELIN("PELNELIN", "com.tap2go.pelnelin", false, true, false);

        private String name;
        private String model;
        private boolean requiresAddress;
        private boolean supportsNfc;
        private boolean supportsPin;

        ReaderType(String deviceName, String mark, boolean reqAddr, boolean nfc, boolean pin) {
            this.name = deviceName;
            this.model = mark;
            this.requiresAddress = reqAddr;
            this.supportsNfc = nfc;
            this.supportsPin = pin;
        }

        /**
         * Matches on the model text, not the display name, so P17's model string returns P17. An
         * unknown or null name returns null.
         */
        public static ReaderType fromName(String name) {
            ReaderType result = null;

            for (ReaderType type : ReaderType.values()) {
                if (type.getModel().equals(name)) {
                    result = type;
                    break;
                }
            }

            return result;
        }

        /**
         * Package-private. processEncodedRequest sends it to the server as the reader model.
         */
        String getModel() {
            return this.model;
        }

        public boolean isLegacy() {
            return false;
        }

        public boolean isPelnelin() {
            return this == PELNELIN;
        }

        public String getName() {
            return this.name;
        }

        /**
         * True for every type, so the no-swipe branch in handleSelectInput does not apply to any
         * current type.
         */
        public boolean supportsSwipe() {
            return true;
        }

        public boolean supportsNfc() {
            return this.supportsNfc;
        }

        public boolean isTtk() {
            return this == TTK;
        }

        public boolean supportsPin() {
            return this.supportsPin;
        }

        public boolean requiresAddress() {
            return this.requiresAddress;
        }

        public boolean isP17() {
            return this == P17;
        }
    }

    /**
     * this enum determines type of card input during the transactions.
     */
    public enum InputType {
        /**
         * getCode gives the number sent to the server, for example in ReverseCPInputTypes.
         * fromCode maps it back.
         */
        MANUAL(1),
        SWIPE(2),
        CHIP(3),
        NFC(4),
        OUTER_CARD(7),
        PREPAID(8),
        CREDIT(9),
        CASH(10),
        OTHER(30);

        private int code;

        InputType(int input) {
            this.code = input;
        }

        /**
         * Codes without a constant, such as 5, return null.
         */
        public static InputType fromCode(int code) {
            switch (code) {
                case 1:
                    return MANUAL;
                case 2:
                    return SWIPE;
                case 3:
                    return CHIP;
                case 4:
                    return NFC;
                case 30:
                    return OTHER;
                case 7:
                    return OUTER_CARD;
                case 8:
                    return PREPAID;
                case 9:
                    return CREDIT;
                case 10:
                    return CASH;
            }
            return null;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Only card-present inputs count. A failed sale restarts automatically only when its input
         * is one of these.
         */
        protected boolean isCardInput() {
            return this == InputType.SWIPE || this == InputType.CHIP || this == InputType.NFC;
        }
    }

    /**
     * This enum represents type of the payment method used in the transaction.
     *
     * @see InputType
     */
    public enum PaymentMethod2 {
        CARD,
        CREDIT,
        CASH,
        OTHER,
        LINKED_CARD,
        OUTER_CARD,
        PREPAID;

        /**
         * Card-present inputs and MANUAL become CARD. OUTER_CARD, PREPAID, CREDIT, CASH and OTHER
         * each map through valueOf to the constant with the same name.
         */
        static PaymentMethod2 fromInputType(InputType input) {
            if (input.isCardInput() || input == InputType.MANUAL) {
                return PaymentMethod2.CARD;
            } else {
                return PaymentMethod2.valueOf(input.toString());
            }
        }
    }


    /**
     * This enum describes result status of printer operation
     */
    public enum PrinterResult {
        SUCCESS,
        NO_PAPER,
        WRONG_CMD,
        OVERHEAT,
        TIMEOUT,
        PRINTER_ERROR
    }

    /**
     * This enum contains events that could occur during payment process.
     */
    public enum PaymentEvent {
        /**
         * Sent as ordinals in arg1 of MSG_EVENT messages and rebuilt with values() inside
         * PaymentHandler.
         */
        CONNECTED,
        DISCONNECTED,
        START_INIT,
        INIT_SUCCESSFULLY,
        INIT_FAILED,
        EJECT_CARD_TIMEOUT,
        SWIPE_CARD,
        EMV_TRANSACTION_STARTED,
        NFC_TRANSACTION_STARTED,
        WAITING_FOR_CARD,
        PAYMENT_CANCELED,
        EJECT_CARD,
        BAD_SWIPE,
        LOW_BATTERY,
        CARD_TIMEOUT,
        /**
         * card hash received from the reader
         */
        CARD_INFO_RECEIVED,
        PIN_TIMEOUT,
    }

    /**
     * This enum contains errors that could occur during payment process.
     */
    public enum ErrorCode {
        /**
         * Sent as ordinals in a Bundle and rebuilt with values() in PaymentHandler.handleMessage.
         */
        CONNECTION_ERROR,
        SERVER_ERROR,
        TRANSACTION_NULL_OR_EMPTY,
        TTK_FAILED,
        EXT_APP_FAILED,
        NO_SUCH_TRANSACTION,
        INVALID_INPUT_TYPE,
        INVALID_AMOUNT,
        EMV_ERROR,
        EMV_TERMINATED,
        EMV_DECLINED,
        EMV_CANCEL,
        EMV_CARD_ERROR,
        EMV_CARD_BLOCKED,
        EMV_DEVICE_ERROR,
        EMV_CARD_NOT_SUPPORTED,
        EMV_ZERO_TRAN_EMV,
        EMV_NOT_ALLOWED,
        NFC_NOT_ALLOWED,
        NFC_LIMIT_EXCEEDED,
        SWIPE_NOT_ALLOWED,
        RESUBMIT_FAILED,

    }

    /**
     * This enum is used for defining currently configured stage of the payment controller.
     */
    private enum PaymentStage {
        /**
         * Only whether a stage is set is tested through isStageSet.
         */
        AUTOCONFIG, INJECT_KEYS, @Deprecated CONFIG_EMV, @Deprecated CONFIG_CAPK, CONFIG, PELNELIN_REGISTRATION,
    }

    /**
     * This enum is used for defining request encoding type.
     *
     * @see #setRequestEncoding
     */
    public enum RequestEncoding {
        /**
         * Passed to ServerApi.setRequestFormat through setRequestEncoding.
         */
        MULTIPART, URLENCODED
    }

    /**
     * Keys that saveState writes and restoreState reads. Renaming one makes bundles saved earlier
     * restore that entry with its default.
     */
    private static class ExtraKeys {

        private static final String SESSION = "ibox.pro.sdk.external.PaymentController.session";
        private static final String READER = "ibox.pro.sdk.external.PaymentController.reader";
        private static final String ADDRESS = "ibox.pro.sdk.external.PaymentController.address";
        private static final String CONFIG = "ibox.pro.sdk.external.PaymentController.config";
        private static final String SINGLE_STEP = "ibox.pro.sdk.external.PaymentController.singlestep";
        private static final String PRODUCT_CODE = "ibox.pro.sdk.external.PaymentController.productcode";
        private static final String REPEAT_ON_ERROR = "ibox.pro.sdk.external.PaymentController.repeat_on_error";
        private static final String NFC_LIMIT = "ibox.pro.sdk.external.PaymentController.nfc_limit";
    }

    /**
     * Builds a transaction reference from the seconds elapsed since 1 February 2012 (UTC)
     * and the terminal id, encoded with a 32 character alphabet.
     */
    private static class ReferenceIdGenerator {

        /**
         * Fixed in UTC by clearing every field and then setting only year, month and day, so the
         * start point does not depend on the device time zone.
         */
        private static final Calendar EPOCH;
        /**
         * Thirty-two characters, so each one is a single base-32 digit. Index 0, A, doubles as the
         * padding character.
         */
        private static final String ALPHABET = "ABCDEFGHKLMNOPQRSTUVXYZ123456789";

        static {
            EPOCH = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            EPOCH.clear();
            EPOCH.set(2012, Calendar.FEBRUARY, 1);
        }

        /**
         * Gives a 12-character reference: 7 base-32 digits of whole seconds since EPOCH, followed
         * by 5 for the terminal. The terminal id is taken modulo 2^25, which fits exactly in 5
         * digits, then XORed with 5. Terminal id 10 becomes 15, encoded R, padded to AAAAR.
         */
        private static String buildReference(int terminalId, Date time) {
            long diff = time.getTime() - EPOCH.getTimeInMillis();
            diff /= 1000;
            int value = terminalId % (1 << 25);
            value = value ^ 0x05;
            String terminalPart = encodeBase32(value, 5);
            String datePart = encodeBase32(diff, 7);
            return datePart + terminalPart;
        }

        /**
         * Writes the value in base 32 with the most significant digit first, pads on the left with
         * A, and keeps the last min characters, so longer values lose their high digits. Value 33
         * with min 3 gives digits 1 and 1, so BB, padded to AAABB and cut to ABB. Zero encodes as
         * min A's.
         */
        private static String encodeBase32(long value, int min) {
            String tail = "";
            do {
                tail = ALPHABET.charAt((int) (value % 32)) + tail;
                value /= 32;
            } while (value > 0);
            char[] chars = new char[min];
            Arrays.fill(chars, ALPHABET.charAt(0));
            tail = new String(chars) + tail;
            return (tail.substring(tail.length() - min, tail.length()));
        }

    }

    /**
     * One thread per payment attempt; restartWorker starts a new one for the same transaction.
     * Reader callbacks reach it through setChipInserted, onNfc, setSwipeData, onEmvResult and
     * getLabel, which change its state under lock and wake the waits in run and waitForCard.
     */
    private class PaymentWorker extends Thread {

        private final Context context;
        @SuppressWarnings("rawtypes")
        private final TransactionProcessor transaction;
        /**
         * Guards the input type, the EMV result and the label handshake between this thread and
         * reader callback threads.
         */
        private final Object lock = new Object();

        /**
         * EMV result from the reader, set only in onEmvResult. Null means the card exchange has
         * not finished.
         */
        private ResultCode resultCode;
        /**
         * Data that came with the EMV result; pollResult sends it back to the server.
         */
        private String emvData;
        /**
         * Server answer to the card data from awaitCardData. It is null until then, or when that
         * call was skipped.
         */
        private TransactionResponse transactionResponse;

        @SuppressWarnings("rawtypes")
        public PaymentWorker(Context context, TransactionProcessor transaction) {
            super();
            this.setName("PaymentWorker");
            this.context = context;
            this.transaction = transaction;
        }

        /**
         * Confirms the EMV result with the server, repeating while the answer is null or has code
         * -1, at most MAX_RETRIES times, with a one-second pause after each miss. With null, then
         * -1, then a real answer, three calls are made. An interrupt stops the loop early.
         */
        private EmvResult pollResult() {
            int count = 0;
            EmvResult result = null;
            while ((result == null || result.getCode() == -1) && count++ < MAX_RETRIES) {
                result = PaymentApi.emvConfirm(PaymentController.this.context, session, transaction.getNote(), resultCode, emvData);
                if (result == null || result.getCode() == -1) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
            return result;
        }

        /**
         * Two-step finish. When the card data was accepted, an APPROVED chip result finishes with
         * the confirmation. Any other result with a server answer is reported as a server error.
         * Without a server answer the EMV code explains the failure.
         */
        private void handleResult() {
            final EmvResult result = pollResult();

            if (transactionResponse != null && transactionResponse.isSuccessful()) {
                if (resultCode == ResultCode.APPROVED) {
                    finishPayment(result);
                } else {
                    if (result != null) {
                        notifyServerError(result);
                        if (isRepeatOnError()) {
                            this.restartWorker();
                        }
                    } else {
                        this.handleEmvOutcome();
                    }
                }
            } else if (this.transaction.getReferenceId() == null) {
                this.handleEmvOutcome();
            } else {
                // With a reference id, finishPayment gets the raw response, which may be null, and
                // can still recover the result from transaction history.
                finishPayment(transactionResponse);
            }
        }

        /**
         * Single-step finish. The confirmation runs on its own thread and its result is not used;
         * the outcome comes only from transactionResponse, which the server already decided.
         */
        private void runSingleStep() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    pollResult();
                }
            }, "SingleStepFinalizeThread").start();

            // Nothing from the server and no reference id means the card was never read, so the
            // EMV code is reported.
            if (transactionResponse == null && transaction.getReferenceId() == null) {
                this.handleEmvOutcome();
            } else {
                finishPayment(transactionResponse);
            }
        }

        /**
         * Maps the reader's EMV code to an ErrorCode; a null code is reported as EMV_ERROR.
         * Several codes share one error: DECLINED and CONDITION_NOT_SATISFIED both give
         * EMV_DECLINED.
         */
        private void handleEmvOutcome() {

            if (this.resultCode == null) {
                notifyError(ErrorCode.EMV_ERROR, null);
            } else {
                switch (resultCode) {
                    case MISSING_MANDATORY_DATA:
                    case NO_EMV_APPS:
                    case NOT_ICC:
                    case INVALID_ICC_DATA:
                    case CAPK_FAIL:
                        notifyError(ErrorCode.EMV_CARD_ERROR, null);
                        break;
                    case CARD_NOT_SUPPORTED:
                        notifyError(ErrorCode.EMV_CARD_NOT_SUPPORTED, null);
                        break;
                    case CANCEL:
                        notifyError(ErrorCode.EMV_CANCEL, null);
                        break;
                    case DEVICE_ERROR:
                        notifyError(ErrorCode.EMV_DEVICE_ERROR, null);
                        break;
                    case ZERO_TRAN_EMV:
                        notifyError(ErrorCode.EMV_ZERO_TRAN_EMV, null);
                        break;
                    case DECLINED:
                    case CONDITION_NOT_SATISFIED:
                        notifyError(ErrorCode.EMV_DECLINED, null);
                        break;
                    case TERMINATED:
                        notifyError(ErrorCode.EMV_TERMINATED, null);
                        break;
                    case EMV_NOT_ALLOWED:
                        notifyError(ErrorCode.EMV_NOT_ALLOWED, null);
                        break;
                    case APPLICATION_BLOCKED:
                    case CARD_BLOCKED:
                        notifyError(ErrorCode.EMV_CARD_BLOCKED, null);
                        break;
                    case NFC_LIMIT_EXCEEDED:
                        notifyError(ErrorCode.NFC_LIMIT_EXCEEDED, null);
                        break;
                    default:
                        notifyError(ErrorCode.EMV_ERROR, null);
                }
            }
            // Restarting after each reported error keeps the payment on the listener's screen
            // until stopPayment or a success.
            if (isRepeatOnError()) {
                restartWorker();
            }
        }

        /**
         * A successful response counts as approved. Otherwise, when the critical-error flag is
         * present, approval means not critical and code other than -1. When the flag is absent,
         * approval means one of the codes 0, 5028, 5006 or 5000.
         */
        private boolean isApproved(EmvResult res) {
            if (res == null) return false;
            if (!res.isSuccessful()) {
                if (res.getEmvResultCriticalError() != null) {
                    return !res.getEmvResultCriticalError() && res.getCode() != -1;
                }
                return res.getCode() == 0 || res.getCode() == 5028 || res.getCode() == 5006 || res.getCode() == 5000;
            }
            return true;
        }

        @SuppressWarnings("unchecked")
        private void finishPayment(TransactionResponse response) {

            // Deferred path: no server result is checked. The record is masked into the result
            // message so processEncodedRequest can submit it later. The reference is the title,
            // which onDisplay may have set from reader text.
            if (isHandlerBusy()) {
                TransactionResult result = new TransactionResult().withReference(transaction.getTitle()).withNumber(transaction.getNote());

                Serializable content = null;
                // For a Transaction2 record, the deferred invoice is built from its creation time
                // and the account id, and the record is stored as JSON text. Other records are
                // masked as the object itself.
                if (transaction.getRecord() instanceof Transaction2) {
                    try {
                        Transaction2 trans = (Transaction2) transaction.getRecord();
                        Date time = trans.getCreated();
                        int terminalId = 0;
                        if (session != null && session.getDevice() != null && session.getDevice().getAccount() != null) {
                            terminalId = session.getDevice().getAccount().getId();
                        }
                        // A missing creation time or an account id of 0 leaves the invoice unset;
                        // the JSON is still produced.
                        if (time != null && terminalId > 0) {
                            trans.setDeferredInvoice(ReferenceIdGenerator.buildReference(terminalId, time));
                        }
                        JSONObject store = trans.toJson();
                        if (store != null) {
                            content = store.toString();
                        }
                    } catch (JSONException ex) {
                        // the raw transaction object is encoded instead
                    }
                }
                // A JSON error leaves content null, so the raw record is masked instead of its
                // JSON text.
                result.setMessage(maskPayload(content == null ? transaction.getRecord() : content));
                notifyPaymentResult(result);

            } else {
                ReaderType reader = getReaderType();
                // attempt marks a printable transaction on TTK or Pelnelin. Its lookup key is the
                // external data, not the note, and its failures report RESUBMIT_FAILED.
                boolean attempt = transaction.isPrintable()
                        && (reader.isTtk() || reader.isPelnelin());

                // With no response for a card transaction, the result is looked up in transaction
                // history by the key for the path, provided that key is not empty.
                if (response == null && isCardTransaction() &&
                        !StringUtils.isEmpty(attempt ? this.transaction.getExtraData() : this.transaction.getNote())) {

                    // With a positive timeoutSeconds, history is polled every 500 ms on a
                    // one-thread executor until an answer shows nothing still in process, or until
                    // the timeout ends.
                    if (timeoutSeconds > 0) {
                        Callable<TransactionListResponse> callable = new Callable<TransactionListResponse>() {

                            @Override
                            public TransactionListResponse call() throws Exception {

                                while (true) {
                                    TransactionListResponse resp;
                                    // TTK matches by RRN. Pelnelin matches by id with the external
                                    // data, and other readers by id with the note.
                                    if (attempt && reader.isTtk()) {
                                        resp = ReportApi.getHistoryByRrn(context, session, transaction.getExtraData());
                                    } else {
                                        resp = ReportApi.getHistoryById(context, session,
                                                attempt ? transaction.getExtraData() : transaction.getNote());
                                    }
                                    // A response that lists in-process transactions is not final,
                                    // so polling continues.
                                    if (resp != null && (resp.getInProcess() == null || resp.getInProcess().size() == 0)) {
                                        return resp;
                                    }
                                    Thread.sleep(500);
                                }
                            }
                        };

                        FutureTask<TransactionListResponse> task = null;
                        ExecutorService executor = null;
                        try {
                            task = new FutureTask<>(callable);

                            executor = Executors.newFixedThreadPool(1);
                            executor.execute(task);
                            // get throws TimeoutException after timeoutSeconds. It is caught
                            // below, and response stays null.
                            TransactionListResponse resp = task.get(timeoutSeconds, TimeUnit.SECONDS);
                            if (resp != null) {
                                response = TransactionResponse.fromTransactionList(resp);
                            }

                        } catch (Exception ex) {
                            if (printStackTraces) {
                                ex.printStackTrace();
                            }
                        } finally {
                            // The polling loop runs forever, so a task still running is cancelled
                            // with interruption, which ends its sleep, and the executor is shut
                            // down.
                            if (task != null && !task.isDone()) {
                                task.cancel(true);
                            }
                            if (executor != null) {
                                executor.shutdown();
                            }
                        }

                    } else if (readRetries > 0) {
                        // With timeoutSeconds 0, up to readRetries lookups run back to back by
                        // note, stopping at the first non-null answer without waiting for
                        // in-process entries.
                        for (int k = 0; k < readRetries; k++) {
                            TransactionListResponse resp = ReportApi.getHistoryById(context, session, transaction.getNote());
                            if (resp != null) {
                                response = TransactionResponse.fromTransactionList(resp);
                                break;
                            }
                        }
                    }

                    // History answered but holds no transaction, so the payment is reported failed
                    // and not restarted.
                    if (response != null && response.getTransaction() == null) {
                        if (attempt) {
                            notifyError(ErrorCode.RESUBMIT_FAILED, transaction.getExtraData());
                        } else {
                            notifyError(ErrorCode.CONNECTION_ERROR, null);
                        }
                        return;
                    }
                }

                // A response that is an EmvResult is judged by isApproved instead of by
                // isSuccessful alone.
                boolean isSuccessful = (response != null && response.isSuccessful());
                if (response instanceof EmvResult) {
                    isSuccessful = isApproved((EmvResult) response);
                }

                if (isSuccessful) {
                    TransactionResult result = new TransactionResult();
                    // Cashback responses carry a linked card. Only the first card is kept, and a
                    // result with no cards still counts as success.
                    if (isCashbackTransaction()) {
                        CardLinkResult resp = (CardLinkResult) response;
                        if (resp.getLinkedCards() != null && resp.getLinkedCards().size() > 0) {
                            LinkedCard2 card = (LinkedCard2) resp.getLinkedCards().get(0);
                            result.setCard(card);
                        }

                    } else if (isBalanceCheck()) {
                        // Balance checks return the schedule as the receipt, and success is set
                        // explicitly.
                        ScheduleResult resp = (ScheduleResult) response;
                        result.setReceipt(resp.getSchedule());
                        result.setSuccess(true);

                    } else {
                        SubscriptionHolder info = response.getTransaction();

                        // A normal payment must include a transaction with an id, otherwise it
                        // fails as TRANSACTION_NULL_OR_EMPTY.
                        if (info == null || StringUtils.isEmpty(info.getId())) {
                            notifyError(ErrorCode.TRANSACTION_NULL_OR_EMPTY, null);
                            return;

                        } else if (this.transaction.getExtraData() != null) {
                            // With external data present, the server transaction must match it: by
                            // RRN on TTK, by id on Pelnelin. With neither reader, the expected
                            // value is null and the check fails.
                            String selectedName = null;
                            if (PaymentController.this.reader.hasPaymentReader()) {
                                selectedName = info.getRrn();
                            } else if (PaymentController.this.reader.hasCardReader()) {
                                selectedName = info.getId();
                            }
                            if (!this.transaction.getExtraData().equals(selectedName)) {
                                notifyError(ErrorCode.TRANSACTION_NULL_OR_EMPTY, null);
                                return;
                            }
                        }
                        result.setTransaction(info);
                        result.setExtras(info.getEmvData());
                        result.withReference(info.getAcquirerTranId());
                        result.withInvoice(info.getInvoice());
                    }

                    // Success resets the retry counter and clears the transaction inside
                    // notifyPaymentResult.
                    notifyPaymentResult(result);
                } else if (isSaleTransaction() && response != null &&
                        response.getCode() == RETURN_CODE && isListenerReady()) {
                    ((ReturnTransaction) transaction).setOperation(ReversalType.RETURN);
                    // A failed sale with server code RETURN_CODE is switched to RETURN and run
                    // again, but only while isListenerReady is true.
                    this.restartWorker();
                } else {
                    // Failures on TTK or Pelnelin report the external data as RESUBMIT_FAILED.
                    // Other failures report the server error, or a connection error when there is
                    // no response.
                    if (attempt) {
                        notifyError(ErrorCode.RESUBMIT_FAILED, transaction.getExtraData());
                    } else {
                        notifyServerError(response);
                    }
                    // Automatic restart needs repeat on error and a chosen card-present input.
                    // Cash, manual and other inputs end with the error.
                    if (isRepeatOnError() && transaction.getCallback() != null && transaction.getCallback().isCardInput()) {
                        this.restartWorker();
                    }
                }
            }
        }

        @SuppressWarnings("unchecked")
        private boolean handleSelectInput() {

            // Prepares a sale before reading. It finds the original transaction, checks the
            // amount, and picks the card input to use. Returns true only when the payment may go
            // on.
            final ReturnTransaction sale = ((ReturnTransaction) transaction);
            // Looked up by note only when startSale did not attach a description; exactly one hit
            // is used, and other counts leave it null.
            if (sale.getTransaction() == null) {
                TransactionListResponse response =
                        ReportApi.getHistoryById(context, session, sale.getNote());
                // A failed lookup or no answer ends the sale with a server or connection error.
                if (response != null && response.isSuccessful()) {
                    if (response.getTransactions() != null && response.getTransactions().size() == 1) {
                        sale.setTransaction((SubscriptionHolder) response.getTransactions().get(0));
                    }
                } else {
                    notifyServerError(response);
                    return false;
                }
            }

            final SubscriptionHolder info = sale.getTransaction();
            // Both errors carry an empty message rather than null.
            if (info == null) {
                PaymentController.this.notifyError(ErrorCode.NO_SUCH_TRANSACTION, "");
                return false;

            } else if (sale.getAmount() > info.getAmount()) {
                // A reversal may not be larger than the original; equal amounts pass.
                PaymentController.this.notifyError(ErrorCode.INVALID_AMOUNT, "");
                return false;

            } else {
                // Starts from the methods the sale allows, then removes CHIP when the device
                // reports no card present and NFC when NFC is off.
                HashSet<InputType> inputTypes = sale.getPaymentMethods();
                if (PaymentController.this.reader.readerDevice != null &&
                        PaymentController.this.reader.readerDevice.isCardPresent() == false) {
                    inputTypes.remove(InputType.CHIP);
                }
                if (PaymentController.this.reader.readerDevice != null &&
                        PaymentController.this.reader.readerDevice.isNfcEnabled() == false) {
                    inputTypes.remove(InputType.NFC);
                }

                // Swipe is added as a fallback only when the original transaction allows chip or
                // NFC reversal.
                boolean isIccAllowed = info.getReverseInputTypes() != null
                        && (info.getReverseInputTypes().contains(InputType.CHIP) || info.getReverseInputTypes().contains(InputType.NFC));

                // The fallback applies after chipRetryLimit attempts, or when no other input is
                // left. With limit 3, the fourth attempt onward offers swipe.
                if (isIccAllowed && (PaymentController.this.retryCount >= chipRetryLimit || inputTypes.isEmpty())) {

                    if (!inputTypes.contains(InputType.SWIPE)) {
                        if (!PaymentController.this.getReaderType().supportsSwipe()) {
                            this.setInputType(null);
                        }
                        inputTypes.add(InputType.SWIPE);
                    }
                }
                // An empty set fails unless the sale has no number. In that case it goes on with
                // no input type, and run finishes it through createTransaction.
                if (inputTypes.size() == 0 && !sale.hasNoNumber()) {
                    PaymentController.this.notifyError(ErrorCode.INVALID_INPUT_TYPE, null);

                } else {
                    // Online-only sales skip choosing an input. With one option it is chosen
                    // without asking; with several, the listener chooses.
                    if (inputTypes.size() == 1 && !sale.isOnlineOnly()) {
                        this.setInputType(inputTypes.iterator().next());

                    } else if (inputTypes.size() > 1 && !sale.isOnlineOnly()
                            && PaymentController.this.handler.view != null) {
                        InputType selected = PaymentController.this.handler.view.
                                selectInputType(new ArrayList<>(inputTypes));

                        // The listener's choice must be one of the offered types; null or anything
                        // else fails the sale.
                        if (selected != null && inputTypes.contains(selected)) {
                            this.setInputType(selected);
                        } else {
                            PaymentController.this.notifyError(ErrorCode.INVALID_INPUT_TYPE, null);
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }

        @SuppressWarnings("unchecked")
        private boolean handlePreAuth() {
            // Gets the payment schedule from the server, then has the listener confirm it; the
            // confirmation is stored on the transaction as its flag.
            final ServiceTransaction balance = ((ServiceTransaction) transaction);
            SteppedResult authResult = balance.createReceipt(context);
            // No response: the listener decides through canProceed whether to retry, and this
            // attempt stops either way.
            if (authResult == null) {
                if (PaymentController.this.notifyErrorResult(ErrorCode.CONNECTION_ERROR, null)) {
                    this.restartWorker();
                }
                return false;

            } else if (authResult.isSuccessful()) {
                // Each schedule step becomes a date and amount pair for the listener. The
                // response's own amount is passed as the remaining sum.
                final ArrayList<ScheduleStep> list = authResult.getEmvOnlineProcessingResult();
                final List<Map.Entry<Date, Double>> data = new ArrayList<>(list.size());
                for (int k = 0; k < list.size(); k++) {
                    data.add(new AbstractMap.SimpleEntry<>(list.get(k).getDateTry(), Double.valueOf(list.get(k).getAmount())));
                }
                balance.setFlag(checkAmountSplit(data, authResult.getAmount()));
                return balance.isFlag();
            } else {
                // Reports the server error, then offers a retry with the same details.
                String errorDetails = notifyServerError(authResult);
                if (PaymentController.this.notifyErrorResult(ErrorCode.SERVER_ERROR, errorDetails)) {
                    this.restartWorker();
                }
            }
            return false;
        }

        /**
         * Called from the reader's chip callback. Chip becomes the input, and the lock waiters in
         * run wake up.
         */
        public void setChipInserted() {
            synchronized (lock) {
                this.setInputType(InputType.CHIP);
                lock.notifyAll();
            }
        }

        private void waitForCard() {

            try {
                // Counted on every read, so repeated restarts move toward the swipe fallback.
                PaymentController.this.retryCount++;
                TransactionType type = transaction.getTransactionType();
                if (this.resultCode == null) {
                    boolean timeout = false;
                    synchronized (lock) {
                        try {
                            // For chip input, the amount and currency go to the device before
                            // waiting. sendAmount also clears ready until this method ends.
                            if (transaction.getCallback() == InputType.CHIP) {
                                double sum = this.transaction.getAmount();
                                String amountString = String.valueOf(this.transaction.getCurrency().getNumericCode());
                                int decimals = this.transaction.getCurrency().getDecimals();
                                PaymentController.this.reader.sendAmount(type, sum, amountString, decimals);
                            }
                            // Waits until the transaction has a reference id, or until an EMV
                            // result arrives. getLabel wakes this after storing the reader's
                            // request data.
                            while (transaction.getReferenceId() == null && this.resultCode == null) {
                                lock.wait();
                            }
                        } catch (InterruptedException e) {
                            if (printStackTraces) {
                                e.printStackTrace();
                            }
                            timeout = true;
                        }
                    }
                    // Label handshake. With the reader thread blocked in getLabel, the server
                    // reply becomes the label. labelLock is notified so getLabel returns it, then
                    // this thread waits for the final EMV result.
                    if (!timeout && transaction.getReferenceId() != null && this.resultCode == null) {
                        synchronized (lock) {
                            synchronized (PaymentController.this.reader.labelLock) {
                                PaymentController.this.reader.label = this.awaitCardData();
                                PaymentController.this.reader.labelLock.notifyAll();
                            }

                            try {
                                lock.wait();
                            } catch (InterruptedException e) {
                                if (printStackTraces) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Deferred transactions finish without server checks. Single step mode and the
                // cashback, balance and sale types use runSingleStep; the rest use the two-step
                // handleResult.
                if (isHandlerBusy()) {
                    finishPayment(null);
                } else if (isSingleStep() || isCashbackTransaction() || isBalanceCheck() || isSaleTransaction()) {
                    this.runSingleStep();
                } else {
                    this.handleResult();
                }
            } finally {
                // Marks the reader ready again on every exit, so later chip and NFC callbacks are
                // accepted.
                PaymentController.this.reader.ready = true;
            }
        }

        /**
         * Called with swipe data from onError. The input type and the card details are set under
         * one lock before the waiters wake.
         */
        public void setSwipeData(String cardDetails) {
            synchronized (lock) {
                this.setInputType(InputType.SWIPE);
                this.setSwipeData1(cardDetails);
                lock.notifyAll();
            }
        }

        /**
         * Called from onReset. NFC becomes the input, and the waiters wake.
         */
        public void onNfc() {
            synchronized (lock) {
                this.setInputType(InputType.NFC);
                lock.notifyAll();
            }
        }

        public void onEmvResult(ResultCode result, String tvr) {
            synchronized (lock) {
                // A non-approved EMV result with no input chosen yet is treated as chip input, so
                // restartWorker waits for the card to be removed.
                if(transaction.getCallback() == null && result != ResultCode.APPROVED) {
                    setInputType(InputType.CHIP);
                }
                this.resultCode = result;
                this.emvData = tvr;
                lock.notifyAll();
            }
        }

        /**
         * Sends the card data to the server and returns what the reader gets back as the label.
         * Showing the note also sets inProgress.
         */
        private String awaitCardData() {

            notifyDisplayText(this.transaction.getNote());

            if (isHandlerBusy()) {
                // Deferred transactions skip the server and give the reader this fixed reply.
                return "8A023030";

            } else {
                // The response is kept for handleResult and runSingleStep. Its transaction id is
                // passed to onPrepare, and its EMV processing result goes back to the reader.
                this.transactionResponse = this.transaction.createTransaction(PaymentController.this.context);

                if (transactionResponse != null && transactionResponse.isSuccessful()) {
                    String data = transactionResponse.getEmvOnlineProcessingResult();
                    if (transactionResponse.getTransaction() != null) {
                        SubscriptionHolder info = transactionResponse.getTransaction();
                        transaction.onPrepare(info.getId());
                    }
                    return data;
                } else {
                    // A failed or missing response gives the reader a null label.
                    return null;
                }
            }
        }

        /**
         * Pelnelin path. Cashback links a card; card payments and sales go through the external
         * app. An approved result with data is confirmed with the server through
         * createTransaction.
         */
        private void startCardSwipe() {
            if (isCashbackTransaction()) {
                ReaderResult result = PaymentController.this.reader.pelnelinLinkCard(((PaymentData) this.transaction.getRecord()));

                if (result != null && result.isApproved()) {
                    finishPayment(CardLinkResult.fromReaderResult(result));
                } else {
                    notifyExtAppError(result);
                }

            } else if (!isCardTransaction() && !isSaleTransaction()) {
                notifyExtAppError(null);

            } else {
                // MSG_SHOW_MESSAGE with no object, so the listener's showMessage receives null.
                PaymentController.this.handler.sendMessage(handler.obtainMessage(PaymentHandler.MSG_SHOW_MESSAGE));
                ReaderResult result;
                if (isSaleTransaction()) {
                    if (((ReturnTransaction) transaction).getOperation() == ReversalType.CANCEL) {
                        result = PaymentController.this.reader.pelnelinCancel(((TransactionData) this.transaction.getRecord()));
                    } else {
                        result = PaymentController.this.reader.pelnelinReturn(((TransactionData) this.transaction.getRecord()));
                    }
                } else {
                    result = PaymentController.this.reader.pelnelinPayment(((Transaction2) this.transaction.getRecord()));
                }
                // Approval needs non-empty result data. That data is stored on the transaction
                // through onNotice before createTransaction sends it.
                if (result != null && result.isApproved() && StringUtils.isNotEmpty(result.getData())) {
                    this.transaction.onNotice(result.getData());
                    finishPayment(this.transaction.createTransaction(context));
                } else {
                    notifyExtAppError(result);
                }
            }
        }

        /**
         * TTK path with the same shape as startCardSwipe. Sales cancel or return, payments pay,
         * and approved data is confirmed with the server. The data must contain something other
         * than whitespace.
         */
        private void startPelnelinPin() {
            if (isCardTransaction() || isSaleTransaction()) {
                PaymentController.this.handler.sendMessage(PaymentController.this.handler.obtainMessage(PaymentHandler.MSG_SHOW_MESSAGE));
                PaymentReader.PaymentResult result;
                if (isSaleTransaction()) {
                    if (((ReturnTransaction) this.transaction).getOperation() == ReversalType.CANCEL) {
                        result = PaymentController.this.reader.ttkCancel();
                    } else {
                        result = PaymentController.this.reader.ttkReturn();
                    }
                } else {
                    result = PaymentController.this.reader.ttkPayment();
                }

                if (result != null && result.isApproved() && result.getData() != null && result.getData().trim().length() > 0) {
                    this.transaction.onNotice(result.getData());
                    finishPayment(this.transaction.createTransaction(context));
                } else {
                    notifyTtkFailure(result);
                }
            } else {
                // Transaction types other than card payments and sales fail as TTK_FAILED with no
                // message.
                notifyTtkFailure(null);
            }
        }

        /**
         * Runs the same transaction again on a new worker. For chip or NFC input, the listener is
         * first told to remove the card and gets EJECT_DELAY_MS (5 seconds) to do so.
         */
        private void restartWorker() {
            if (transaction.getCallback() == InputType.CHIP || transaction.getCallback() == InputType.NFC) {
                PaymentController.this.handler.sendMessage(PaymentController.this
                        .handler.obtainMessage(2, PaymentEvent.EJECT_CARD.ordinal(), 0));
                try {
                    Thread.sleep(EJECT_DELAY_MS);
                } catch (InterruptedException e) {
                    if (printStackTraces) {
                        e.printStackTrace();
                    }
                    // Interrupted during the delay, as stopPayment does, so no new worker is
                    // started.
                    return;
                }
            }
            // reset prepares the transaction for another attempt. The new worker's run then joins
            // this thread before it takes over.
            transaction.reset();
            new PaymentWorker(this.context, this.transaction).start();
        }

        @Override
        public void run() {
            // Interrupts and wakes whatever the previous worker was blocked on, then waits for it
            // to finish, so its finally block cannot null the worker field after this one is
            // registered.
            PaymentController.this.stopWorker();

            if (PaymentController.this.worker != null) {
                try {
                    PaymentController.this.worker.join();
                } catch (InterruptedException e) {
                    if (printStackTraces) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
            // Registered only after the join, so reader callbacks reach this worker from here on.
            PaymentController.this.worker = this;
            try {
                // Balance checks must pass handlePreAuth unless already flagged or reversed, and
                // sales must pass handleSelectInput. A false result from either ends this worker
                // silently, since they reported the error themselves.
                if ((!isBalanceCheck() || ((ServiceTransaction) this.transaction).isFlaggedOrReversed() || handlePreAuth()) &&
                        (!isSaleTransaction() || handleSelectInput())) {

                    // Printable transactions go to the connected reader. TTK and Pelnelin handle
                    // the whole payment and return. A P17 device is armed and waited on.
                    if (this.transaction.isPrintable()) {
                        if (PaymentController.this.reader.hasPaymentReader()) {
                            PaymentController.this.inProgress = true;
                            PaymentController.this.reader.setupTransaction(transaction);
                            startPelnelinPin();
                            return;
                        } else if (PaymentController.this.reader.hasCardReader()) {
                            PaymentController.this.inProgress = true;
                            PaymentController.this.reader.setupTransaction(transaction);
                            startCardSwipe();
                            return;
                        } else {
                            // The transaction is marked active once chipRetryLimit is reached. The
                            // label is cleared, ready is set, and the device is given the amount
                            // and started, all under lock so a fast callback cannot wake the
                            // worker before it waits.
                            synchronized (lock) {
                                try {
                                    // flag is set once the chip retry limit is reached
                                    this.transaction.setActive(PaymentController.this.retryCount >= chipRetryLimit);
                                    PaymentController.this.reader.clearLabel();
                                    PaymentController.this.reader.ready = true;
                                    PaymentController.this.reader.setupTransaction(transaction);
                                    PaymentController.this.reader.startTransaction();
                                    // An EMV result already present means the device finished
                                    // during setup, so there is nothing to wait for.
                                    if (this.resultCode == null) {
                                        lock.wait();
                                    }
                                } catch (InterruptedException e) {
                                    if (printStackTraces) {
                                        e.printStackTrace();
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    // Set only after the input is known. Until here, inProgress stays false, as
                    // stopWorker left it, so reader input callbacks are accepted while waiting.
                    PaymentController.this.inProgress = true;

                    if (!isSaleTransaction()) {
                        // Sales keep their existing id; other transactions get a fresh uppercase
                        // UUID before any server call.
                        this.transaction.onPrepare(UUID.randomUUID().toString().toUpperCase(Locale.ENGLISH));
                    }

                    // Chip and NFC need the card exchange in waitForCard. Swipe, manual and
                    // non-card inputs go straight to createTransaction.
                    if (this.transaction.getCallback() == InputType.NFC || this.transaction.getCallback() == InputType.CHIP) {
                        this.waitForCard();

                    } else {
                        PaymentController.this.notifyDisplayText(this.transaction.getNote());

                        // A sale with no number whose original has no card, or was paid in cash,
                        // also hides the listener's dialog.
                        if (isSaleTransaction() && ((ReturnTransaction) this.transaction).hasNoNumber()) {
                            SubscriptionHolder info = ((ReturnTransaction) this.transaction).getTransaction();
                            if (info.getCard() == null || info.getCard().isCash()) {
                                PaymentController.this.handler.sendMessage(handler.obtainMessage(PaymentHandler.MSG_HIDE_DIALOG));
                            }
                        }

                        finishPayment(this.transaction.createTransaction(PaymentController.this.context));
                    }
                }
            } finally {
                // Runs on every exit, including the early returns, so a finished worker never
                // stays registered or leaves the controller marked busy.
                PaymentController.this.inProgress = false;
                PaymentController.this.worker = null;
            }
        }

        @SuppressWarnings("unchecked")
        public void setInputType(InputType input) {
            // The transaction's callback holds the chosen input type; run, waitForCard,
            // restartWorker and finishPayment branch on it.
            this.transaction.setCallback(input);
        }

        @SuppressWarnings("unchecked")
        public void setSwipeData1(String cardDetails) {
            // Passes the reader type and the device info from the last init together with the raw
            // card data.
            this.transaction.setSession(reader.readerType, reader.deviceInfo, cardDetails);
        }
    }

    /**
     * Turns worker and reader messages into listener calls on the looper this handler is bound to.
     * The KEY_ constants name Bundle entries, and the MSG_ constants are the message codes.
     */
    private static class PaymentHandler extends Handler {

        public static final String KEY_ERROR_ORDINAL = "errorOrdinal";

        public static final String KEY_ERROR_MESSAGE = "errorMessage";

        public static final String KEY_PAYMENT_RESULT = "paymentResult";

        public static final String KEY_AUTOCONFIG_SUCCESS = "autoconfigSuccess";

        public static final String KEY_AUTOCONFIG_STRING = "autoconfigString";

        public static final String KEY_AUTOCONFIG_DEFAULT = "autoconfigDefault";

        public static final String KEY_NFC_RESULT = "NFCresult";

        public static final String KEY_NFC_APDU = "NFCapdu";

        public static final String KEY_NFC_APDU_LEN = "NFCapdulen";

        public static final int MSG_CARD_INFO = 60;

        public static final int MSG_ERROR = 1;

        public static final int MSG_EVENT = 2;

        public static final int MSG_PAYMENT_RESULT = 3;

        public static final int MSG_SHOW_MESSAGE = 4;

        public static final int MSG_SHOW_PROGRESS = 5;

        public static final int MSG_CLEAR_SCREEN = 6;

        public static final int MSG_SHOW_BALANCE = 7;

        public static final int MSG_AUTOCONFIG = 8;

        public static final int MSG_SHOW_AMOUNT = 9;

        public static final int MSG_HIDE_DIALOG = 10;

        public static final int MSG_11 = 11;

        public static final int MSG_12 = 12;

        public static final int MSG_13 = 13;

        public static final int MSG_14 = 14;

        public static final int MSG_15 = 15;

        public static final int MSG_SHOW_TAGS = 50;

        public static final int MSG_SET_RETRY_ENABLED = 51;

        public static final int MSG_SET_CONFIRM_ENABLED = 52;

        public static final int MSG_SHOW_DETAILS = 53;

        public static final int MSG_SHOW_RECEIPT = 54;

        public static final int MSG_SHOW_TITLE = 55;

        public static final int MSG_SET_SIGNATURE_REQUIRED = 56;

        public static final int MSG_57 = 57;

        public static final int MSG_SET_CANCEL_ENABLED = 58;

        public static final int MSG_NFC_RESULT = 59;

        /**
         * Written by setListener and read from several threads without synchronization.
         */
        private TransactionView2 view;

        @SuppressWarnings({"unused", "unchecked"})
        @Override
        public void handleMessage(Message msg) {

            // Every message is dropped while no listener is set, including results and errors.
            if (view != null) {

                if (msg.what == MSG_ERROR) {
                    Bundle bundle = msg.getData();
                    // Rebuilds the enum from the ordinal that notifyError stored.
                    ErrorCode type = ErrorCode.values()[bundle.getInt(PaymentHandler.KEY_ERROR_ORDINAL)];
                    String message = bundle.getString(PaymentHandler.KEY_ERROR_MESSAGE);
                    view.showCardInfo(type, message);

                } else if (msg.what == MSG_EVENT) {
                    // arg1 holds the event ordinal; obj, when present, is the event's data map.
                    final PaymentEvent event = PaymentEvent.values()[msg.arg1];
                    Map<String, String> data = (Map<String, String>) msg.obj;
                    view.notifyTransactionSaved(event, data);

                } else if (msg.what == MSG_PAYMENT_RESULT) {
                    Bundle bundle = msg.getData();
                    view.showDialog((TransactionResult) bundle.getSerializable(PaymentHandler.KEY_PAYMENT_RESULT));

                } else if (msg.what == MSG_SHOW_MESSAGE) {
                    view.showMessage((String) msg.obj);

                } else if (msg.what == MSG_SHOW_PROGRESS) {
                    view.showProgress();

                } else if (msg.what == MSG_CLEAR_SCREEN) {
                    view.clearScreen();

                } else if (msg.what == MSG_SHOW_BALANCE) {
                    Double amount = (Double) msg.obj;
                    view.showBalance(amount);

                } else if (msg.what == MSG_AUTOCONFIG) {
                    Bundle b = msg.getData();
                    // Carries the success flag, the string and the default flag from onPrompt on
                    // success, or from onTimeout on failure.
                    view.notifyStatus(b.getBoolean(KEY_AUTOCONFIG_SUCCESS),
                            b.getString(KEY_AUTOCONFIG_STRING),
                            b.getBoolean(KEY_AUTOCONFIG_DEFAULT));

                } else if (msg.what == MSG_SHOW_AMOUNT) {
                    Double amount = (Double) msg.obj;
                    view.showAmount(amount);

                } else if (msg.what == MSG_HIDE_DIALOG) {
                    view.hideDialog();

                } else if (msg.what == MSG_SHOW_TAGS) {
                    Hashtable<String, String> tags = (Hashtable<String, String>) msg.obj;
                    view.showTags(tags);

                } else if (msg.what == MSG_SET_RETRY_ENABLED) {
                    view.setRetryEnabled((Boolean) msg.obj);

                } else if (msg.what == MSG_SET_CONFIRM_ENABLED) {
                    view.setConfirmEnabled((Boolean) msg.obj);

                } else if (msg.what == MSG_SHOW_DETAILS) {
                    Hashtable<String, String> res = (Hashtable<String, String>) msg.obj;
                    view.showDetails(res);

                } else if (msg.what == MSG_SHOW_RECEIPT) {
                    Hashtable<String, String> receipt = (Hashtable<String, String>) msg.obj;
                    view.showReceipt(receipt);

                } else if (msg.what == MSG_SHOW_TITLE) {
                    view.showTitle((String) msg.obj);

                } else if (msg.what == MSG_SET_SIGNATURE_REQUIRED) {
                    view.setSignatureRequired((Boolean) msg.obj);

                } else if (msg.what == MSG_57) {
                    view.setCancelEnabled((Boolean) msg.obj);

                } else if (msg.what == MSG_SET_CANCEL_ENABLED) {
                    view.setProgressVisible((Boolean) msg.obj);

                } else if (msg.what == MSG_CARD_INFO) {
                    HashMap<String, String> data = new HashMap<>();
                    // Reader display text reaches the listener as the "panHash" value of a
                    // CARD_INFO_RECEIVED event.
                    data.put("panHash", (String) msg.obj);
                    view.notifyTransactionSaved(PaymentEvent.CARD_INFO_RECEIVED, data);

                } else if (msg.what == MSG_NFC_RESULT) {
                    Bundle b = msg.getData();
                    // Passes the NFC result flag, the response text and the status word that
                    // onStatus bundled.
                    view.notifyError(
                            b.getBoolean(KEY_NFC_RESULT),
                            b.getString(KEY_NFC_APDU),
                            b.getInt(KEY_NFC_APDU_LEN));
                }
            }
        }

        public void setListener(TransactionView2 view) {
            this.view = view;
        }

    }

    /**
     * Owns at most one reader backend: a P17 device (readerDevice), a TTK client (paymentReader)
     * or a Pelnelin app reader (cardReader). It receives their callbacks as the ReaderListener.
     */
    private class ReaderManager implements ReaderListener {

        /**
         * Type of the last connect; null before any connect or after a connect with no type.
         */
        private ReaderType readerType;
        /**
         * Capabilities from the last successful init outside a payment; setSwipeData1 passes them
         * on with card data.
         */
        private DeviceInfo deviceInfo;
        private PendingParams pendingParams;
        /**
         * Server reply for the reader, written by the worker in waitForCard under labelLock and
         * returned by getLabel.
         */
        private String label;
        /**
         * False between sendAmount and the end of waitForCard. Chip and NFC callbacks start a
         * worker input only while it is true.
         */
        private boolean ready = true;
        /**
         * Monitor for the label handshake between getLabel on the reader thread and waitForCard on
         * the worker.
         */
        private final Object labelLock = new Object();
        /**
         * Monitor for onChoice and its selection thread; stopWorker also notifies it.
         */
        private final Object selectLock = new Object();

        private ReaderDevice readerDevice;
        private PaymentReader paymentReader;
        private CardReader cardReader;

        /**
         * Per-phone init strings. They stay null when the defaults fail to parse, and
         * connectReaderInternal then skips the lookup.
         */
        private DeviceInitStrings deviceInitStrings;


        public ReaderManager() {
            try {
                deviceInitStrings = DeviceInitStrings.createDefault();
            } catch (JSONException ex) {
                if (printStackTraces) {
                    ex.printStackTrace();
                }
            }
        }

        @SuppressWarnings("unused")
        private class PendingParams {
            String name;
            String value;
            Hashtable<String, String> tags;
            Hashtable<String, Object> params;
        }

        /**
         * Synchronized so two connects cannot interleave. The work always runs on the main thread,
         * and a caller from another thread blocks until it has finished.
         */
        private synchronized void connectReaderInternal(final Context context, final ReaderType type, final String address, final String config) {
            final Object done = new Object();

            final Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    // Same type and same non-null address as now is a no-op, so the existing
                    // connection is kept.
                    if (readerType == type) {
                        String newAddress = address;
                        if (newAddress != null && newAddress.equals(PaymentController.this.address)) {
                            if (readerType.isTtk()) {
                                PaymentController.this.address = address;
                            }
                            return;
                        }
                    }
                    // Each old backend loses its listener before it stops, so its final callbacks
                    // do not reach this manager.
                    if (readerDevice != null) {
                        readerDevice.setListener(null);
                        readerDevice.stop();
                    }
                    if (paymentReader != null) {
                        paymentReader.setListener(null);
                        paymentReader.stop();
                    }
                    if (cardReader != null) {
                        cardReader.setListener(null);
                        cardReader.stop();
                    }
                    if (config == null && deviceInitStrings != null) {
                        deviceInitStrings.getInitString(Build.MANUFACTURER, Build.MODEL);
                    }

                    // Every backend field is reset before the new one is built, so at most one of
                    // them is non-null afterwards.
                    readerType = type;
                    readerDevice = null;
                    paymentReader = null;
                    cardReader = null;
                    deviceInfo = null;
                    PaymentController.this.address = address;

                    // TTK and Pelnelin do not support PIN, so USB_MODE given for them is blanked
                    // to an empty address.
                    if (type != null && !type.supportsPin() && PaymentController.this.address != null && PaymentController.this.address.equalsIgnoreCase(USB_MODE)) {
                        PaymentController.this.address = "";
                    }

                    if (type != null) {
                        switch (type) {
                            // P17 gets the address with a USB flag that is true when the address
                            // is USB_MODE in any letter case.
                            case P17:
                                readerDevice = new QposUsbReader(context, PaymentController.this.address, ReaderManager.this,
                                        PaymentController.this.address != null && PaymentController.this.address.equalsIgnoreCase(USB_MODE));
                                break;
                            case TTK:
                                paymentReader = TtkClient.getInstance(context, ReaderManager.this);
                                break;
                            case PELNELIN:
                                cardReader = PelnelinReader.getInstance(context);
                                break;
                            default:
                                break;
                        }
                    } else {
                        readerDevice = null;
                    }
                }
            };

            // Already on the main thread, so running directly avoids posting to this same looper
            // and then waiting for it.
            if ( Looper.getMainLooper() == Looper.myLooper() ) {
                runnable.run();
            } else {
                // The caller holds done while posting. The posted code needs done before it runs,
                // so it can start only after wait() releases the monitor, and its notifyAll cannot
                // come before the wait.
                synchronized (done) {
                    try {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (done) {
                                    try {
                                        runnable.run();
                                    } catch (Exception e) {
                                        if (printStackTraces) {
                                            e.printStackTrace();
                                        }
                                    } finally {
                                        // Notifies even when setup throws, so the waiting caller
                                        // is released.
                                        done.notifyAll();
                                    }
                                }
                            }
                        });
                        done.wait();

                    } catch (Exception ex) {
                        if (printStackTraces) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void onReady() {
            // Only a P17 device calls back here, so readerDevice is present for the tone.
            PaymentController.this.reader.readerDevice.playTone();
            PaymentController.this.handler.sendMessage(handler
                    .obtainMessage(PaymentHandler.MSG_EVENT, PaymentEvent.PIN_TIMEOUT.ordinal(), 0));
        }

        @Override
        public void onPrompt(String autoconfigString, boolean autoconfigDefault) {
            // The autoconfig exchange is over, so the controller accepts new work.
            PaymentController.this.inProgress = false;

            final Bundle result = new Bundle();
            result.putBoolean(PaymentHandler.KEY_AUTOCONFIG_SUCCESS, true);
            result.putString(PaymentHandler.KEY_AUTOCONFIG_STRING, autoconfigString);
            result.putBoolean(PaymentHandler.KEY_AUTOCONFIG_DEFAULT, autoconfigDefault);

            Message msg = PaymentController.this.handler.obtainMessage(PaymentHandler.MSG_AUTOCONFIG);
            msg.setData(result);
            PaymentController.this.handler.sendMessage(msg);
        }

        @Override
        public void onCardReady(boolean isConnected) {
            // A lost connection interrupts the running worker and wakes its waits. The connect
            // event always reaches the listener, even during a payment.
            if (!isConnected) {
                PaymentController.this.stopWorker();
            }
            PaymentController.this.notifyStatus(isConnected ? PaymentEvent.CONNECTED : PaymentEvent.DISCONNECTED);
            this.ready = isConnected;
        }

        @Override
        public void onMessage(String message) {
            if (PaymentController.this.handler != null) {
                PaymentController.this.handler.sendMessage(
                        PaymentController.this.handler.obtainMessage(PaymentHandler.MSG_CLEAR_SCREEN));
            }
        }

        /**
         * Logs in the Pelnelin reader with the primary key, or with "primary:secondary" when a
         * secondary key exists. The login is empty text with no session. Returns the reader's
         * answer; other reader types give false.
         */
        public boolean startPelnelin() {
            if (readerType == ReaderType.PELNELIN) {
                String url = PaymentController.this.session == null
                        ? "" : (PaymentController.this.session.getSecondaryKey() == null
                        ? PaymentController.this.session.getPrimaryKey()
                        : PaymentController.this.session.getPrimaryKey() + ":" + PaymentController.this.session.getSecondaryKey());
                PelnelinConfig config = new PelnelinConfig().setLogin(url);
                return this.cardReader.setConfig(config);
            } else {
                return false;
            }
        }

        /**
         * Builds the TTK connection config from the session, with the given address overriding the
         * default host and port. Reuses the current config when it is equal and recreate is false;
         * otherwise sets it. Returns whether the reader has an accepted config.
         */
        public boolean checkTtkAddress(String address, boolean recreate) {
            int accountId = 0;
            if (PaymentController.this.session != null
                    && PaymentController.this.session.getDevice() != null
                    && PaymentController.this.session.getDevice().getAccount() != null) {
                accountId = PaymentController.this.session.getDevice().getAccount().getId();
            }
            TtkConnectionConfig config = new TtkConnectionConfig()
                    .setDeviceName(PaymentController.this.session == null ? ""
                            : PaymentController.this.session.getPrimaryKey())
                    .setSerialNumber(PaymentController.this.session != null ? PaymentController.this.session.getEndpoint() : "")
                    .setDeviceId(String.valueOf(accountId));
            int port = config.getPort();
            String host = config.getHost();
            // The address is host or host:port. The host must match IPV4_PATTERN, and the port
            // must parse as an int no greater than 65535; without a port, the default port stays.
            // A port of 70000 throws IllegalArgumentException.
            if (address != null && address.trim().length() > 0) {
                String[] hostAddr = address.split(":", 2);
                if (hostAddr.length > 0) {
                    if (!IPV4_PATTERN.matcher(hostAddr[0]).matches()) {
                        throw new IllegalArgumentException("invalid host address");
                    }
                    host = hostAddr[0];
                    if (hostAddr.length > 1) {
                        try {
                            port = Integer.parseInt(hostAddr[1]);

                        } catch (NumberFormatException ex) {
                            throw new IllegalArgumentException("invalid port");
                        }
                    }
                    if (port > 65535) {
                        throw new IllegalArgumentException("invalid port");
                    }
                } else {
                    throw new IllegalArgumentException("invalid address");
                }
            }
            config.setHost(host);
            config.setPort(port);

            // With recreate true, the config is always set again, even when it is unchanged.
            boolean result = config.equals(paymentReader.getConfig()) && !recreate;
            if (!result) {
                result = paymentReader.setConfig(config);
            }
            return result;
        }

        /**
         * A P17 device starts; a Pelnelin reader opens its configuration after a successful login.
         * Otherwise the failure is reported through onTimeout.
         */
        public void startReader() {
            if (this.readerDevice != null) {
                this.readerDevice.start();
            } else if (this.cardReader instanceof PelnelinReader
                    && PaymentController.this.reader.startPelnelin()) {
                ((PelnelinReader) this.cardReader).openConfig();
            } else {
                onTimeout();
            }
        }

        @Override
        public void onStatus(boolean result, String apdu, int sw) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(PaymentHandler.KEY_NFC_RESULT, result);
            bundle.putString(PaymentHandler.KEY_NFC_APDU, apdu);
            bundle.putInt(PaymentHandler.KEY_NFC_APDU_LEN, sw);
            Message msg = PaymentController.this.handler.obtainMessage(PaymentHandler.MSG_NFC_RESULT);
            msg.setData(bundle);
            PaymentController.this.handler.sendMessage(msg);

        }

        public void setQposOption(int option) {
            if (this.readerDevice != null && this.readerDevice instanceof QposCardReader) {
                ((QposCardReader) this.readerDevice).beepDuration(option);
            }
        }

        @Override
        public int onChoice(List<String> list) {
            // With zero or one application there is nothing to choose, so index 0 is returned
            // without asking.
            int result = 0;

            if (list.size() > 1) {
                synchronized (this.selectLock) {
                    class SelectIndex {
                        Integer value = null;
                    }

                    final SelectIndex index = new SelectIndex();

                    // Selection runs on a separate thread, because selectAppIndex may block asking
                    // the listener. It can take selectLock only once this thread waits and
                    // releases it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (selectLock) {
                                index.value = selectAppIndex(list);
                                selectLock.notifyAll();
                            }
                        }
                    }, "SelectAppThread").start();

                    // Loops because stopWorker also notifies this lock. A wake-up without an
                    // answer keeps waiting.
                    while (index.value == null) {
                        try {
                            this.selectLock.wait();
                        } catch (InterruptedException e) {
                            if (printStackTraces) {
                                e.printStackTrace();
                            }
                            // An interrupt ends the wait with -1, which is returned as the choice.
                            index.value = -1;
                        }
                    }

                    if (index.value != null) {
                        result = index.value;
                    } else {
                        result = -1;
                    }
                }
            }
            return result;
        }

        /**
         * Null when no Pelnelin reader is present or its login config is not accepted; the same
         * holds for the other pelnelin calls.
         */
        public ReaderResult pelnelinLinkCard(PaymentData data) {
            ReaderResult result = null;
            if (this.hasCardReader()) {
                if (startPelnelin()) {
                    result = cardReader.attachDevice(data);
                }
            }
            return result;
        }

        @Override
        public void onBeep(boolean value) {
            // The reader's beep flag is passed to the listener through MSG_SET_CANCEL_ENABLED,
            // which calls setProgressVisible.
            Message msg = PaymentController.this.handler.obtainMessage(PaymentHandler.MSG_SET_CANCEL_ENABLED);
            msg.obj = value;
            PaymentController.this.handler.sendMessage(msg);
        }

        public ReaderResult pelnelinReturn(TransactionData data) {
            ReaderResult result = null;
            if (this.hasCardReader()) {
                if (startPelnelin()) {
                    result = cardReader.returnPayment(data);
                }
            }
            return result;
        }

        @Override
        public void onData(Hashtable<String, String> response) {
            Message msg = PaymentController.this.handler.obtainMessage(PaymentHandler.MSG_SHOW_DETAILS);
            msg.obj = response;
            PaymentController.this.handler.sendMessage(msg);
        }

        public ReaderResult pelnelinPayment(Transaction2 data) {
            ReaderResult result = null;
            if (this.hasCardReader()) {
                if (startPelnelin()) {
                    result = cardReader.acceptPayment(data);
                }
            }
            return result;
        }

        @Override
        public void onSwipe(boolean value) {
            // The reader's swipe flag is passed through MSG_57, which calls the listener's
            // setCancelEnabled.
            Message msg = PaymentController.this.handler.obtainMessage(PaymentHandler.MSG_57);
            msg.obj = value;
            PaymentController.this.handler.sendMessage(msg);
        }

        public ReaderResult pelnelinCancel(TransactionData data) {
            ReaderResult result = null;
            if (this.hasCardReader()) {
                if (startPelnelin()) {
                    result = cardReader.cancelPayment(data);
                }
            }
            return result;
        }

        @Override
        public void onStart() {
            if (PaymentController.this.handler != null) {
                PaymentController.this.handler.sendMessage(
                        PaymentController.this.handler.obtainMessage(PaymentHandler.MSG_SHOW_PROGRESS));
            }
        }

        /**
         * The Pelnelin reader is checked first, then TTK, then the P17 device. Only one of them is
         * set after a connect.
         */
        public boolean isReaderConnected() {
            if (this.hasCardReader()) {
                return this.cardReader.isConnected();
            } else if (this.hasPaymentReader()) {
                return this.paymentReader.isConnected();
            } else {
                return this.readerDevice != null && this.readerDevice.isConnected();
            }
        }

        @Override
        public void onStop() {
            if (PaymentController.this.stage != null) {
                PaymentController.this.stage.ordinal();
            }
        }

        @Override
        public void onPin(boolean showCancel) {
            // The flag goes to the listener's setSignatureRequired.
            Message msg = PaymentController.this.handler.obtainMessage(PaymentHandler.MSG_SET_SIGNATURE_REQUIRED);
            msg.obj = showCancel;
            PaymentController.this.handler.sendMessage(msg);
        }

        @Override
        public void onText(String link) {
            Message msg = PaymentController.this.handler.obtainMessage(PaymentHandler.MSG_SHOW_TITLE);
            msg.obj = link;
            PaymentController.this.handler.sendMessage(msg);
        }

        /**
         * A P17 device is paused; TTK and Pelnelin are detached from this listener instead, and
         * resumeReaderConnection reattaches them.
         */
        public void pauseReader() {
            if(this.readerDevice != null) {
                this.readerDevice.pause();
            } else if(this.hasPaymentReader()) {
                this.paymentReader.setListener(null);
            } else if(this.hasCardReader()) {
                this.cardReader.setListener(null);
            }
        }

        @Override
        public void onEnabled(boolean value) {
            Message msg = PaymentController.this.handler.obtainMessage(PaymentHandler.MSG_SET_RETRY_ENABLED);
            msg.obj = value;
            PaymentController.this.handler.sendMessage(msg);
        }

        /**
         * Arms the device for a card; run then waits for the resulting callback.
         */
        public void startTransaction() {
            if (this.readerDevice != null) {
                this.readerDevice.waitForCard();
            }
        }

        @Override
        public void onConfig(ResultCode result, String tvr) {
            // Forwards the EMV result to the registered worker; with no worker the result is
            // dropped.
            if (PaymentController.this.worker != null) {
                PaymentController.this.worker.onEmvResult(result, tvr);
            }

        }

        public void registerPelnelin(ProgressListener listener) {
            if (this.cardReader instanceof PelnelinReader
                    && PaymentController.this.reader.startPelnelin()) {
                ((PelnelinReader) this.cardReader).register(listener);

            } else if (listener != null) {
                // Without a usable Pelnelin reader, registration ends at once with a null
                // progress.
                listener.onProgress(null);
            }
        }

        @Override
        public void onLocked(boolean result) {
            final Message msg = PaymentController.this.handler.obtainMessage(PaymentHandler.MSG_SET_CONFIRM_ENABLED);
            msg.obj = result;
            PaymentController.this.handler.sendMessage(msg);
        }

        @Override
        public void onKey(KeyPress keyPressed) {
            // Only the cancel key is handled; it is reported as PAYMENT_CANCELED with a tone, and
            // the payment itself keeps running.
            if (keyPressed == KeyPress.KEY_CANCEL) {
                PaymentController.this.reader.readerDevice.playTone();
                PaymentController.this.handler.sendMessage(handler
                        .obtainMessage(PaymentHandler.MSG_EVENT, PaymentEvent.PAYMENT_CANCELED.ordinal(), 0));
            }
        }

        public void resumeReaderConnection() {
            if (this.readerDevice != null) {
                this.readerDevice.setListener(this);
                this.readerDevice.readCard();
            } else if (this.hasPaymentReader()) {
                this.paymentReader.setListener(this);
                // Already connected TTK reports successful init again instead of restarting.
                if (this.paymentReader.isConnected()) {
                    this.onDeviceInfo(true, null);
                } else {
                    this.paymentReader.start();
                }
            } else if (this.hasCardReader()) {
                this.cardReader.setListener(this);
                this.cardReader.start();
            }
        }

        @Override
        public void onParameters(Hashtable<String, String> params) {
            Message msg = PaymentController.this.handler.obtainMessage(PaymentHandler.MSG_SHOW_RECEIPT);
            msg.obj = params;
            PaymentController.this.handler.sendMessage(msg);
        }

        public void sendParams(Hashtable<String, Object> params) {

            // Both backends get the parameters when present, though after a connect only one of
            // them exists.
            if (this.readerDevice != null) {
                this.readerDevice.setParameters(params);
            }
            if (this.cardReader != null
                    && this.cardReader instanceof PelnelinReader) {
                ((PelnelinReader) this.cardReader).withExtras(params);
            }
        }

        @Override
        public void onDeviceInfo(boolean msg, DeviceInfo capabilities) {
            // Init results during a payment are ignored, so deviceInfo stays as it was for the
            // running transaction.
            if (!PaymentController.this.isInProgress()) {
                PaymentController.this.notifyStatus(msg ? PaymentEvent.INIT_SUCCESSFULLY : PaymentEvent.INIT_FAILED,
                        capabilities == null ? null : capabilities.toMap());
                this.deviceInfo = capabilities;
            }
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        public void setupTransaction(TransactionProcessor transaction) {
            // Arms the reader for a transaction. On a P17 device the chip, NFC and swipe
            // permissions are set, narrowed to what the acquirer with the transaction's code
            // allows. The amount then goes to TTK, or to the device with the NFC limit applied.
            if (this.readerDevice != null || this.hasPaymentReader()) {
                if (this.readerDevice != null) {
                    // Interactive means chip allowed, auto-confirm means NFC allowed, and
                    // reversible means swipe allowed, as onFinish, onReset and onError also read
                    // them.
                    boolean icc = transaction.isInteractive();
                    boolean nfc = transaction.isAutoConfirm();
                    boolean swipe = transaction.isReversible();

                    // Only acquirer options whose code equals the transaction's code count. Any
                    // flag whose type none of them allows is turned off; with no matching option,
                    // all three go off.
                    if(!this.hasPaymentReader() && !this.hasCardReader()) {
                        String mid = transaction.getAuthCode();
                        if (mid != null && mid.length() > 0 && PaymentController.this.session != null && PaymentController.this.session.getDevice() != null) {
                            try {
                                List<TerminalAccount.AcquirerPaymentOption> options = PaymentController.this.session.getDevice().getAccount().getPaymentOptions();
                                if (options != null) {
                                    Set<InputType> allowed = new HashSet<>();
                                    for (TerminalAccount.AcquirerPaymentOption option : options) {
                                        if (option.getAcquirerCode().equals(mid)) {
                                            allowed.add(option.getAcquirerType());
                                        }
                                    }
                                    nfc &= allowed.contains(InputType.NFC);
                                    icc &= allowed.contains(InputType.CHIP);
                                    swipe &= allowed.contains(InputType.SWIPE);
                                }
                            } catch (Exception ex) {
                                if (printStackTraces) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }

                    // The three flags go to the device through setLocked, enablePIN and setSound,
                    // in that order.
                    this.readerDevice.setLocked(icc);
                    this.readerDevice.enablePIN(nfc);
                    this.readerDevice.setSound(swipe);
                }

                if (transaction != null) {
                    double amount = transaction.getAmount();
                    // A transaction with no currency uses 2 decimals and sends null code and name.
                    int decimals = transaction.getCurrency() == null ? 2 : transaction.getCurrency().getDecimals();
                    String code = transaction.getCurrency() == null ? null : String.valueOf(transaction.getCurrency().getNumericCode());
                    String currency = transaction.getCurrency() == null ? null : transaction.getCurrency().name();
                    int amountCheck = transaction.getFlags();
                    String pin = transaction.getAuxInfo();
                    // Sales pass the original RRN, so TTK can find the payment being reversed.
                    String origRef = isSaleTransaction() ? ((ReturnTransaction) transaction).getTransaction().getRrn() : null;

                    if (!this.hasCardReader()) {
                        if (this.hasPaymentReader()) {
                            int account = 0;
                            if (PaymentController.this.session != null && PaymentController.this.session.getDevice() != null && PaymentController.this.session.getDevice().getAccount() != null) {
                                account = PaymentController.this.session.getDevice().getAccount().getId();
                            }
                            // TTK receives the account id, the flags, the original RRN, the amount
                            // rounded down to the currency decimals, the numeric code and the aux
                            // info.
                            this.paymentReader.startPayment(String.valueOf(account), amountCheck, origRef,
                                    BigDecimal.valueOf(amount).setScale(decimals, BigDecimal.ROUND_DOWN), code, pin);
                        } else {
                            // The limit is in minor units: it is scaled down by the decimals and
                            // compared with the amount. With 2 decimals, a limit of 100000 becomes
                            // 1000.00, so 1000.00 turns NFC off and 999.99 does not.
                            if (nfcLimit != null && nfcLimit.setScale(decimals, RoundingMode.HALF_UP)
                                    .scaleByPowerOfTen(decimals * (-1))
                                    .compareTo(BigDecimal.valueOf(amount)
                                            .setScale(decimals, RoundingMode.HALF_UP)) <= 0) {
                                this.readerDevice.enablePIN(false);
                            }
                            // The sale starts with the unrounded amount, and the currency name is
                            // shown on the device.
                            this.readerDevice.beginSale(transaction.getTransactionType(), amount, code, decimals);
                            this.readerDevice.showMessage(currency);
                        }
                    }
                }
            }
        }

        @Override
        public void onEvent(ReaderWarning warning) {
            if (PaymentController.this.handler != null) {
                // Only these three warnings have events; any other warning is dropped.
                if (warning == ReaderWarning.BAD_SWIPE) {
                    PaymentController.this.handler.sendMessage(PaymentController.this
                            .handler.obtainMessage(PaymentHandler.MSG_EVENT, PaymentEvent.BAD_SWIPE.ordinal(), 0));

                } else if (warning == ReaderWarning.LOW_BATTERY) {
                    PaymentController.this.handler.sendMessage(PaymentController.this
                            .handler.obtainMessage(PaymentHandler.MSG_EVENT, PaymentEvent.LOW_BATTERY.ordinal(), 0));

                } else if (warning == ReaderWarning.CARD_TIMEOUT) {
                    PaymentController.this.handler.sendMessage(PaymentController.this
                            .handler.obtainMessage(PaymentHandler.MSG_EVENT, PaymentEvent.CARD_TIMEOUT.ordinal(), 0));
                }
            }
        }

        @Override
        public void onResult(Hashtable<String, String> tags) {
            Message msg = PaymentController.this.handler.obtainMessage(PaymentHandler.MSG_SHOW_TAGS);
            msg.obj = tags;
            PaymentController.this.handler.sendMessage(msg);
        }

        /**
         * Uses the paired device at deviceIndex only when the type requires an address, which is
         * P17 alone. An index outside the list throws IndexOutOfBoundsException.
         */
        public void connectPairedReader(Context context, ReaderType type, int deviceIndex, String config) {
            if (type != null) {
                connectReaderInternal(context, type,
                        type.requiresAddress() ? ((BluetoothDevice) getPairedDevices(context).get(deviceIndex)).getAddress() : null,
                        config);
            }
        }

        @Override
        public void onCancel() {
            // Reported as WAITING_FOR_CARD, and only while no payment is in progress.
            if (!PaymentController.this.isInProgress()) {
                PaymentController.this.handler.sendMessage(PaymentController.this
                        .handler.obtainMessage(PaymentHandler.MSG_EVENT, PaymentEvent.WAITING_FOR_CARD.ordinal(), 0));
            }
        }

        @Override
        public void onError(String cardDetails) {
            // Swipe input counts only before the worker sets inProgress and while a transaction
            // exists. A swipe the transaction does not allow is reported, and the worker is not
            // woken.
            if (!PaymentController.this.isInProgress() && PaymentController.this.transaction != null) {
                if (!PaymentController.this.transaction.isReversible()) {
                    PaymentController.this.notifyError(ErrorCode.SWIPE_NOT_ALLOWED, null);
                } else {
                    PaymentController.this.notifyStatus(PaymentEvent.SWIPE_CARD);
                    if (PaymentController.this.worker != null) {
                        PaymentController.this.worker.setSwipeData(cardDetails);
                    }
                }
            }
        }

        public void startReaderConnection() {
            if (this.readerDevice != null) {
                this.readerDevice.setListener(this);
                this.readerDevice.start();
            } else if (this.paymentReader != null) {
                this.paymentReader.setListener(this);
                // Same as resumeReaderConnection for TTK: a reader already connected reports init
                // success without starting again.
                if (this.paymentReader.isConnected()) {
                    this.onDeviceInfo(true, null);
                } else {
                    this.paymentReader.start();
                }
            } else if (this.cardReader != null){
                this.cardReader.setListener(this);
                this.cardReader.start();
            }
        }

        @Override
        public void onTimeout() {
            // Used for autoconfig failure, including startReader with no usable reader, so the
            // failure message carries no string and false flags.
            PaymentController.this.inProgress = false;

            Bundle result = new Bundle();
            result.putBoolean(PaymentHandler.KEY_AUTOCONFIG_SUCCESS, false);
            result.putString(PaymentHandler.KEY_AUTOCONFIG_STRING, null);
            result.putBoolean(PaymentHandler.KEY_AUTOCONFIG_DEFAULT, false);

            Message msg = PaymentController.this.handler.obtainMessage(PaymentHandler.MSG_AUTOCONFIG);
            msg.setData(result);
            PaymentController.this.handler.sendMessage(msg);
        }

        public void sendAmount(TransactionType type, double amount, String currency, int decimals) {
            // Cleared before the device gets the amount, so chip and NFC callbacks are ignored
            // until waitForCard finishes and sets it again.
            this.ready = false;
            if (this.readerDevice != null) {
                this.readerDevice.beginReturn(type, amount, currency, decimals);
            }
        }

        @Override
        public void onDisplay(String text) {
            // For deferred transactions, the display text becomes the title, which finishPayment
            // later uses as the result's reference.
            if (isHandlerBusy()) {
                PaymentController.this.transaction.setTitle(text);
            }
            Message msg = PaymentController.this.handler.obtainMessage(PaymentHandler.MSG_CARD_INFO);
            msg.obj = text;
            PaymentController.this.handler.sendMessage(msg);
        }

        public void stopReader() {
            if (this.readerDevice != null) {
                this.readerDevice.stop();
            }
            if (this.hasPaymentReader()) {
                this.paymentReader.stop();
            }
            if (this.hasCardReader()) {
                this.cardReader.stop();
            }
        }

        @Override
        public void onReset() {
            // NFC tap. Ignored once inProgress is set. Reported as not allowed when the
            // transaction forbids NFC. Otherwise the worker wakes with NFC input, but only while
            // ready.
            if (!PaymentController.this.isInProgress() && PaymentController.this.transaction != null) {
                if (!PaymentController.this.transaction.isAutoConfirm()) {
                    PaymentController.this.notifyError(ErrorCode.NFC_NOT_ALLOWED, null);
                } else {
                    if (ready && PaymentController.this.worker != null) {
                        PaymentController.this.notifyStatus(PaymentEvent.NFC_TRANSACTION_STARTED);
                        PaymentController.this.worker.onNfc();
                    }
                }
            }
        }

        public PaymentReader.PaymentResult ttkReturn() {
            PaymentReader.PaymentResult result = null;
            if (this.hasPaymentReader() && this.checkTtkAddress(PaymentController.this.address)) {
                result = this.paymentReader.getThirdType();
            }
            return result;
        }

        public PaymentReader.PaymentResult ttkPayment() {
            PaymentReader.PaymentResult result = null;
            if (this.hasPaymentReader() && this.checkTtkAddress(PaymentController.this.address)) {
                result = this.paymentReader.getSecondType();
            }
            return result;
        }

        @Override
        public void onFinish() {
            if (!PaymentController.this.isInProgress() && PaymentController.this.transaction != null) {
                // Chip insert, with the same rules as onReset, and it also requires the device to
                // report isSwiped.
                if (!PaymentController.this.transaction.isInteractive()) {
                    PaymentController.this.notifyError(ErrorCode.EMV_NOT_ALLOWED, null);
                } else {
                    if (this.readerDevice.isSwiped() && ready && PaymentController.this.worker != null) {
                        PaymentController.this.notifyStatus(PaymentEvent.EMV_TRANSACTION_STARTED);
                        PaymentController.this.worker.setChipInserted();
                    }
                }
            }
        }

        /**
         * Asks TTK for the outcome at most MAX_RETRIES times, three seconds apart. It stops early
         * without a TTK reader or an accepted address, and an interrupt returns null.
         */
        public PaymentReader.PaymentOutcome readTtkStatus(String accountId) {
            int count = 0;
            PaymentReader.PaymentOutcome result = null;
            while (result == null) {
                int next = count + 1;
                // next is the count after this attempt. With answers null, null, then an outcome,
                // three requests are made and two pauses taken.
                if (count >= MAX_RETRIES || !this.hasPaymentReader() || !this.checkTtkAddress(PaymentController.this.address)) {
                    break;
                }
                result = this.paymentReader.getOutcome(accountId);
                if (result == null) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        if (printStackTraces) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                }
                count = next;
            }
            return result;
        }

        @Override
        public void onConnect() {
            // START_INIT is reported only when no payment is in progress.
            if (!PaymentController.this.isInProgress()) {
                PaymentController.this.notifyStatus(PaymentEvent.START_INIT);
            }
        }

        public PaymentReader.PaymentResult ttkCancel() {
            PaymentReader.PaymentResult result = null;
            if (this.hasPaymentReader() && this.checkTtkAddress(PaymentController.this.address)) {
                result = this.paymentReader.getFirstType();
            }
            return result;
        }

        @Override
        public void onDisconnect() {
            // A disconnect callback is reported to the listener as PAYMENT_CANCELED, with a tone.
            PaymentController.this.reader.readerDevice.playTone();
            PaymentController.this.handler.sendMessage(handler
                    .obtainMessage(PaymentHandler.MSG_EVENT, PaymentEvent.PAYMENT_CANCELED.ordinal(), 0));
        }

        @Override
        public String getLabel(String requestData) {
            synchronized (this.labelLock) {
                // Needs a registered worker; worker.lock is taken inside labelLock, the opposite
                // order to waitForCard.
                synchronized (PaymentController.this.worker.lock) {
                    PaymentController.this.worker.setSwipeData1(requestData);
                    PaymentController.this.worker.lock.notifyAll();
                    if (PaymentController.this.worker.transaction.getCallback() == InputType.NFC) {
                        PaymentController.this.worker.lock.notifyAll();
                    }
                }
                try {
                    // A single wait with no condition loop, so a wake-up from stopWorker returns
                    // whatever label is set, possibly null.
                    this.labelLock.wait();
                } catch (InterruptedException e) {
                    if (printStackTraces) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }
            return this.label;
        }

        @Override
        public void onCode(int timeout) {
            // The int is boxed as a Double for MSG_SHOW_AMOUNT, which the handler casts and passes
            // to showAmount.
            PaymentController.this.handler.sendMessage(PaymentController
                    .this.handler.obtainMessage(PaymentHandler.MSG_SHOW_AMOUNT, new Double(timeout)));
        }

        public boolean checkTtkAddress(String address) {
            // Non-forcing form: an existing equal config is kept, so the TTK payment calls do not
            // reconnect each time.
            return this.checkTtkAddress(address, false);
        }

        public boolean hasCardReader() {
            return this.cardReader != null;
        }

        public boolean hasPaymentReader() {
            return this.paymentReader != null;
        }

        public void clearLabel() {
            // Called before each device transaction and sale, so getLabel cannot return a reply
            // from an earlier exchange.
            this.label = null;
        }

        @Override
        public void onAmount(double amount) {
            // The amount is boxed as a Double for MSG_SHOW_BALANCE and shown through the
            // listener's showBalance.
            PaymentController.this.handler.sendMessage(
                    PaymentController.this.handler.obtainMessage(PaymentHandler.MSG_SHOW_BALANCE, new Double(amount)));
        }
    }
}
