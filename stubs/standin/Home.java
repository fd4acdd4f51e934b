/*
 * The stand-in for the home screen's calls (J09): the balances (funding-sources/v2 accounts, which
 * BalancesActivity lists too), the saved favourite payments (favorite-payments/v2) (the bills to pay are
 * Payments'), the top providers (providers-catalog/v2 mobile-top-<country>, seed in data/home.json) and
 * the banners of the SYSTEM and PROMO places (banners/v1) and their events (shown, tapped, closed: taken). The feed's
 * unread mark and the stories are Content's.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Home implements Area {

    private final Wallet wallet;

    Home(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public Answer answer(Call call) throws Exception {
        if (call.is("GET", "/funding-sources/v2/persons/\\d+/accounts")) {
            // The balances (BalancesPresenter, BalanceApiProd): one a currency; the default is Wallet.defaultAlias() (J38 chooses it).
            List<Object> accounts = new ArrayList<>();
            for (Wallet.Account account : wallet.accounts()) {
                accounts.add(account(account, account.alias.equals(wallet.defaultAlias())));
            }
            return Answer.ok(Map.of("accounts", accounts));
        }
        if (call.is("GET", "/favorite-payments/v2/persons/\\d+/favorite-payments")) {
            // The favourites as they were saved (FavouritesApi.getFavourites).
            return Answer.ok(wallet.favourites());
        }
        if (call.is("GET", "/providers-catalog/v2/catalogs/mobile-top-[a-z]+")) {
            // The top providers of the country (TopProvidersApi); the app shows those its providers table knows.
            return Answer.ok(Wallet.data("home.json").path("topProviders"));
        }
        if (call.is("GET", "/banners/v1/persons/[^/]+/banners") && "SYSTEM".equals(call.query.get("places[0].name"))) {
            // The system banner (EvamPromoRepository.getCommissions): a wallet not fully identified is asked to be.
            List<Object> banners = new ArrayList<>();
            if (!"FULL".equals(wallet.person.identification)) {
                banners.add(identificationBanner(Wallet.data("home.json").path("identificationBanner")));
            }
            return Answer.ok(List.of(Map.of("place", "SYSTEM", "banners", banners)));
        }
        if (call.is("GET", "/banners/v1/persons/[^/]+/banners") && "PROMO".equals(call.query.get("places[0].name"))) {
            // The promo banners' images (EvamPromoRepository.getPaymentFields): the servers hold none.
            return Answer.ok(List.of(Map.of("place", "PROMO", "banners", List.of(Map.of("id", 301, "priority", 1,
                    "actions", List.of(Map.of("type", "TARGET", "data", Map.of("type", "URI", "uri", "https://promo.wallet.example/tap2go"))),
                    "data", Map.of("type", "IMAGE", "images", List.of()))))));
        }
        if (call.is("POST", "/banners/v1/persons/[^/]+/banners/\\d+/events/(VIEW|CLICK|CLOSE|HIDE)")) {
            // A banner shown, tapped or closed (EvamBannerService.sendBannerEvent): taken; the app reads only that it was.
            return Answer.json(200, "");
        }
        return null;
    }

    private static Map<String, Object> account(Wallet.Account account, boolean isDefault) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("alias", account.alias);
        answer.put("fsAlias", "qb_wallet");
        answer.put("bankAlias", "QIWI");
        answer.put("title", account.title);
        answer.put("type", Map.of("id", "WALLET", "title", account.title));
        answer.put("hasBalance", true);
        answer.put("balance", Map.of("amount", account.balance, "currency", account.currency));
        answer.put("currency", account.currency);
        answer.put("defaultAccount", isDefault);
        return answer;
    }

    private static Map<String, Object> identificationBanner(JsonNode seed) {
        return Map.of("id", seed.path("id").asLong(), "priority", 1,
                "actions", List.of(Map.of("type", "TARGET", "data", Map.of("type", "URI", "uri", seed.path("uri").asText())),
                        Map.of("type", "CLOSE")),
                "data", Map.of("type", "MOBILE_MESSAGE", "style", "DARK", "backgroundColor",
                        seed.path("backgroundColor").asText(), "iconUrl", seed.path("iconUrl").asText(),
                        "text", seed.path("text").asText()));
    }
}
