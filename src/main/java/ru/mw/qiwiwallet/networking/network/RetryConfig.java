/*
 * Holds retry settings, which have no setters and so cannot change after construction: an enabled
 * flag, an attempt limit, a base delay and a BackoffStrategy. A builder starts from defaults and
 * lets callers override any of them in chained calls.
 */
package ru.mw.qiwiwallet.networking.network;

public class RetryConfig {
    private boolean enabled;
    private int maxAttempts;
    private int baseDelay;
    private ExponentialBackoffInterceptor.BackoffStrategy delayFunction;

    public RetryConfig(final boolean enabled, final int maxAttempts, final int baseDelay, final ExponentialBackoffInterceptor.BackoffStrategy delayFunction) {
        this.enabled = enabled;
        this.maxAttempts = maxAttempts;
        this.baseDelay = baseDelay;
        this.delayFunction = delayFunction;
    }

    public ExponentialBackoffInterceptor.BackoffStrategy getDelayFunction() {
        return delayFunction;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public int getBaseDelay() {
        return baseDelay;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class RetryConfigBuilder {
        /**
         * Retry stays off unless setEnabled(true) is called.
         */
        private boolean enabled = false;
        private int maxAttempts = 2;
        private int baseDelay = 1000;
        /**
         * The default strategy grows linearly, returning attempt * 1000, so attempt 3 gives 3000.
         * It does not read baseDelay, so calling setBaseDelay alone leaves its output unchanged.
         */
        private ExponentialBackoffInterceptor.BackoffStrategy delayFunction = attempt -> attempt * 1000;

        public static RetryConfigBuilder create() {
            return new RetryConfigBuilder();
        }

        /**
         * The current values are copied into a new RetryConfig, so later setter calls on this
         * builder do not affect configs already built; no range checks are applied.
         */
        public RetryConfig build() {
            return new RetryConfig(enabled, maxAttempts, baseDelay, delayFunction);
        }

        public RetryConfigBuilder setEnabled(final boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public RetryConfigBuilder setMaxAttempts(final int maxAttempts) {
            this.maxAttempts = maxAttempts;
            return this;
        }

        public RetryConfigBuilder setDelayFunction(final ExponentialBackoffInterceptor.BackoffStrategy delayFunction) {
            this.delayFunction = delayFunction;
            return this;
        }

        public RetryConfigBuilder setBaseDelay(final int baseDelay) {
            this.baseDelay = baseDelay;
            return this;
        }
    }
}
