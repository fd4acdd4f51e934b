/*
 * Holds the state of a terms footer field: the provider terms, their commission, payment methods,
 * the selected index, the amount, the limits and the exchange rate, with setters that return this
 * instance for chaining. The constructor and setPaymentMethods keep a priority-sorted copy of the
 * payment methods in step with the list as given, and the constructor builds limits from the terms
 * when none are passed. setTerms recomputes the commission through convertCommission, which turns
 * each range's fractional rate into a percent. newInstance copies the field with fresh list
 * containers, and equals compares every stored value except the derived sorted list.
 */
package ru.mw.sinaprender.entity.termssources;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.objects.ExchangeRate;
import ru.mw.payment.Commission;
import ru.mw.payment.ProviderAmountLimit;
import ru.mw.payment.methods.PaymentMethod;
import ru.mw.jalvanex.ElmevikCommission;
import ru.mw.jalvanex.Terms;
import ru.mw.sinaprender.entity.FieldData;

public class TermsData extends FieldData
{
	//	поля
	private Terms                        terms;
	private Commission                   commission;
	private ArrayList<PaymentMethod> paymentMethods;
	/**
	 * Derived from paymentMethods by sortPaymentMethods and never set directly, so it is an empty
	 * list rather than null when paymentMethods is null.
	 */
	private ArrayList<PaymentMethod>      sortedPaymentMethods;
	private int selectedIndex = 0;
	private Money                        money;
	private ArrayList<ProviderAmountLimit> limits;
	private boolean enabled;
	private boolean required;
	private boolean editable;
	/**
	 * This initial instance is replaced by the constructor argument, which may be null.
	 */
	private ExchangeRate rate = new ExchangeRate();

	//	-------------------------------------------------------------------------------------------------
	//	приватные методы
	//	-------------------------------------------------------------------------------------------------

	//	сортировка paymentMethods по приоритету
	private void sortPaymentMethods()
	{
		// A null source yields an empty sorted list, so getSortedPaymentMethods never returns
		// null.
		if (paymentMethods == null)
		{
			sortedPaymentMethods = new ArrayList<>();
			return;
		}
		// Sorts a copy so the caller's list keeps its own order; the order is ascending by
		// priority and Collections.sort is stable, so priorities 3, 1, 1 become 1, 1, 3 with the
		// two 1s in their original order.
		sortedPaymentMethods = new ArrayList<>(paymentMethods);
		Collections.sort(sortedPaymentMethods,
		(pm1, pm2) -> pm1.getPriority() - pm2.getPriority());
	}

	//	-------------------------------------------------------------------------------------------------
	//	инициализация
	//	-------------------------------------------------------------------------------------------------
	public TermsData(Terms terms, ArrayList<PaymentMethod> paymentMethods, boolean enabled, boolean required, boolean editable, Commission commission, Money money, int selectedIndex, ArrayList<ProviderAmountLimit> limits, ExchangeRate rate)
	{
		super("terms_footer_field", "terms_footer_field", "terms_footer_field");
		this.terms = terms;
		this.commission = commission;
		this.money = money;
		this.paymentMethods = paymentMethods;
		this.enabled = enabled;
		this.required = required;
		this.editable = editable;
		this.selectedIndex = selectedIndex;
		sortPaymentMethods();
		this.rate = rate;

		// Passed limits take priority; only when none are passed are they built from the terms,
		// and if the terms or their limits are also null the field stays null.
		if (limits == null && terms != null && terms.getLimits() != null)
		{
			this.limits = convertLimits(terms.getLimits());
			return;
		}

		this.limits = limits;
	}

	//	-------------------------------------------------------------------------------------------------
	//	геттеры
	//	-------------------------------------------------------------------------------------------------
	public Terms getTerms()
	{
		return terms;
	}

	public Commission getCommission()
	{
		return commission;
	}

	public Money getMoney()
	{
		return money;
	}

	public ArrayList<ProviderAmountLimit> getLimits()
	{
		return limits;
	}

	/**
	 * Replaces the stored limits with one ProviderAmountLimit per entry, in input order, taking
	 * the currency from its numeric code and min and max as BigDecimal values.
	 */
	public TermsData setLimits(List<Terms.ElmevikLimits> limits)
	{
		this.limits = new ArrayList<>();
		for (Terms.ElmevikLimits limit : limits)
		{
			ProviderAmountLimit providerAmountLimit = new ProviderAmountLimit(CurrencyUtils.getCurrencyFromNumeric(Integer.valueOf(limit.getCurrency())));
			providerAmountLimit.setLimits(new BigDecimal(limit.getMin()), new BigDecimal(limit.getMax()));
			this.limits.add(providerAmountLimit);
		}
		return this;
	}

	/**
	 * Does the same conversion as setLimits but returns a new list instead of storing it, so the
	 * constructor can assign the result.
	 */
	private ArrayList<ProviderAmountLimit> convertLimits(List<Terms.ElmevikLimits> limits)
	{
		ArrayList<ProviderAmountLimit> paLimits = new ArrayList<>();
		for (Terms.ElmevikLimits limit : limits)
		{
			ProviderAmountLimit providerAmountLimit = new ProviderAmountLimit(CurrencyUtils.getCurrencyFromNumeric(Integer.valueOf(limit.getCurrency())));
			providerAmountLimit.setLimits(new BigDecimal(limit.getMin()), new BigDecimal(limit.getMax()));
			paLimits.add(providerAmountLimit);
		}
		return paLimits;
	}

	public ArrayList<PaymentMethod> getPaymentMethods()
	{
		return paymentMethods;
	}

	/**
	 * Indexes the list as given, not the priority-sorted copy.
	 */
	public PaymentMethod getSelectedPaymentMethod()
	{
		return getPaymentMethods().get(getSelectedIndex());
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public boolean isRequired()
	{
		return required;
	}

	public boolean isEditable()
	{
		return editable;
	}

	//	-------------------------------------------------------------------------------------------------
	//	сеттеры
	//	-------------------------------------------------------------------------------------------------
	public TermsData setTerms(Terms terms)
	{
		this.terms = terms;
		// Keeps the commission in step with the terms: null terms clear it, otherwise it is
		// rebuilt from the ranges of the terms' commission.
		setCommission(terms != null ? convertCommission(terms.getCommission()) : null);
		return this;
	}

	public TermsData setCommission(Commission commission)
	{
		this.commission = commission;
		return this;
	}

	public TermsData setPaymentMethods(ArrayList<PaymentMethod> paymentMethods)
	{
		this.paymentMethods = paymentMethods;
		// Re-sorts so the sorted copy matches the new list.
		sortPaymentMethods();
		return this;
	}

	public TermsData setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		return this;
	}

	public TermsData setRequired(boolean required)
	{
		this.required = required;
		return this;
	}

	public TermsData setSelectedIndex(int selectedIndex)
	{
		this.selectedIndex = selectedIndex;
		return this;
	}

	public TermsData setMoney(Money money)
	{
		this.money = money;
		return this;
	}

	public ExchangeRate getRate()
	{
		return rate;
	}

	//	-------------------------------------------------------------------------------------------------
	//	методы
	//	-------------------------------------------------------------------------------------------------

	//	проверка валидности поля
	@Override
	public boolean checkValidity(boolean b)
	{
		// The field is valid only when the amount's sum is above zero.
		return money.getSum().doubleValue() > 0;
	}

	@Override
	protected FieldData newInstance()
	{
		// Both lists get new containers that hold the same elements, while terms, commission,
		// money and rate are shared; the constructor re-sorts the methods, and because limits are
		// passed as held, the copy rebuilds them from the terms only when this instance's limits
		// are null.
		return new TermsData(
				terms,
				paymentMethods == null ? null : new ArrayList<>(paymentMethods),
				enabled,
				required,
				editable,
				commission,
				money,
				selectedIndex,
				limits == null ? null : new ArrayList<>(limits),
				rate);
	}

	//	-------------------------------------------------------------------------------------------------
	//	статические методы
	//	-------------------------------------------------------------------------------------------------

	//	конвертация ElmevikCommission в Commission
	public static Commission convertCommission(ElmevikCommission elmevikCommission)
	{
		// A null input or a null range list gives an empty Commission rather than null.
		Commission commission = new Commission();
		if (elmevikCommission != null)
		{
			if (elmevikCommission.getRanges() != null)
			{
				for (ElmevikCommission.Range range : elmevikCommission
						.getRanges())
				{
					// Each range keeps its bound, min, max and fixed values unchanged, with null
					// staying null; a rate of 0.025 becomes 2.500 percent.
					commission.addCommissionRange(
							range.getBound() != null ?
							range.getBound() : null,
							//	rate переводится в проценты
							range.getRate() != null ?
							range.getRate().multiply(BigDecimal.valueOf(100)) : null,
							range.getMin() != null ?
							range.getMin() : null,
							range.getMax() != null ?
							range.getMax() : null,
							range.getFixed() != null ?
							range.getFixed() : null);
				}
			}
		}
		return commission;
	}

	public ArrayList<PaymentMethod> getSortedPaymentMethods()
	{
		return sortedPaymentMethods;
	}


	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		// Equality also requires FieldData's own equals to pass.
		if (!super.equals(o)) return false;

		TermsData termsData = (TermsData) o;

		if (enabled != termsData.enabled) return false;
		if (required != termsData.required) return false;
		if (editable != termsData.editable) return false;
		if (selectedIndex != termsData.selectedIndex) return false;
		if (terms != null ? !terms.equals(termsData.terms) : termsData.terms != null) return false;
		if (commission != null ? !commission.equals(termsData.commission) : termsData.commission != null)
			return false;
		// sortedPaymentMethods is left out because it is derived from paymentMethods; the lists
		// compare element by element in order.
		if (paymentMethods != null ? !paymentMethods.equals(termsData.paymentMethods) : termsData.paymentMethods != null)
			return false;
		if (limits != null ? !limits.equals(termsData.limits) : termsData.limits != null) return false;
		if (rate != null ? !rate.equals(termsData.rate) : termsData.rate != null) return false;
		return money != null ? money.equals(termsData.money) : termsData.money == null;

	}

}
