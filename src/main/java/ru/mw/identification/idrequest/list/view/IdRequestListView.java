/*
 * Contract the list presenter uses to drive its screen: reload, switch panels through the four
 * ViewState values, show items, and report errors.
 */
package ru.mw.identification.idrequest.list.view;

import android.content.Context;

import java.util.List;

import ru.mw.utils.ui.adapters.Diffable;

public interface IdRequestListView {
    void reload();

    void showState(ViewState state);
    void showItems(List<Diffable> items);
    void error(Throwable exception);

    Context getContext();

    enum ViewState {
        CONTENT,
        NO_DATA,
        LOADING,
        ERROR_LOADING_DATA,
    }
}
