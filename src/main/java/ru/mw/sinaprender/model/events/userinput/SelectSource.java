/*
 * Input event carrying a source index, set once in the constructor and never changed afterwards.
 */
package ru.mw.sinaprender.model.events.userinput;

public class SelectSource extends FieldsProviderInputEvent {

    private final int sourceIndex;

    public SelectSource(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }
}
