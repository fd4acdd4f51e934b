package passcode;

import dagger.Subcomponent;

/**
 * The passcode graph of the sign-in flow, handed out by PinAuthComponent.passcodeComponent().
 * Nothing in the tree asks it for a binding yet.
 */
@Subcomponent
public interface PasscodeComponent {
}
