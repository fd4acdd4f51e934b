package views;

/**
 * The phone step's screen as PhoneStepPresenter drives it: it reads the typed phone, shows the
 * check's progress and errors, the emergency notice, and moves on to the next (SMS) or PIN step.
 * The presenter hands the view to the in-app update manager as an Activity.
 */
public interface PhoneStepView {

    CharSequence getPhone();

    void showRetryProgress();

    void hideProgress();

    void showError(Throwable throwable);

    void showEmergencyMessage(String title, String message);

    void hideEmergency();

    void showSamePhoneError();

    void showNextStep();

    void showPinStep();
}
