/*
 * Callback that receives one value of type T.
 */
package ru.mw.utils.ui;

public interface ValueCallback<T> {

    void accept(T value);

}
