/*
 * Holds a value or an error for one call, and success depends only on the error being null, so a
 * null value can still count as success.
 */
package ru.mw.cards.faq.api.items;

public class ApiResult<T> {

    T value;
    Throwable error;

    public boolean isSuccess() {
        return error == null;
    }

    public T getValue() {
        return value;
    }

    public Throwable getError() {
        return error;
    }

    public void setValue(T pValue) {
        this.value = pValue;
    }

    public void setError(Throwable pError) {
        this.error = pError;
    }

}
