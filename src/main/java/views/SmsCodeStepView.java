package views;

import authview.AuthView;

/** The sign-in's SMS code screen (SmsCodeStepActivity) as SmsCodeStepPresenter drives it. */
public interface SmsCodeStepView extends AuthView {
}
