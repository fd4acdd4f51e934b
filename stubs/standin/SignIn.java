/*
 * The stand-in for the sign-in service and the start's configuration calls: a plain stand-in (sign-in
 * services are not rebuilt), which takes any well-formed code.
 */
package standin;

import java.util.UUID;

final class SignIn implements Area {

    private final Wallet wallet;

    SignIn(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public Answer answer(Call call) throws Exception {
        if (call.is("POST", "/internal-front-log-proxy/event-batch")) {
            // The app's event log (LoggerApiProd): the batch is taken; nothing is kept.
            return Answer.ok("{}");
        }
        if (call.is("POST", "/oauth/authorize")) {
            // The sign-in phone step (AuthApi.authorizeBasic): the confirmation id the SMS code step goes on with.
            return Answer.ok("{\"confirmation_id\":\"" + UUID.randomUUID() + "\"}");
        }
        return null;
    }
}
