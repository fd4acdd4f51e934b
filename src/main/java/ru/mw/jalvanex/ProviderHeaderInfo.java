/*
 * Wraps a source of provider header data: description, provider id and name.
 * ManualProviderInfoSource is an implementation whose values can be set. Its makeCopyFrom reads
 * the three values of any source into a new instance.
 */
package ru.mw.jalvanex;

public class ProviderHeaderInfo {

    private ProviderHeaderInfoSource mProviderHeaderInfoSource;

    public ProviderHeaderInfo(ProviderHeaderInfoSource s) {
        mProviderHeaderInfoSource = s;
    }

    public ProviderHeaderInfoSource getProviderHeaderInfoSource() {
        return mProviderHeaderInfoSource;
    }

    public interface ProviderHeaderInfoSource {

        public CharSequence getDescription();

        public Long getProviderId();

        public String getProviderName();
    }


    public static class ManualProviderInfoSource implements ProviderHeaderInfoSource {

        private CharSequence mDescription;
        private Long mProviderId;
        private String mProviderName;

        public ManualProviderInfoSource() {

        }

        /**
         * The copy stores the same description, name and id references that the source returns.
         * The cast to T is unchecked, so a caller whose T is not a supertype of
         * ManualProviderInfoSource gets a ClassCastException where the result is assigned.
         */
        public static <T extends ProviderHeaderInfoSource> T makeCopyFrom(ProviderHeaderInfoSource source) {
            ManualProviderInfoSource s = new ManualProviderInfoSource();
            s.setDescription(source.getDescription());
            s.setProviderName(source.getProviderName());
            s.setProviderId(source.getProviderId());
            return (T) s;
        }

        @Override
        public CharSequence getDescription() {
            return mDescription;
        }

        @Override
        public Long getProviderId() {
            return mProviderId;
        }

        @Override
        public String getProviderName() {
            return mProviderName;
        }

        public void setDescription(CharSequence description) {
            mDescription = description;
        }

        public void setProviderId(Long providerId) {
            mProviderId = providerId;
        }

        public void setProviderName(String providerName) {
            mProviderName = providerName;
        }

    }

}
