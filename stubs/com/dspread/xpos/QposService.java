/*
 * Stand-in for the QPOS card reader SDK (com.dspread.xpos, the reader's device service), which is
 * not served here. Members: only those ibox QposCardReader and QposUsbReader use. No reader can be
 * reached through it: a connect attempt reports that no reader was detected, it never reports
 * connected, and commands to the reader go nowhere.
 */
package com.dspread.xpos;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;

public class QposService {

    public enum CommunicationMode { BLUETOOTH, USB_OTG_CDC_ACM }

    public enum UsbDriver { CDCACM }

    public enum TransactionKind { GOODS, REFUND }

    public enum CardTradeMode {
        ONLY_SWIPE_CARD, ONLY_INSERT_CARD, ONLY_TAP_CARD, SWIPE_INSERT_CARD, SWIPE_TAP_INSERT_CARD,
        SWIPE_TAP_INSERT_CARD_NOTUP
    }

    public enum Display { INPUT_PIN_ING }

    public enum DoTradeResult { NONE, ICC, NOT_ICC, BAD_SWIPE, MCR, NFC_ONLINE, NFC_OFFLINE, NFC_DECLINED }

    public enum EmvOption { START }

    public enum ErrorState { CMD_TIMEOUT, TIMEOUT, INPUT_INVALID }

    public enum UpdateResult { }

    public enum TransactionResult {
        APPROVED, TERMINATED, DECLINED, CANCEL, CAPK_FAIL, NOT_ICC, SELECT_APP_FAIL, DEVICE_ERROR,
        CARD_NOT_SUPPORTED, MISSING_MANDATORY_DATA, CARD_BLOCKED_OR_NO_EMV_APPS, INVALID_ICC_DATA,
        FALLBACK, NFC_TERMINATED
    }

    /** The reader's callbacks. */
    public interface QposListener {
        void onRequestIsServerConnected();
        void onEmvICCExceptionData(String data);
        void onRequestFinalConfirm();
        void onRequestNoQposDetectedUnbond();
        void onError(ErrorState errorState);
        void onReturnApduResult(boolean success, String data, int length);
        void onReturnUpdateEMVResult(boolean success);
        void onReturnGetPinResult(Hashtable<String, String> pinData);
        void onBluetoothBonded();
        void onQposIsCardExists(boolean cardExists);
        void onReturnSetMasterKeyResult(boolean success);
        void onBluetoothBonding();
        void onReturniccCashBack(Hashtable<String, String> data);
        void onUpdatePosFirmwareResult(UpdateResult result);
        void onReturnPowerOffIccResult(boolean success);
        void onReturnPowerOnIccResult(boolean success, String ksn, String atr, int atrLength);
        void onReturnBatchSendAPDUResult(LinkedHashMap<Integer, String> results);
        void onBluetoothBondTimeout();
        void onRequestSelectEmvApp(ArrayList<String> appList);
        void onRequestSetPin();
        void onRequestDisplay(Display display);
        void onQposIdResult(Hashtable<String, String> idData);
        void onReturnSetSleepTimeResult(boolean success);
        void onReturnNFCApduResult(boolean success, String data, int length);
        void onReturnUpdateIPEKResult(boolean success);
        void onReturnPowerOnNFCResult(boolean success, String ksn, String atr, int atrLength);
        void onSetSleepModeTime(boolean success);
        void onPinKey_TDES_Result(String data);
        void onReturnPowerOffNFCResult(boolean success);
        void onRequestOnlineProcess(String requestData);
        void onReturnDownloadRsaPublicKey(HashMap<String, String> keyData);
        void onReturnCustomConfigResult(boolean success, String data);
        void onLcdShowCustomDisplay(boolean success);
        void onRequestSetAmount();
        void onRequestQposDisconnected();
        void onRequestBatchData(String tlv);
        void onSetBuzzerResult(boolean success);
        void onRequestWaitingUser();
        void onReadBusinessCardResult(boolean success, String data);
        void onCbcMacResult(String data);
        void onWriteBusinessCardResult(boolean success);
        void onDoTradeResult(DoTradeResult result, Hashtable<String, String> cardData);
        void onRequestTransactionResult(TransactionResult result);
        void onSearchMifareCardResult(Hashtable<String, String> result);
        void onBluetoothBondFailed();
        void onSetManagementKey(boolean success);
        void onRequestTime();
        void onGetCardNoResult(String cardNo);
        void onQposInfoResult(Hashtable<String, String> posInfoData);
        void onConfirmAmountResult(boolean success);
        void onSetParamsResult(boolean success, Hashtable<String, Object> params);
        void onRequestNoQposDetected();
        void onGetPosComm(int code, String data, String extra);
        void onRequestUpdateWorkKeyResult(UpdateResult result);
        void onRequestQposConnected();
        void onReturnUpdateEMVRIDResult(boolean success);
        void onRequestCalculateMac(String data);
        void onRequestSignatureResult(byte[] signature);
        void onReturnReversalData(String data);
        void onUpdateMasterKeyResult(boolean success, Hashtable<String, String> data);
        void onGetInputAmountResult(boolean success, String amount);
        void onRequestTransactionLog(String tlv);
    }

    private Handler handler;
    private QposListener listener;

    private QposService() {
    }

    /**
     * The mode is ignored and each call builds a new service, while the SDK's getInstance sets the
     * service up for the Bluetooth or USB link it is given.
     */
    public static QposService getInstance(CommunicationMode mode) {
        return new QposService();
    }

    public void setContext(Context context) {
    }

    public void initListener(Handler handler, QposListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    /** No reader answers: reports that none was detected. */
    private void reportNoReader() {
        final QposListener l = listener;
        if (l != null && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onRequestNoQposDetected();
                }
            });
        }
    }

    public void connectBluetooth(boolean autoConnect, int timeoutSeconds, int attempts, String address) {
        reportNoReader();
    }

    public void setUsbDriver(UsbDriver driver) {
    }

    public void openUsb(UsbDevice device) {
        reportNoReader();
    }

    /** The USB device this service has open: none. */
    public UsbDevice getUsbDevice() {
        return null;
    }

    public boolean isConnected() {
        return false;
    }

    public void disconnectBluetooth() {
    }

    public void closeUsb() {
    }

    public void setAutoConnect(boolean value) {
    }

    /** No reader, so no version to tell. */
    public String getSdkVersion() {
        return null;
    }

    /** No NFC card was read. */
    public Hashtable<String, String> getNfcBatchData() {
        return null;
    }

    // Commands for a connected reader; with none connected they go nowhere.
    public void isServerConnected(boolean value) {
    }

    public void finalConfirm(boolean value) {
    }

    public void setCardMode(int mode) {
    }

    public void showText(String text) {
    }

    public void setPriority(int priority) {
    }

    public void setRange(int min, int max) {
    }

    public void beep(int duration) {
    }

    public void cancelSelectEmvApp() {
    }

    public void selectEmvApp(int index) {
    }

    public void getQposInfo() {
    }

    public void getQposId() {
    }

    public void setBuzzer(int value) {
    }

    public void cancelPin() {
    }

    public void setCardTradeMode(CardTradeMode mode) {
    }

    public void setOnlinePin(boolean value) {
    }

    public void doTrade() {
    }

    public void sendOnlineProcessResult(String tlv) {
    }

    public void setAmountIcon(String icon) {
    }

    public void setAmount(String amount, String cashbackAmount, String currencyCode, TransactionKind kind) {
    }

    public void cancelSetAmount() {
    }

    public void resetPosStatus() {
    }

    public void cancelTrade() {
    }

    public void clearBuffers() {
    }

    public void doEmvApp(EmvOption option) {
    }

    public void showDisplay(String text, int millis) {
    }

    public void showPrompt(String text, int timeout) {
    }

    public void showSummary(String text) {
    }

    public void sendTime(String terminalTime) {
    }
}
