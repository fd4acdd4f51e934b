/*
 * Subcomponent under CardActivationScope that only hands out builders for the activity-level
 * CardActivationComponent.
 */
package ru.mw.cards.activation.model.di;

import dagger.Subcomponent;

@Subcomponent
@CardActivationScope
public interface CardActivationParentComponent {
    CardActivationComponent.Builder activationBuilder();
}
