/*
 * Maps a numeric provider id to an object that supplies that provider's id and secret strings.
 */
package ru.mw.selfbills;

public class BillProviderFactory {
    /**
     * Only 583, 674, 934 and 1704 have a provider; any other id gives null, so a caller must check
     * the result before using it.
     */
    public static Provider2 providerFor(long providerId){
        if (providerId == 583){
            return new ProviderOne();
        }else if(providerId == 674){
            return new ProviderTwo();
        }else if(providerId == 934){
            return new ProviderThree();
        }else if(providerId == 1704){
            return new ProviderFour();
        }

        return null;
    }

    /**
     * The four nested classes are private, so outside code reaches them only through providerFor
     * and sees them as Provider2.
     */
    private static class ProviderOne extends Provider2{

        @Override
        public String getId() {
            return "<PROVIDER_ONE_ID>";
        }

        @Override
        public String getSecret() {
            return "<PROVIDER_ONE_SECRET>";
        }
    }

    private static class ProviderFour extends Provider2{

        @Override
        public String getId() {
            return "<PROVIDER_FOUR_ID>";
        }

        @Override
        public String getSecret() {
            return "<PROVIDER_FOUR_SECRET>";
        }
    }

    private static class ProviderTwo extends Provider2{

        @Override
        public String getId() {
            return "<PROVIDER_TWO_ID>";
        }

        @Override
        public String getSecret() {
            return "<PROVIDER_TWO_SECRET>";
        }
    }

    private static class ProviderThree extends Provider2{

        @Override
        public String getId() {
            return "<PROVIDER_THREE_ID>";
        }

        @Override
        public String getSecret() {
            return "<PROVIDER_THREE_SECRET>";
        }
    }
    /**
     * Contract for the nested providers, each of which returns fixed id and secret strings.
     */
    public abstract static class Provider2 {
        public abstract String getId();
        public abstract String getSecret();

    }
}
