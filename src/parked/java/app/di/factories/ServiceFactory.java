package app.di.factories;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;
import dagger.internal.s_2;
import app.di2.c_2;
import rootcheck.RootCheckRepository;

@e_2
@r_2
@s_2
public final class ServiceFactory implements h_2<RootCheckFactory> {
    private final c_2<RootCheckRepository> provider;

    public ServiceFactory(c_2<RootCheckRepository> provider) {
        this.provider = provider;
    }

    public static ServiceFactory create(c_2<RootCheckRepository> provider) {
        return new ServiceFactory(provider);
    }

    public static RootCheckFactory newInstance(RootCheckRepository repository) {
        return new RootCheckFactory(repository);
    }

    @Override
    public RootCheckFactory get() {
        return newInstance(this.provider.get());
    }
}
