/*
 * Minimal PaymentReport that holds an amount and a provider id set through its setters. It writes
 * and reads nothing in the parcel methods, so neither field survives parceling. It also builds no
 * content and returns null for both destination and share text.
 */
package ru.mw.reports;

import android.content.Context;
import android.os.Parcel;

import ru.mw.moneyutils.Money2;
import ru.mw.objects.PaymentReport;

public class GeneralReport extends PaymentReport {

	private Money2 amount;
	private long    providerId;

	public GeneralReport()
	{
	}

	public GeneralReport(Parcel in)
	{
		super(in);
	}

	@Override
	public void fromParcel(Parcel in)
	{

	}

	@Override
	public void toParcel(Parcel out, int flags)
	{

	}

    @Override
    public Money2 getAmount()
    {
        return amount;
    }

    @Override
    public void buildContent(Context context)
    {

    }

    @Override
    public Destination getDestination() {
		return null;
	}

	@Override
	public String compileShareText(Context context) {
		return null;
	}
	@Override
	public void setAmount(Money2 amount) {
		this.amount = amount;
	}
	@Override
	public void setProviderId(long providerId) {
		this.providerId = providerId;
	}

}
