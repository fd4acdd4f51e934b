/*
 * An ArrayList that also carries an optional Exception and a history-end flag alongside its items.
 */
package ru.mw.objects;

import java.util.ArrayList;

import ru.mw.reports.AbstractReport;

public class ArrayListWithExtra<E> extends ArrayList<E> {
	Exception mException;
	boolean mHistoryEnd = false;

	public Exception getException() {
		return mException;
	}

	public boolean isHistoryEnd() {
		return mHistoryEnd;
	}

	public void setException(Exception ex) {
		mException = ex;
	}

	/**
	 * The cast is unchecked and erased, so it never fails at runtime; it exists only so report
	 * lists can chain this setter.
	 */
	public ArrayListWithExtra<AbstractReport> setHistoryEnd(boolean historyEnd) {
		mHistoryEnd = historyEnd;
		return (ArrayListWithExtra<AbstractReport>) this;
	}

}
