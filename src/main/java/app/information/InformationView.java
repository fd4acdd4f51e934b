/*
 * Declares a view that shows either a list of InfoItem entries or an empty state.
 */
package app.information;

import java.util.List;

import views.BaseView;

import ru.mw.information.model.InfoItem;

public interface InformationView extends BaseView {

    void showItems(List<InfoItem> items);

    void showEmptyState();

}
