package cashback;

import dagger.Subcomponent;

/**
 * Named by AccountComponent.cashbackBuilder(); nothing in the tree calls it yet, so the builder only builds.
 */
@Subcomponent
public interface CashbackComponent {

    @Subcomponent.Builder
    interface Builder {
        CashbackComponent build();
    }
}
