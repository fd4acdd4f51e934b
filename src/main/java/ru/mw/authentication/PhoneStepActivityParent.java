package ru.mw.authentication;

import android.os.Bundle;

import app.intent.IntentHolder;

import com.valrilix.featuretoggle.FeatureManager;

import jalremex.PresenterActivity;

import ru.mw.authentication.di.components.PhoneStepParentComponent;
import ru.mw.authentication.objects.AuthCredentials;
import ru.mw.authentication.presenters.PhoneStepPresenter;
import ru.mw.update.InAppUpdateManager;

/**
 * Base of the phone step's screens: takes its presenter and the four fields that
 * PhoneStepActivityParentInjector assigns from the sign-in graph (PinAuthComponent's
 * phoneStepParentComponent). A screen that sends the user to sign in passes its own launching
 * intent under KEY_PARENT_INTENT (see BindingActivity), so the flow can return to it.
 */
public abstract class PhoneStepActivityParent extends PresenterActivity<PhoneStepParentComponent, PhoneStepPresenter> {

    /** Extra: the intent of the screen that sent the user to sign in. */
    public static final String KEY_PARENT_INTENT = "parent_intent";

    AuthCredentials mAuthCredentials;

    IntentHolder mAfterPinIntentContainer;

    InAppUpdateManager mUpdateHelper;

    FeatureManager featureManager;

    @Override
    protected PhoneStepParentComponent createComponent() {
        return ((AuthenticatedApplication) getApplication()).getUserComponent().phoneStepParentComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().injectPhoneStepParent(this);
    }
}
