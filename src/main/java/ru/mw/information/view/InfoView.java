/*
 * A view contract that adds item display and a second progress-hiding call to BaseView.
 */
package ru.mw.information.view;

import java.util.List;

import ru.mw.authentication.view.BaseView;
import ru.mw.information.model.InfoItem;

public interface InfoView extends BaseView {

    void showItems(List<InfoItem> items);

    void hideProgress3();

}
