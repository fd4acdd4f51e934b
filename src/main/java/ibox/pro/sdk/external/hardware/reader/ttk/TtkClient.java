/*
 * Drives a payment terminal over TCP by sending TLV-encoded requests and checking that each reply
 * echoes what was sent. Each request goes through sendRequest, which opens a socket through a
 * ConnectThread if none is up, waits for that connection's ExchangeThread, hands the framed bytes
 * to exchange and closes the connection after the exchange. The ExchangeThread reads the socket in
 * a loop, rebuilds length-prefixed frames with a FrameBuffer and passes each parsed reply back to
 * the waiting caller through exchangeLock. startPayment must run before the void, sale and refund
 * calls, because those read the transaction fields it stores.
 */
package ibox.pro.sdk.external.hardware.reader.ttk;

import android.content.Context;
import android.util.Log;

import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.hardware.reader.HexUtils;
import ibox.pro.sdk.external.hardware.reader.PaymentReader;
import ibox.pro.sdk.external.hardware.reader.ReaderConfig;
import ibox.pro.sdk.external.hardware.reader.ReaderListener;

import tlv.Tlv;
import tlv.TlvBuilder;
import tlv.TlvSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TtkClient implements PaymentReader {

    /**
     * Shared by every request. It stamps tag 0x1E with the current local time as 14 digits, from
     * year down to seconds, before putBcd encodes it.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public static final String TAG = "Ttk.Client";
    /**
     * Set once by getInstance; every later call returns this same object.
     */
    private static TtkClient instance;
    private Context context;
    private TtkConnectionConfig settings;
    /**
     * Receives connection callbacks from the worker threads. stop clears it, so the teardown of a
     * stopped session reports nothing.
     */
    private ReaderListener listener;
    /**
     * The current connection attempt. Its socket and exchangeThread together decide isConnected,
     * and disconnect sets it to null.
     */
    private ConnectThread connectThread;
    /**
     * ConnectThread holds this for the whole socket setup, and ExchangeThread signals it once it
     * runs, so waitForConnection can block until a connection is usable.
     */
    private final Object connectLock = new Object();
    /**
     * Guards request and response between the caller in exchange and the reading loop in
     * ExchangeThread.run, and carries the wake-ups in both directions.
     */
    private final Object exchangeLock = new Object();
    /**
     * Set by start so that the next connection reports onConnect and onDeviceInfo to the listener.
     * The first ExchangeThread to run clears it, and disconnect clears it too.
     */
    private volatile boolean started;

    /**
     * Transaction data stored by startPayment. getFirstType, getSecondType and getThirdType read
     * it to build their request tags and to check the echoed reply.
     */
    private String batchNumber;
    private int traceNumber;
    private String referenceNumber;
    private BigDecimal amount;
    private String terminalId;
    private String invoiceNumber;

    /**
     * The context argument is not stored. settings starts as a fresh TtkConnectionConfig until
     * setConfig accepts a validated one.
     */
    private TtkClient(final Context context, final ReaderListener listener) {
        this.listener = listener;
        settings = new TtkConnectionConfig();
    }

    /**
     * Tears down any previous connection first, interrupting its exchange thread and closing its
     * socket, so only one ConnectThread is current. The new thread connects in the background, so
     * this method returns before the socket is open.
     */
    private void connect(final String host, final int port) {
        log(String.format(Locale.ENGLISH, "connect %s:%d", host, port));
        if (connectThread != null) {
            if (connectThread.exchangeThread != null)
                connectThread.exchangeThread.interrupt();
            connectThread.closeSocket();
        }
        connectThread = new ConnectThread(host, port);
        connectThread.start();
    }

    /**
     * Does nothing when no connection is current. The socket is closed before the exchange thread
     * is interrupted, so any blocked read fails and the wait loops also end.
     */
    private void disconnect() {
        if (connectThread != null) {
            log("disconnect");
            connectThread.closeSocket();
            if (connectThread.exchangeThread != null)
                connectThread.exchangeThread.interrupt();
            connectThread = null;
            started = false;
        }
    }

    /**
     * Builds a readable result from tag 0x9B read as UTF-8 and tag 0xA0 decoded as cp1251. With
     * both present they are joined by one space, so "A" and "B" give "A B". With only one present,
     * that one is returned; with neither, null. A failed cp1251 decode is printed and treated as
     * absent.
     */
    private String readResultText(final TlvSet response) {
        String utf8Text = response.getTag(0x9B) != null ? response.getTag(0x9B).getStringUtf8() : null;
        String cp1251Text = null;
        if (response.getTag(0xA0) != null) {
            byte[] bytes = response.getTag(0xA0).getBytes();
            if (bytes != null && bytes.length > 0) {
                try {
                    cp1251Text = Charset.forName("cp1251").decode(ByteBuffer.wrap(bytes)).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (utf8Text == null)
            return cp1251Text;
        return cp1251Text != null ? utf8Text + " " + cp1251Text : utf8Text;
    }

    /**
     * Double-checked creation under the class lock. Only the first call's listener is kept; later
     * calls ignore both arguments, so setListener is the way to change the listener afterwards.
     */
    public static TtkClient getInstance(final Context context, final ReaderListener listener) {
        if (instance == null) {
            synchronized (TtkClient.class) {
                if (instance == null)
                    instance = new TtkClient(context, listener);
            }
        }
        return instance;
    }

    /**
     * Reads tag 0x98 as UTF-8. Approved void, sale and refund results carry it as their data; it
     * is null when the tag is absent.
     */
    private String readReceiptField(final TlvSet response) {
        return response.getTag(0x98) != null ? response.getTag(0x98).getStringUtf8() : null;
    }

    /**
     * Writes to the Android debug log only while PaymentController.printStackTraces is set.
     */
    private void log(final String message) {
        if (PaymentController.printStackTraces)
            Log.d(TAG, message);
    }

    /**
     * Handles one request per connection. It connects if needed, waits up to about three seconds
     * for the exchange thread, then sends and waits for the reply. Once exchange has been called,
     * the finally block disconnects, so even a connection opened by start is closed after its
     * first request. Returns null when no connection came up or when exchange produced no reply.
     */
    private TlvSet sendRequest(final TlvBuilder builder) {
        log("submit " + builder);
        // connect returns before the socket opens, so the second check below usually has to wait.
        if (!isConnected())
            connect(settings.getHost(), settings.getPort());
        // Returns null rather than throwing when no connection is usable; callers treat this as no
        // reply.
        if (!isConnected() && !waitForConnection())
            return null;
        try {
            // Uses the exchange thread created for this connection; exchange blocks until a reply,
            // a timeout or an error.
            return connectThread.exchangeThread.exchange(builder);
        } finally {
            disconnect();
        }
    }

    /**
     * If ConnectThread is still inside its synchronized setup, entering the lock blocks until it
     * finishes. If the connection is still not usable, wait releases the lock for up to 3000 ms
     * until ExchangeThread.run signals. The result is checked again rather than trusted from the
     * wake-up, because the wait can also end by timeout.
     */
    private boolean waitForConnection() {
        synchronized (connectLock) {
            if (connectThread != null && !isConnected()) {
                try {
                    connectLock.wait(3000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return isConnected();
        }
    }

    /**
     * Sends a SERVICE request carrying the candidate config's device name, serial number and
     * device ID, but over the host and port of the settings already in use. The candidate replaces
     * them only if the reply echoes the type code in 0x81, the device ID in 0x82 and the fixed
     * value 999 in 0x83, and 0xA1 reads "Y" in any case. Returns false for any other config type,
     * a missing reply, a missing tag or an exception.
     */
    @Override
    public boolean setConfig(final ReaderConfig config) {
        try {
            if (config instanceof TtkConnectionConfig) {
                log("apply settings");
                TtkConnectionConfig settings = (TtkConnectionConfig)config;
                TlvBuilder builder = new TlvBuilder();
                TransactionType type = TransactionType.SERVICE;
                final TlvSet response = sendRequest(
                        builder
                                .append(new Tlv(0x01).putText(type.getCode()) )                           // Transaction type
                                .append(new Tlv(0x1A).putNumeric(45L) )
                                .append(new Tlv(0x5F00).putText(settings.getDeviceName()+":"+settings.getSerialNumber()) )
                                .append(new Tlv(0x02).putText(settings.getDeviceId()) )
                                .append(new Tlv(0x03).putText(String.valueOf(999)) )
                                .append(new Tlv(0x08).putBytes( new byte[] { (byte)0xC2, (byte)0x00 }) )
                                .append(new Tlv(0x1E).putBcd(dateFormat.format(Calendar.getInstance().getTime())))  // Time stamp
                );
                // A null reply falls through to the final false.
                if (response != null) {
                    final Tlv tlvStatus1 = response.getTag(0x81);
                    final Tlv tlvStatus2 = response.getTag(0x82);
                    final Tlv tlvStatus3 = response.getTag(0x83);
                    final Tlv tlvStatus4 = response.getTag(0xA1);
                    // All four tags are required here; a reply without them ends the connection
                    // and the config is rejected.
                    if (tlvStatus1 == null || tlvStatus2 == null || tlvStatus3 == null || tlvStatus4 == null) {
                        disconnect();
                        return false;
                    }
                    // the response has to echo the request and be marked "Y"
                    boolean settingsValid = type.getCode().equalsIgnoreCase(tlvStatus1.getStringUtf8());
                    settingsValid &= settings.getDeviceId().equalsIgnoreCase(tlvStatus2.getStringUtf8());
                    settingsValid &= String.valueOf(999).equalsIgnoreCase(tlvStatus3.getStringUtf8());
                    settingsValid &= tlvStatus4.getStringUtf8().equalsIgnoreCase("Y");
                    // Only here is the candidate kept, so a rejected config leaves the previous
                    // host and port in use.
                    if (settingsValid)
                        this.settings = settings;
                    return settingsValid;
                }
            } else
                log("invalid settings");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // отмена
    @Override
    public PaymentResult getFirstType() {
        // Sends a TR_VOID request built from the stored transaction data, including the reference
        // number in tag 0x18. Returns null when no reply arrived. Returns a non-approved result
        // when tags 0x81 to 0x83 are missing or do not echo the type code, batch number and trace
        // number. Returns an approved result carrying tag 0x98 when 0xA1 reads "Y", and otherwise
        // a non-approved result with the readResultText message.
        try {
            log("void " + referenceNumber +"; "+amount);
            TlvBuilder builder = new TlvBuilder();
            TransactionType type = TransactionType.TR_VOID;
            final TlvSet response = sendRequest(
                    builder
                            
                            .append(new Tlv(0x01).putText(type.getCode()) )                           // Transaction type
                            .append(new Tlv(0x02).putText(String.valueOf(batchNumber)) )
                            .append(new Tlv(0x03).putText(String.valueOf(traceNumber)) )
                            .append(new Tlv(0x18).putText(referenceNumber) )
                            .append(new Tlv(0x04).putDecimal(amount) )
                            .append(new Tlv(0x1B).putText(terminalId) )
                            .append(new Tlv(0x08).putBytes( new byte[] { (byte)0xC2, (byte)0x00 }) )
                            .append(new Tlv(0x0D).putText(invoiceNumber) )
                            .append(new Tlv(0x1E).putBcd(dateFormat.format(Calendar.getInstance().getTime())) )  // Time stamp
            );
            // A null result, unlike a declined one, means the terminal gave no answer at all.
            if (response == null)
                return null;
            final Tlv tlvStatus1 = response.getTag(0x81);
            final Tlv tlvStatus2 = response.getTag(0x82);
            final Tlv tlvStatus3 = response.getTag(0x83);
            final Tlv tlvStatus4 = response.getTag(0xA1);
            // Unlike setConfig and getOutcome, this does not require 0xA1; if that tag is absent,
            // the code only takes the declined branch below.
            if (tlvStatus1 == null || tlvStatus2 == null || tlvStatus3 == null)
                return (PaymentResult) new PaymentResult().setApproved(false);

            // The trace number is compared as its decimal string, so a stored 42 must come back as
            // exactly "42"; case is ignored for all three comparisons.
            if (!type.getCode().equalsIgnoreCase(tlvStatus1.getStringUtf8()) ||
					!batchNumber.equalsIgnoreCase(tlvStatus2.getStringUtf8()) ||
	                    !String.valueOf(traceNumber).equalsIgnoreCase(tlvStatus3.getStringUtf8()))
                return (PaymentResult) new PaymentResult().setApproved(false);
            if (tlvStatus4 != null && tlvStatus4.getStringUtf8().equalsIgnoreCase("Y"))
                return (PaymentResult) new PaymentResult().setData(readReceiptField(response)).setApproved(true);
            return (PaymentResult) new PaymentResult().setApproved(false).setMessage(readResultText(response));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (PaymentResult) new PaymentResult().setApproved(false);
    }

    /**
     * Only stores the values; nothing is sent. They are used by every later void, sale and refund
     * call until the next startPayment, and traceNumber is 0 before the first call.
     */
    @Override
    public void startPayment(final String batchNumber,
                             final int traceNumber,
                             final String referenceNumber,
                             final BigDecimal amount,
                             final String terminalId,
                             final String invoiceNumber) {
        log("setTransactionData "+batchNumber+", "+traceNumber+", "+referenceNumber+", "+amount+", "+
                terminalId+", "+invoiceNumber);
        this.batchNumber = batchNumber;
        this.traceNumber = traceNumber;
        this.referenceNumber = referenceNumber;
        this.amount = amount;
        this.terminalId = terminalId;
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * Sends a SERVICE request for the given batch with the fixed value 998 in tag 0x03; it does
     * not use the stored transaction data. Approval needs 0x81 to 0x83 to echo the type code, the
     * batch and 998, and 0xA1 to read "Y"; otherwise the outcome carries the readResultText
     * message. Null means no reply; an exception gives a non-approved outcome with no message.
     */
    @Override
    public PaymentOutcome getOutcome(final String batchNumber1) {
        try {
            log("settlement");
            TlvBuilder builder = new TlvBuilder();
            TransactionType type = TransactionType.SERVICE;
            final TlvSet response = sendRequest(
                    builder
                            .append(new Tlv(0x01).putText(type.getCode())) // Transaction type
                            .append(new Tlv(0x1A).putNumeric(32L))
                            .append(new Tlv(0x03).putText(String.valueOf(998)))
                            .append(new Tlv(0x02).putText(batchNumber1))
                            .append(new Tlv(0x08).putBytes(new byte[]{(byte) 0xC2, (byte) 0x00}))
                            .append(new Tlv(0x1E).putBcd(dateFormat.format(Calendar.getInstance().getTime())))  // Time stamp
            );
            if (response != null) {
                final Tlv tlvStatus1 = response.getTag(0x81);
                final Tlv tlvStatus2 = response.getTag(0x82);
                final Tlv tlvStatus3 = response.getTag(0x83);
                final Tlv tlvStatus4 = response.getTag(0xA1);
                if (tlvStatus1 != null && tlvStatus2 != null && tlvStatus3 != null && tlvStatus4 != null) {
                    // The && chain stops at the first mismatch, so the later tags are not read
                    // once a check fails.
                    boolean settingsValid = type.getCode().equalsIgnoreCase(tlvStatus1.getStringUtf8());
                    settingsValid = settingsValid && batchNumber1.equalsIgnoreCase(tlvStatus2.getStringUtf8());
                    settingsValid = settingsValid && String.valueOf(998).equalsIgnoreCase(tlvStatus3.getStringUtf8());
                    settingsValid = settingsValid && tlvStatus4.getStringUtf8().equalsIgnoreCase("Y");
                    PaymentOutcome result = new PaymentOutcome().setApproved(settingsValid);
                    if (settingsValid)
                        return result.setApproved(true);
                    return result.setMessage(readResultText(response));
                }
                // Reached when any of the four tags is missing; the reply text, if there is any,
                // still explains the refusal.
                return new PaymentOutcome().setApproved(false).setMessage(readResultText(response));
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return new PaymentOutcome().setApproved(false);
        }
    }

    /**
     * Sends a TR_PURCHASE request built from the stored transaction data; unlike the void and
     * refund requests, it carries no reference number in tag 0x18. Replies are judged the same
     * way: null for no reply, and approved with tag 0x98 as data only on a matching echo plus "Y"
     * in 0xA1.
     */
    @Override
    public PaymentResult getSecondType() {
        try {
            log("sale "+amount);
            TlvBuilder builder = new TlvBuilder();
            TransactionType type = TransactionType.TR_PURCHASE;
            final TlvSet response = sendRequest(
                    builder
                            
                            .append(new Tlv(0x01).putText(type.getCode()) )                           // Transaction type
                            .append(new Tlv(0x02).putText(String.valueOf(batchNumber)) )
                            .append(new Tlv(0x03).putText(String.valueOf(traceNumber)) )
                            .append(new Tlv(0x04).putDecimal(amount) )
                            .append(new Tlv(0x1B).putText(terminalId) )
                            .append(new Tlv(0x08).putBytes( new byte[] { (byte)0xC2, (byte)0x00 }) )
                            .append(new Tlv(0x0D).putText(invoiceNumber) )
                            .append(new Tlv(0x1E).putBcd(dateFormat.format(Calendar.getInstance().getTime())))  // Time stamp
            );
            if (response == null)
                return null;
            final Tlv tlvStatus1 = response.getTag(0x81);
            final Tlv tlvStatus2 = response.getTag(0x82);
            final Tlv tlvStatus3 = response.getTag(0x83);
            final Tlv tlvStatus4 = response.getTag(0xA1);
            if (tlvStatus1 == null || tlvStatus2 == null || tlvStatus3 == null)
                return (PaymentResult) new PaymentResult().setApproved(false);

            if (!type.getCode().equalsIgnoreCase(tlvStatus1.getStringUtf8()) ||
                    !batchNumber.equalsIgnoreCase(tlvStatus2.getStringUtf8()) ||
                    !String.valueOf(traceNumber).equalsIgnoreCase(tlvStatus3.getStringUtf8()))
                return (PaymentResult) new PaymentResult().setApproved(false);
            if (tlvStatus4 != null && tlvStatus4.getStringUtf8().equalsIgnoreCase("Y"))
                return (PaymentResult) new PaymentResult().setData(readReceiptField(response)).setApproved(true);
            // A matching echo without "Y" is a decline by the terminal, so its text is returned; a
            // mismatched echo earlier returns no text.
            return (PaymentResult) new PaymentResult().setApproved(false).setMessage(readResultText(response));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (PaymentResult) new PaymentResult().setApproved(false);
    }

    // возврат
    @Override
    public PaymentResult getThirdType() {
        // Sends a TR_REFUND request built like the void request, with the stored reference number
        // in tag 0x18 and the stored amount, and judges the reply the same way.
        try {
            log("refund " + referenceNumber +"; "+amount);
            TlvBuilder builder = new TlvBuilder();
            TransactionType type = TransactionType.TR_REFUND;
            final TlvSet response = sendRequest(
                    builder
                            
                            .append(new Tlv(0x01).putText(type.getCode()) )                           // Transaction type
                            .append(new Tlv(0x02).putText(String.valueOf(batchNumber)) )
                            .append(new Tlv(0x03).putText(String.valueOf(traceNumber)) )
                            .append(new Tlv(0x18).putText(referenceNumber) )
                            .append(new Tlv(0x04).putDecimal(amount) )
                            .append(new Tlv(0x1B).putText(terminalId) )
                            .append(new Tlv(0x08).putBytes( new byte[] { (byte)0xC2, (byte)0x00 }) )
                            .append(new Tlv(0x0D).putText(invoiceNumber) )
                            .append(new Tlv(0x1E).putBcd(dateFormat.format(Calendar.getInstance().getTime())))  // Time stamp
            );
            if (response == null)
                return null;
            final Tlv tlvStatus1 = response.getTag(0x81);
            final Tlv tlvStatus2 = response.getTag(0x82);
            final Tlv tlvStatus3 = response.getTag(0x83);
            final Tlv tlvStatus4 = response.getTag(0xA1);
            if (tlvStatus1 == null || tlvStatus2 == null || tlvStatus3 == null)
                return (PaymentResult) new PaymentResult().setApproved(false);

            if (!type.getCode().equalsIgnoreCase(tlvStatus1.getStringUtf8()) ||
                    !batchNumber.equalsIgnoreCase(tlvStatus2.getStringUtf8()) ||
                    !String.valueOf(traceNumber).equalsIgnoreCase(tlvStatus3.getStringUtf8()))
                return (PaymentResult) new PaymentResult().setApproved(false);
            if (tlvStatus4 != null && tlvStatus4.getStringUtf8().equalsIgnoreCase("Y"))
                return (PaymentResult) new PaymentResult().setData(readReceiptField(response)).setApproved(true);
            return (PaymentResult) new PaymentResult().setApproved(false).setMessage(readResultText(response));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (PaymentResult) new PaymentResult().setApproved(false);
    }

    /**
     * Requires the exchange thread as well as a connected socket. It therefore stays false between
     * the socket opening and ConnectThread creating the ExchangeThread, and waitForConnection
     * relies on this to wait for the reader too.
     */
    @Override
    public boolean isConnected() {
        return connectThread != null && connectThread.exchangeThread != null &&
                connectThread.socket != null && connectThread.socket.isConnected();
    }

    /**
     * Synchronized with stop. Marks the session as started so the listener gets onConnect and
     * onDeviceInfo from the new connection; does nothing while already connected.
     */
    @Override
    public synchronized void start() {
        if (!isConnected()) {
            log("start");
            started = true;
            connect(settings.getHost(), settings.getPort());
        }
    }

    /**
     * Clears the listener before disconnecting, so errors raised by the closing threads reach no
     * one. start does not restore it, so setListener is needed before the next session receives
     * callbacks.
     */
    @Override
    public synchronized void stop() {
        if (connectThread != null) {
            log("stop");
            listener = null;
            disconnect();
        }
    }

    @Override
    public ReaderConfig getConfig() {
        return settings;
    }

    @Override
    public void setListener(final ReaderListener listener) {
        this.listener = listener;
    }

    /**
     * Owns the reading side of one socket. exchange runs on the caller's thread and writes a
     * request. run waits for a request, reads and rebuilds the reply frame, and hands it back
     * through the shared response field under exchangeLock.
     */
    private class ExchangeThread extends Thread {
        private Socket socket;
        private InputStream input;
        private OutputStream output;
        /**
         * The last parsed reply. exchange clears it before sending and waits until run fills it.
         */
        private TlvSet response;
        /**
         * Set by exchange; run only starts reading once this is non-null.
         */
        private TlvBuilder request;

        public ExchangeThread(final Socket socket) throws IOException {
            this.socket = socket;
            input = socket.getInputStream();
            output = socket.getOutputStream();
        }

        // frame: 2-byte big-endian length followed by the payload
        private byte[] encode(final TlvBuilder builder) {
            byte[] data = builder.toByteArray();
            // Example: a 5-byte payload becomes 7 bytes, 00 05 followed by the payload. Payloads
            // must stay below 32768 bytes, because the length is written as a 16-bit short and
            // read back as signed.
            return ByteBuffer
                    .allocate(data.length + 2)
                    .order(ByteOrder.BIG_ENDIAN).putShort((short) data.length)
                    .put(data).array();
        }

        /**
         * Serialized through exchangeLock, so only one request is in flight at a time. Returns the
         * reply, or null after three minutes without a reply or after a write error; in both of
         * those cases it also disconnects.
         */
        public TlvSet exchange(final TlvBuilder builder) {
            synchronized (exchangeLock) {
                try {
                    request = builder;
                    response = null;
                    final byte[] bytes = encode(builder);
                    log(">> " + new String(bytes) + " [" + HexUtils.toHex(bytes).trim() + "]");
                    output.write(bytes);
                    // Wakes run, which may be parked waiting for a request.
                    exchangeLock.notifyAll();
                    // wait releases exchangeLock, which run needs in order to publish the reply;
                    // 1000 * 60 * 3 ms is three minutes.
                    if (response == null)
	                    exchangeLock.wait(1000 * 60 * 3);
                    if (response == null)
                        disconnect();
                    return response;
                } catch (Exception e) {
                    e.printStackTrace();
                    disconnect();
                }
            }
            return null;
        }

        /**
         * Signals connectLock first so a waitForConnection caller can go on, then reports device
         * info once if start asked for it. Each pass waits for a request, polls available() every
         * 50 ms so the read does not block, and adds the bytes to the current frame.
         */
        @Override
        public void run() {
            log("communication started");
            synchronized (connectLock) {
                connectLock.notifyAll();
            }
            if (listener != null && started) {
                listener.onDeviceInfo(true, null);
                started = false;
            }
            FrameBuffer frameBuffer = null;
            final byte[] tempBufferBytes = new byte[1024];
            byte[] buffer = null;
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // Parks until exchange sets request and notifies; the loop guards against
                    // wake-ups that leave it null.
                    while (request == null)
                        synchronized (exchangeLock) {
                            exchangeLock.wait();
                        }

                    // Polling keeps the thread responsive to interrupts, which sleep notices but a
                    // blocking socket read does not.
                    while (input.available() == 0)
                        Thread.sleep(50);
                    final int bytesRead = input.read(tempBufferBytes);
                    if (bytesRead > 0) {
                        final byte[] newBytes = org.apache.commons.lang.ArrayUtils.subarray(tempBufferBytes, 0, bytesRead);
                        log("<< " + new String(newBytes) + " [" + HexUtils.toHex(newBytes).trim() + "]");
                        // A new frame starts with any bytes left over from the previous read;
                        // append returns whatever still spills past that frame.
                        if (frameBuffer == null) {
                            frameBuffer = new FrameBuffer();
                            if (buffer != null)
                                buffer = frameBuffer.append(buffer);
                        }
                        // If the leftover bytes already formed a whole frame, all the new bytes
                        // are kept for the next one.
                        byte[] overflow = frameBuffer.isComplete() ? newBytes : frameBuffer.append(newBytes);
                        if (overflow != null) {
                            if (buffer == null)
                                buffer = overflow;
                            else if (buffer.length > 0)
                                buffer = org.apache.commons.lang.ArrayUtils.addAll(buffer, overflow);
                        }
                        // Parsing happens outside the lock. The reply is published and the frame
                        // reset under the lock, and the loop continues at once instead of
                        // sleeping.
                        if (frameBuffer.isComplete()) {
                            final TlvSet response_ = Tlv.parse(frameBuffer.payload());
                            synchronized (exchangeLock) {
                                response = response_;
                                exchangeLock.notifyAll();
                                frameBuffer = null;
                            }
                            continue;
                        }
                        Thread.sleep(50);
                    }
                } catch (InterruptedException e) {
                    // Interrupted by disconnect or connect: drop the pending exchange and wake its
                    // caller, which then sees a null response.
                    synchronized (exchangeLock) {
                        request = null;
                        response = null;
                        exchangeLock.notifyAll();
                    }
                    break;
                } catch (Exception e) {
                    // Any other failure, such as a closed socket, reports onCardReady(false). It
                    // disconnects only if this thread still belongs to the current connection, so
                    // an old reader cannot close a newer one.
                    synchronized (exchangeLock) {
                        e.printStackTrace();
                        if (listener != null)
                            listener.onCardReady(false);
                        request = null;
                        response = null;
                        exchangeLock.notifyAll();
                        if (connectThread != null && connectThread.exchangeThread == this)
                            disconnect();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Three-letter codes sent in tag 0x01 and expected back in tag 0x81; the flag marks which
     * types are financial.
     */
    private enum TransactionType {
        TR_PURCHASE("PUR", true),
        TR_REFUND("REF", true),
        TR_VOID("VOI", true),
        JOURNAL("JRN", true),
        RDN("RDN", true),
        SERVICE("SRV", false),
        INFORM("INF", false),
        DIALOG("DLG", false),
        ABORT("ABR", false);

        private String code;
        private boolean financial;

        TransactionType(final String code, final boolean financial) {
            this.code = code;
            this.financial = financial;
        }

        /**
         * Exact, case-sensitive lookup; null for an unknown code.
         */
        public static TransactionType fromCode(final String code) {
            for (TransactionType transactionType : values())
                if (transactionType.getCode().equals(code))
                    return transactionType;
            return null;
        }

        public String getCode() {
            return code;
        }

        public boolean isFinancial() {
            return financial;
        }
    }

    /**
     * Opens one socket with a 3000 ms connect timeout and a 3000 ms read timeout. On success it
     * starts the ExchangeThread that serves that socket.
     */
    private class ConnectThread extends Thread {
        private final String host;
        private final int port;
        private Socket socket;
        private ExchangeThread exchangeThread;

        public ConnectThread(final String host,
                             final int port) {
            this.host = host;
            this.port = port;
        }

        /**
         * Interrupting first lets run drop a socket whose connect completes after this call;
         * closing makes any blocked connect or read fail with an exception.
         */
        public void closeSocket() {
            try {
                interrupt();
                if (socket != null)
                    socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            // The whole setup runs under connectLock, so waitForConnection cannot see a half-built
            // connection.
            synchronized (connectLock) {
                try {
                    log("open socket "+host+":"+port);
                    socket = new Socket();
                    socket.setSoTimeout(3000);
                    socket.connect(new InetSocketAddress(host, port), 3000);
                    // Set by closeSocket when this attempt was replaced while still connecting.
                    if (isInterrupted()) {
                        socket.close();
                        return;
                    }
                    log("socket ok");
                    
                    if (listener != null && started)
                        listener.onConnect();

                    exchangeThread = new ExchangeThread(socket);
                    exchangeThread.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only the current attempt reports failure and disconnects; a replaced attempt
                    // leaves the newer connection alone.
                    if (connectThread == this) {
                        if (listener != null)
                            listener.onCardReady(false);
                        disconnect();
                    }
                }
            }
        }
    }

    /**
     * Collects the bytes of one frame: a 2-byte big-endian length, then that many payload bytes.
     * Example: feeding 00 03 AA BB CC DD sets expectedLength to 3, keeps 00 03 AA BB CC and
     * returns DD as overflow; payload() then gives AA BB CC.
     */
    private class FrameBuffer {
        byte[] buffer;
        int expectedLength = -1;

        byte[] append(final byte[] bytes) throws CloneNotSupportedException {
            if (!isComplete()) {
                buffer = org.apache.commons.lang.ArrayUtils.addAll(buffer, bytes);
                // The length is parsed as soon as two bytes are present, even if they arrived in
                // separate reads.
                if (expectedLength == -1 && buffer != null && buffer.length > 1) {
                    expectedLength = parseLength(HexUtils.toHex(org.apache.commons.lang.ArrayUtils.subarray(buffer, 0, 2)));
                }
                // Bytes past the length plus the 2 header bytes belong to the next frame and are
                // handed back.
                if (expectedLength >= 0 && buffer.length > expectedLength + 2) {
                    byte[] overflow = org.apache.commons.lang.ArrayUtils.subarray(buffer, expectedLength + 2, buffer.length);
                    buffer = org.apache.commons.lang.ArrayUtils.subarray(buffer, 0, expectedLength + 2);
                    return overflow;
                }
            }
            return null;
        }

        /**
         * Converts through a hex string and back, then reads the two bytes as a signed big-endian
         * short.
         */
        int parseLength(final String hex) {
            return ByteBuffer.wrap(HexUtils.fromHex(hex)).order(ByteOrder.BIG_ENDIAN).getShort();
        }

        /**
         * Strips the 2-byte header; returns null until the frame is whole.
         */
        byte[] payload() {
            return isComplete() ? org.apache.commons.lang.ArrayUtils.subarray(buffer, 2, buffer.length) : null;
        }

        boolean isComplete() {
            return buffer != null && (buffer.length - 2) == expectedLength;
        }
    }
}
