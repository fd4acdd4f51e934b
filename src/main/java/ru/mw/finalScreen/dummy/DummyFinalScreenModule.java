/*
 * Model for the dummy final screen that binds a DummyFinalScreenActor in initModule and hands it a
 * title and message when constructed.
 */
package ru.mw.finalScreen.dummy;

import ru.mw.finalScreen.model.module.FinalScreenModule;

public class DummyFinalScreenModule extends FinalScreenModule {
    private DummyFinalScreenActor view;

    /**
     * Uses fixed default texts for both values.
     */
    public DummyFinalScreenModule() {
        this("Все Ок", "Ашалык шалцкл аыаыаыф лафд фдлфадл аао");
    }

    @Override
    protected void initModule() {
        bindActor(view = new DummyFinalScreenActor(eventBus, getRef()));
    }

    public DummyFinalScreenModule(String title, String message) {
        view.setData(new DummyScreenData(title, message));
    }


}
