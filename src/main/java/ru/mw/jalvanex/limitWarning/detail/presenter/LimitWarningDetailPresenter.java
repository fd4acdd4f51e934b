/*
 * Builds the content of the limit-warning detail screen from one warning DTO and tells a shared
 * model when the status changes. The DTO must be set through onDialogInited before the first view
 * binding, because onFirstViewBound reads its description to make a title, an HTML body and an H36
 * space, in that order, and passes them to showDetails. onStatusUpdated pushes true into the
 * model's status subject.
 */
package ru.mw.jalvanex.limitWarning.detail.presenter;

import java.util.ArrayList;
import java.util.List;

import app.di2.Bindable;

import org.jetbrains.annotations.NotNull;

import jalremex.AuthorizedPresenter;

import ru.mw.cards.list.presenter.item.SeparatorItem;
import ru.mw.jalvanex.limitWarning.detail.adapter.LimitWarningDetailBody;
import ru.mw.jalvanex.limitWarning.detail.adapter.LimitWarningDetailItem;
import ru.mw.jalvanex.limitWarning.detail.adapter.LimitWarningDetailSpace;
import ru.mw.jalvanex.limitWarning.detail.adapter.LimitWarningDetailTitle;
import ru.mw.jalvanex.limitWarning.detail.view.LimitWarningDetailView;
import ru.mw.jalvanex.limitWarning.dto.LimitInfoContainerDto;
import ru.mw.jalvanex.limitWarning.model.LimitWarningModel;

import scopes.ActivityScope;

@ActivityScope
public class LimitWarningDetailPresenter extends AuthorizedPresenter<LimitWarningDetailView> {

    /**
     * Model passed in through the constructor; this presenter only emits into its status subject.
     */
    private LimitWarningModel mLimitWarningModel;

    /**
     * This stays null until onDialogInited runs, and onFirstViewBound dereferences it without a
     * check.
     */
    private LimitInfoContainerDto.LimitWarningDto mLimitWarningDto;

    @Bindable
    public LimitWarningDetailPresenter(LimitWarningModel limitWarningModel) {
        mLimitWarningModel = limitWarningModel;
    }

    @Override
    protected void onFirstViewBound() {
        super.onFirstViewBound();
        List<LimitWarningDetailItem> items = new ArrayList<>();

        // The order of the adds is the display order: title, then body, then a trailing space.
        items.add(new LimitWarningDetailTitle(mLimitWarningDto.getDescription().getTitle()));
        items.add(new LimitWarningDetailBody(mLimitWarningDto.getDescription().getContent()));
        items.add(new LimitWarningDetailSpace(SeparatorItem.SeparatorHeight.H36));

        mView.showDetails(items);
    }

    public void onDialogInited(@NotNull LimitInfoContainerDto.LimitWarningDto item) {
        mLimitWarningDto = item;
    }

    public void onStatusUpdated() {
        // Emits true on the model's subject so that its subscribers learn the status changed; no
        // other data is sent.
        mLimitWarningModel.getStatusUpdatedSubject().onNext(true);
    }
}
