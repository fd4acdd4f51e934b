/*
 * Placeholder row for the card filter area that is either loading or showing an error, plus an
 * enabled flag. Its setters leave the receiver untouched and return a changed copy, so callers
 * must keep the returned object.
 */
package ru.mw.history.model.filter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class CardPlaceholderWithError implements Diffable<String> {

    private boolean isErrorState = false;
    private boolean isEnabled = false;

    private CardPlaceholderWithError doClone() {
        CardPlaceholderWithError o = new CardPlaceholderWithError();
        o.isEnabled = isEnabled;
        o.isErrorState = isErrorState;
        return o;
    }


    public CardPlaceholderWithError setEnabled(boolean enabled) {
        CardPlaceholderWithError o = doClone();
        o.isEnabled = enabled;
        return o;
    }

    public CardPlaceholderWithError setErrorState(boolean errorState) {
        CardPlaceholderWithError o = doClone();
        o.isErrorState = errorState;
        return o;
    }


    @Override
    public String getDiffId() {
        // Every instance, whatever its state, has the same diff id.
        return "placeholder";
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isErrorState() {
        return isErrorState;
    }

    /**
     * Loading is simply the absence of the error state, so a new instance reports loading.
     */
    public boolean isLoading() {
        return !isErrorState;
    }
}
