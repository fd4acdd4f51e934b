/*
 * Receives reader events as callbacks: lifecycle, key presses, prompts and display text, card and
 * PIN state, warnings, results, device info and connection changes. It also answers two queries,
 * onChoice returning a selected index and getLabel returning text. ResultCode maps the reader's
 * numeric status codes to named values.
 */
package ibox.pro.sdk.external.hardware.reader;

import java.util.Hashtable;
import java.util.List;

public interface ReaderListener {

    /**
     * Trailing semicolons after these enum bodies are empty declarations and have no effect.
     */
    enum KeyPress {
        KEY_NUM, KEY_CANCEL, KEY_OK
    };

    enum ReaderWarning {
        BAD_SWIPE, LOW_BATTERY, CARD_TIMEOUT
    };

    /**
     * Codes fall in three ranges: negatives -3 to -1, the single value 1, 20 and 30 to 43, and
     * 2001 to 2014. Each value must stay unique for fromCode to map back to one constant.
     */
    enum ResultCode {

        NFC_LIMIT_EXCEEDED(-3),
        NFC_NOT_SUPPORTED(-2),
        EMV_NOT_ALLOWED(-1),
        ERROR(20),

        APPROVED(1),
        TERMINATED(30),
        DECLINED(31),
        CONDITION_NOT_SATISFIED(32),
        CANCEL(33),
        CAPK_FAIL(34),
        NOT_ICC(35),
        MISSING_MANDATORY_DATA(36),
        INVALID_ICC_DATA(37),
        NO_EMV_APPS(38),
        CARD_BLOCKED(39),
        APPLICATION_BLOCKED(40),
        DEVICE_ERROR(41),
        CARD_NOT_SUPPORTED(42),
        SELECT_APP_FAIL(43),

        CMD_NOT_AVAILABLE(2001),
        TIMEOUT(2002),
        DEVICE_RESET(2003),
        DEVICE_BUSY(2004),
        INPUT_OUT_OF_RANGE(2005),
        INPUT_INVALID_FORMAT(2006),
        INPUT_ZERO_VALUES(2007),
        INPUT_INVALID(2008),
        CASHBACK_NOT_SUPPORTED(2009),
        CRC_ERROR(2010),
        COMM_ERROR(2011),
        ZERO_TRAN_EMV(2012),
        CARD_SCHEME_NOT_MATCHED(2013),
        ICC_CARD_REMOVED(2014);

        private int code;

        ResultCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Scans every constant and returns the first whose code matches, or null when none does.
         * For example, 33 gives CANCEL, and 5 gives null, so callers must handle null.
         */
        public static ResultCode fromCode(int code) {
            for (ResultCode v : ResultCode.values()) {
                if (v.getCode() == code) {
                    return v;
                }
            }
            return null;
        }
    };

    void onStart();
    void onStop();
    void onReady();
    void onReset();
    void onEnabled(boolean enabled);
    void onKey(KeyPress keyPressed);
    void onPrompt(String text, boolean enabled);
    void onSwipe(boolean enabled);
    void onCardReady(boolean enabled);
    void onPin(boolean enabled);
    void onLocked(boolean locked);
    void onBeep(boolean enabled);
    void onFinish();
    void onDisplay(String text);
    void onText(String text);
    void onTimeout();
    void onParameters(Hashtable<String, String> params);
    void onMessage(String message);
    void onEvent(ReaderWarning warning);
    void onConfig(ResultCode code, String data);
    void onResult(Hashtable<String, String> data);
    void onAmount(double amount);
    void onCode(int code);
    /**
     * Returns an int chosen from the given options, so the implementer decides the value, such as
     * an index into the list.
     */
    int onChoice(List<String> options);
    void onStatus(boolean commError, String readerStatus, int code);
    void onData(Hashtable<String, String> response);
    /**
     * Pelnelin calls this with a null DeviceInfo on a successful start, so implementers must
     * accept null here.
     */
    void onDeviceInfo(boolean success, DeviceInfo deviceInfo);
    void onCancel();
    void onError(String description);
    void onConnect();
    void onDisconnect();
    String getLabel(String requestData);
}
