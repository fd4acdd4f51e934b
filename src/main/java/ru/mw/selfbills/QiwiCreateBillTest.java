/*
 * Maps a numeric code to one of four provider objects. Each provider returns a fixed account id
 * string and a fixed secret string through the shared abstract base.
 */
package ru.mw.selfbills;

public class QiwiCreateBillTest {

    /**
     * Codes map as 583 to Speedy, 674 to Onlime, 934 to HomeNet and 1704 to Summ. The checks are
     * exact equality tests.
     */
    public static HackathonFriendlyProvider providerForCode(long hackathonCode) {
        if (hackathonCode == 583) {
            return new SpeedyProvider();
        }
        if (hackathonCode == 674) {
            return new OnlimeProvider();
        }
        if (hackathonCode == 934) {
            return new HomeNetProvider();
        }
        if (hackathonCode == 1704) {
            return new SummProvider();
        }
        // Any other code returns null, so callers must check for null before calling getAccountId
        // or getSecret.
        return null;
    }

    /**
     * The subclasses are private, so outside code can reach them only through providerForCode and
     * this base type.
     */
    public abstract static class HackathonFriendlyProvider {
        public abstract String getAccountId();

        public abstract String getSecret();
    }

    private static class SpeedyProvider extends HackathonFriendlyProvider {
        @Override
        public String getAccountId() {
            return "SPEEDY_API_ID";
        }

        @Override
        public String getSecret() {
            return "SPEEDY_API_PASSWORD";
        }
    }

    private static class HomeNetProvider extends HackathonFriendlyProvider {
        @Override
        public String getAccountId() {
            return "HOMENET_API_ID";
        }

        @Override
        public String getSecret() {
            return "HOMENET_API_PASSWORD";
        }
    }

    private static class SummProvider extends HackathonFriendlyProvider {
        @Override
        public String getAccountId() {
            return "SUMM_API_ID";
        }

        @Override
        public String getSecret() {
            return "SUMM_API_PASSWORD";
        }
    }

    private static class OnlimeProvider extends HackathonFriendlyProvider {
        @Override
        public String getAccountId() {
            return "ONLIME_API_ID";
        }

        @Override
        public String getSecret() {
            return "ONLIME_API_PASSWORD";
        }
    }
}
