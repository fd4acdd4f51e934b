package app.errors;

import ru.mw.error.Errors.EdgeInternalServiceErrorException;
import ru.mw.qiwiwallet.networking.network.ElmevikInterceptedException;

public class ServerErrorChecker {
    public static boolean isServerError(Throwable error) {
        // && binds tighter than ||, so this is any EdgeInternalServiceErrorException, or a
        // ElmevikInterceptedException with a 5xx code (e.g. 503 / 100 == 5).
        return (error instanceof EdgeInternalServiceErrorException)
                || (error instanceof ElmevikInterceptedException)
                && (((ElmevikInterceptedException) error).getElmevikError().getHttpCode() / 100 == 5);

    }
}
