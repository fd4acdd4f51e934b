package limits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.velteFen.model.limits.GetActualLimitsResponse;
import ru.mw.velteFen.model.limits.LimitType;
import ru.valrilix.api.qw.limits.controller.LimitsControllerV1Api;
import veltefen.provider.LimitTypesProvider;

/**
 * The wallet's actual limits from the limits service (qw-limits v1), for the account of the
 * session. The types asked for are the plain ones plus those the limit-types feature adds
 * (restricted cashless withdrawal while its flag is on). The last full answer is kept, so
 * screens can tell whether they may show it at once.
 */
public class LimitsModel {

    private final AuthSession authSession;
    private final LimitsControllerV1Api api;
    private final LimitTypesProvider limitTypesProvider;
    private volatile GetActualLimitsResponse cachedLimits;

    public LimitsModel(AuthSession authSession, LimitsControllerV1Api api, LimitTypesProvider limitTypesProvider) {
        this.authSession = authSession;
        this.api = api;
        this.limitTypesProvider = limitTypesProvider;
    }

    /** All actual limits of the account; each answer replaces the kept one. */
    public Observable<GetActualLimitsResponse> getActualLimits() {
        List<String> types = new ArrayList<>();
        for (LimitType type : LimitType.values()) {
            if (type != LimitType.UNKNOWN && type != LimitType.RESTRICTED_CASHLESS_WITHDRAWAL) {
                types.add(type.name());
            }
        }
        for (LimitType type : limitTypesProvider.getLimitTypes()) {
            if (!types.contains(type.name())) types.add(type.name());
        }
        return Observable.defer(() -> api.getActualLimits(walletNumber(), types))
                .doOnNext(response -> cachedLimits = response);
    }

    /** The limits of the withdrawal package only. */
    public Observable<GetActualLimitsResponse> getWithdrawalLimits() {
        return Observable.defer(() -> api.getActualLimits(walletNumber(),
                Collections.singletonList(LimitType.PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE.name())));
    }

    public boolean hasCachedLimits() {
        return cachedLimits != null;
    }

    private long walletNumber() {
        return Long.parseLong(authSession.getAccountDigits());
    }
}
