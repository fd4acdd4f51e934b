/*
 * Adds a payment date to the report contract. It forwards both construction paths straight to
 * AbstractReport.
 */
package ru.mw.reports;

import android.os.Parcel;

import java.util.Date;

public abstract class DatedReport extends AbstractReport {

	public abstract Date getPaymentDate();

	public DatedReport() {
		super();
	}

	public DatedReport(Parcel in) {
		super(in);
	}

}
