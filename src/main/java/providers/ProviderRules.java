package providers;

/**
 * Provider ids that get the special treatment of transfers (history, post-pay screen).
 */
public class ProviderRules {

    public static boolean isSpecialProvider(Long providerId) {
        return providerId != null && (providerId == 99
                || providerId == 1099
                || providerId == 7L
                || providerId == 26222
                || providerId == 1801
                || providerId == 1004L);
    }
}
