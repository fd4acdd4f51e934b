/*
 * Fills the bonusModel field of a BonusCategoriesDialogFragment. The instance holds a Provider2 of
 * BonusModel, and injectMembers asks it for a value on each call. That value goes to the static
 * injectBonusModel, which writes the field directly. create is a static shortcut for the
 * constructor.
 */
package ru.mw.bonusShowcase.view.category;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.di2.Provider2;

import dagger.MembersInjector;

import ru.mw.bonusShowcase.model.BonusModel;

@DaggerGenerated
@QualifierMetadata
public final class BonusCategoriesFragmentMembersInjector implements MembersInjector<BonusCategoriesDialogFragment> {
    private final Provider2<BonusModel> bonusModelProvider;


    public BonusCategoriesFragmentMembersInjector(Provider2<BonusModel> bonusModelProvider) {
        this.bonusModelProvider = bonusModelProvider;
    }


    public static MembersInjector<BonusCategoriesDialogFragment> create(Provider2<BonusModel> bonusModelProvider) {
        return new BonusCategoriesFragmentMembersInjector(bonusModelProvider);
    }

    @InjectedFieldSignature("ru.mw.bonusShowcase.view.category.BonusCategoriesDialogFragment.bonusModel")
    public static void injectBonusModel(BonusCategoriesDialogFragment bonusCategoriesDialogFragment, BonusModel bonusModel) {
        bonusCategoriesDialogFragment.bonusModel = bonusModel;
    }

    @Override
    public void injectMembers(BonusCategoriesDialogFragment bonusCategoriesDialogFragment) {
        // A fresh get() runs on every call, so whether fragments share one BonusModel depends on
        // how the provider is bound.
        injectBonusModel(bonusCategoriesDialogFragment, this.bonusModelProvider.get());
    }
}
