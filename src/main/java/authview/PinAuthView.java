package authview;

import android.content.Intent;

import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.objects.AuthStep2;
import ru.mw.fingerprint.FingerPrintCheckChain;

/**
 * The PIN lock screen as its presenter (PinStepPresenter, through FetchTokenPresenter) sees it.
 * Written from its implementation, LockerV3Fragment; PinStepPresenter named it PinStepView. The
 * fingerprint check chain reports to it as well.
 */
public interface PinAuthView extends FingerPrintCheckChain.CheckCallback {

    void navigateNext(Intent intent);

    void navigateToAuthStep(AuthStep2 step2);

    void setNextActivity(Class<?> cls);

    void setKeyboardEnabled(boolean enabled);

    void shakeDots();

    void startProgressAnimation();

    void playSuccessAnimation();

    void clearPin();

    void showPinError();

    void showProgress(String title, String message);

    void hideProgress();

    void showFatalError(Exception e);

    void showErrorMessage(String errorMessage);

    void showConfirmation(int actionCode, String dialogMessage, ConfirmationFragment.ConfirmationListener confirmationListener);

    void onAuthError(Throwable throwable);

    void logoutAndRestart();

    void clearUserData();

    void finish();

    boolean isCdcvmAction();

    boolean isHceOutdated();

    void runFingerPrintCheckChain();

    void updateFingerPrintState();

    void launchService(Class<?> cls);

    void updateBalanceWidget();
}
