/*
 * Scope holder for the payment flow, keyed by its own class name and the component's class name;
 * its component is taken from the account scope holder's activity component rather than built
 * anew.
 */
package ru.mw.payment.di;

import app.taldetix.ActivityComponent;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.scopeholder.ScopeHolder;

public class PaymentScopeHolder extends ScopeHolder<ActivityComponent> {

	public PaymentScopeHolder(AuthenticatedApplication application) {
		super(application, PaymentScopeHolder.class.getSimpleName(), ActivityComponent.class.getSimpleName());
	}

	@Override
	public ActivityComponent createComponent() {
		return ((AuthenticatedApplication)mApplicationContext)
				.getAccountScopeHolder()
				.getActivityComponent();
	}
}
