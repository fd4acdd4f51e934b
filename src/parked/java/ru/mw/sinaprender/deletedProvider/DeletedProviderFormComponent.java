package ru.mw.sinaprender.deletedProvider;

import f7.k_2;

import app.marker2.RuntimeMarkerB;
import jalremex.PresenterComponent;

@k_2
@RuntimeMarkerB
public interface DeletedProviderFormComponent extends PresenterComponent<DeletedProviderFormPresenter> {
    void injectFragment(DeletedProviderFormFragment fragment);
}
