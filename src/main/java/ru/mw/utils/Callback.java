/*
 * Single-method listener that receives one value of type T.
 */
package ru.mw.utils;

public interface Callback<T> {
	public void call(T data);
}
