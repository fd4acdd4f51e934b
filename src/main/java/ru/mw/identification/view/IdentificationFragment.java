/*
 * Base for per-alias identification screens. It turns the presenter's view callbacks into typed
 * bind calls that subclasses implement for their own IdentificationPerson subtype, and its factory
 * picks the concrete fragment for an alias.
 */
package ru.mw.identification.view;

import org.jetbrains.annotations.NotNull;

import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationResponseDto;
import ru.mw.identification.di.IdentificationFragmentComponent;
import ru.mw.identification.model.IdentificationPerson;
import ru.mw.identification.presenter.IdentificationPresenter2;

public abstract class IdentificationFragment<T extends IdentificationPerson>
        extends QiwiPresenterControllerFragment<IdentificationFragmentComponent, IdentificationPresenter2>
        implements IdentificationApplicationView {
    /**
     * Only the default alias literal is handled: it builds a retained IdentificationQiwiFragment
     * preset with the country and the last application status. Any other alias returns null, which
     * IdentificationActivity treats as a finished flow.
     */
    public static IdentificationFragment createFragment(@NotNull String alias,
            SimplifiedIdentificationApplicationResponseDto lastApplicationStatus,
            String country) {
        IdentificationFragment fr;
        switch (alias) {
            case "QIWI":
                fr = new IdentificationQiwiFragment();
                fr.setRetainInstance(true);
                ((IdentificationQiwiFragment) fr).setCountryIfNotNull(country);
                ((IdentificationQiwiFragment) fr).setApplication(lastApplicationStatus);
                return fr;
            default:
                return null;
        }
    }

    public abstract void bindApplication(SimplifiedIdentificationApplicationResponseDto application);

    public abstract void bindModels(T oldModel, IdentificationPerson newModel);

    public abstract void bindModel(T person);

    /**
     * The cast to T is unchecked, so the presenter must pass the person subtype this subclass is
     * declared for; otherwise the subclass's bindModel fails at run time.
     */
    @Override
    public final void showStatusPage(IdentificationPerson person) {
        bindModel((T) person);
    }

    /**
     * These callbacks are final, so subclasses handle state changes only through bindModels, which
     * gets the previous person typed as T and the current one untyped.
     */
    @Override
    public final void showStatusChange(IdentificationPerson previousIdentificationPerson,
            IdentificationPerson currentIdentificationPerson) {
        bindModels((T) previousIdentificationPerson, currentIdentificationPerson);
    }

    @Override
    public final void showApplication(SimplifiedIdentificationApplicationResponseDto application) {
        bindApplication(application);
    }
}
