/*
 * Dagger members injector that fills the storiesModel field of a StoriesActivity with a
 * StoriesRepository taken from a provider. The constructor or create() keeps the provider, and
 * injectMembers() pulls a value from it on each call. It then hands that value to the static
 * injectStoriesModel, which assigns the field.
 */
package ru.mw.stories.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import ru.mw.stories.model.StoriesRepository;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class StoriesActivity_MembersInjector implements MembersInjector<StoriesActivity> {

    private final Provider<StoriesRepository> storiesModelProvider;

    public StoriesActivity_MembersInjector(Provider<StoriesRepository> storiesModelProvider) {
        this.storiesModelProvider = storiesModelProvider;
    }

    public static MembersInjector<StoriesActivity> create(Provider<StoriesRepository> storiesModelProvider) {
        return new StoriesActivity_MembersInjector(storiesModelProvider);
    }

    /**
     * The Named "onboarding" marker records which qualified StoriesRepository binding this field
     * asks for, so the provider given here must be that binding.
     */
    @InjectedFieldSignature("ru.mw.stories.view.StoriesActivity.storiesModel")
    @Named(value = "onboarding")
    public static void injectStoriesModel(StoriesActivity instance, StoriesRepository storiesModel) {
        instance.storiesModel = storiesModel;
    }

    @Override
    public void injectMembers(StoriesActivity instance) {
        // A fresh get() happens per injected activity, so sharing depends on how the provider is
        // scoped.
        injectStoriesModel(instance, storiesModelProvider.get());
    }
}
