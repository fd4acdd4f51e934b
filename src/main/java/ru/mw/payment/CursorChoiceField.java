/*
 * Abstract payment field that acts as loader callbacks and a list item click listener, passing
 * null to its parent constructor.
 */
package ru.mw.payment;

import androidx.loader.app.LoaderManager;
import android.widget.AdapterView;

public abstract class CursorChoiceField extends PaymentField implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener {

	protected CursorChoiceField() {
		super(null);
	}
	
}
