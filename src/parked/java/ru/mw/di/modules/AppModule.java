/*
 * Supplies the application it was created with and a new RxBus on each provideBus call. Sharing
 * one bus depends on the component caching that result.
 */
package ru.mw.di.modules;

import android.app.Application;

import javax.inject.Singleton;

import ru.mw.bus.RxBus;
import ru.mw.generic.QiwiApplication;

/**
 * Модуль содержащий поставщиков основных классов
 */
public class AppModule {

    /**
     * Ссылка на аппликуху.
     */
    private QiwiApplication application;

    public AppModule(QiwiApplication application) {
        this.application = application;
    }

    @Singleton
    public Application provideApplication() {
        return application;
    }

    /**
     * Шина для сообщений
     */

    @Singleton
    public RxBus provideBus() {
        return new RxBus();
    }


}
