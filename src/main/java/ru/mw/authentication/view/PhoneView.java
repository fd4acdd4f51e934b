/*
 * Screen contract for phone entry: it supplies the typed number and can clear it.
 */
package ru.mw.authentication.view;

public interface PhoneView extends BaseView{
    CharSequence getPhoneNumber();

    void clearPhone();
}
