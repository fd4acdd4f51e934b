/*
 * Loads items for an InfoItem.Type through its fetchItems() stream. On success it calls showItems
 * and then hideProgress3; on failure it calls hideProgress and then showFailure; on completion it
 * calls hideProgress.
 */
package ru.mw.information.presenters;

import javax.inject.Inject;

import jalremex.BasePresenter;

import ru.mw.information.model.InfoItem;
import ru.mw.information.view.InfoView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InfoPresenter extends BasePresenter<InfoView> {

    @Inject
    public InfoPresenter() {

    }

    public void loadInfo(InfoItem.Type type) {
        ˎ.showProgress();
        ॱ().ˎ(type.fetchItems()
                .ˎ(Schedulers.ˏ())
                .ˏ(AndroidSchedulers.ˊ())
                .ˋ(ˎ())
                .ˊ((items) -> {
                    ˎ.showItems(items);
                    ˎ.hideProgress3();
                }, (th) -> {
                    ˎ.hideProgress();
                    ˎ.showFailure(th);

                }, () -> ˎ.hideProgress()));
    }

}
