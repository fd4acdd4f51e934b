/*
 * Declares the low-level device operations a reader driver exposes: waiting for and reading a
 * card, showing prompts and text, sounds, PIN and lock toggles, and starting sale, cancel or
 * return operations. It also exposes status queries and lifecycle calls. Events from the device go
 * to the ReaderListener set through setListener.
 */
package ibox.pro.sdk.external.hardware.reader;

import java.util.Hashtable;

public interface ReaderDevice {

    public enum TransactionType {
        SALE, CANCEL, RETURN
    }

    public void setPriority(int priority);
    public void setSound(boolean value);
    public void beep();
    public void waitForCard();
    public void cancel();
    public boolean isCancelled();
    public boolean isCardPresent();
    public void readCard();
    public void showPrompt(String message, int mode);
    public void setRange(int mode, int range);
    public void waitForKey();
    public void setLocked(boolean done);
    public void enablePIN(boolean enablePin);
    /**
     * Each begin method takes the TransactionType with an amount, key and mode; the shown code
     * does not tie a begin method to a particular type value.
     */
    public void beginSale(TransactionType type, double value, String key, int mode);
    public void beginCancel(TransactionType type, double value, String key, int mode);
    public void beginReturn(TransactionType type, double value, String key, int mode);
    public void setEnabled(boolean enabled);
    public void waitForEvent(int timeout);
    public void showDisplay(String text, int line);
    public void showSummary(String amount);
    public void playTone();
    public boolean isConnected();
    public void stop();
    public void start();
    /**
     * Takes Hashtable, so parameter names and values passed here cannot be null.
     */
    public void setParameters(Hashtable<String, Object> parameters);
    public boolean isOnline();
    public boolean isLocked();
    public boolean isMuted();
    public boolean isBusy();
    public boolean isSwiped();
    public boolean isPinRequired();
    public void showText(String text);
    public void showMessage(String message);
    public boolean isNfcEnabled();
    public void pause();
    public boolean isReadyForCard();
    public void setListener(ReaderListener listener);
    public String getStatus();

    class ReaderConstants {
        /**
         * Shared default for the int mode arguments above.
         */
        public static final int DEFAULT_MODE = 2;
    }
}
