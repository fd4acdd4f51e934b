package pin;

import android.accounts.Account;
import android.content.Intent;

import ru.mw.fingerprint.FingerPrintCheckChain;

/**
 * The PIN creation screen (CreatePinFragment) as CreatePinPresenter drives it: the PIN is typed
 * twice into four dots, then the fingerprint may be offered (the check chain's callbacks) before
 * the next screen opens.
 */
public interface CreatePinView extends FingerPrintCheckChain.CheckCallback {

    /** The title of the first entry. */
    int getTitle();

    /** The title of the repeated entry. */
    int getNewPinTitleResId();

    void setTitle(int titleResId);

    void updateDots(String pin);

    void animateNextDot();

    void onPinValueSet(String pin);

    void shakeDots();

    void resetPin();

    void onAnimationDelay(long delay);

    void showPinInfo();

    void hideInfo();

    void showError(String error);

    void handleError(Throwable throwable);

    void showPinDialog();

    void onPinCreated();

    void onRetry();

    void onRetryDummy();

    void onMessage(String header, String message);

    /** Runs the fingerprint check chain over this screen. */
    void finish();

    void attachAccount(Account account);

    void launchActivity(Intent intent);

    void openNextScreen(Intent intent);
}
