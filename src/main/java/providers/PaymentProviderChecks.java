package providers;

import ru.mw.R;
import ru.mw.utils.AppHolder;

/**
 * Provider checks of the payment flow. A card provider is one whose payment orders a card: the
 * card order (32064, which PaymentFragment sends to the card order final screen) and the QIWI Visa
 * card provider.
 */
public final class PaymentProviderChecks {

    public static boolean isCardProvider(long providerId) {
        return providerId == 32064L || providerId == AppHolder.getApplication().getResources()
                .getInteger(R.integer.providerIdQiwiVisaCard);
    }
}
