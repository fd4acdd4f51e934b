/*
 * Input event carrying a retry index that is fixed at construction and returned by getRetryIndex.
 */
package ru.mw.sinaprender.model.events.userinput;

public class RetryRef extends FieldsProviderInputEvent {

    private final int retryIndex;

    public RetryRef(int retryIndex) {
        this.retryIndex = retryIndex;
    }

    public int getRetryIndex() {
        return retryIndex;
    }
}
