/*
 * Callbacks that DeletedProviderFormPresenter uses to show a favourite's rows and its title.
 */
package ru.mw.sinaprender.deletedProvider;

import android.util.Pair;

import java.util.ArrayList;

import mvp.BaseView;

public interface DeletedProviderFormView extends BaseView {
    void showProviders(ArrayList<Pair<String, String>> rawFields);
    void setTitle3(String title);
}
