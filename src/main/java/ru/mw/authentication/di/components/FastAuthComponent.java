package ru.mw.authentication.di.components;

import dagger.Subcomponent;

/**
 * The fast-authentication graph of the sign-in flow, handed out by
 * PinAuthComponent.fastAuthComponent(); AuthenticatedApplication keeps one in its
 * fragmentComponent field. Nothing in the tree asks it for a binding yet.
 */
@Subcomponent
public interface FastAuthComponent {
}
