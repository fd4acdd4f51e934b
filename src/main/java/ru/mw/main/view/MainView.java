/*
 * Screen contract for the main view, adding showContent to BaseView.
 */
package ru.mw.main.view;

import ru.mw.authentication.view.BaseView;

public interface MainView extends BaseView {

    void showContent();

}
