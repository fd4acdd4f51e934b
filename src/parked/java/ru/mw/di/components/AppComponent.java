/*
 * Declares the injection entry points for the activity and the application, scoped as a singleton.
 */
package ru.mw.di.components;

import javax.inject.Singleton;

import ru.mw.HCEInfoActivity;
import ru.mw.generic.QiwiApplication;

@Singleton
public interface AppComponent {

    void inject(HCEInfoActivity activity);

    void inject(QiwiApplication application);


}
