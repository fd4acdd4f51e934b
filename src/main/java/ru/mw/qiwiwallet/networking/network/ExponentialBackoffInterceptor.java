package ru.mw.qiwiwallet.networking.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ru.mw.utils.Pair2;
import ru.mw.utils.Utils;

/**
 * Retry call generator interceptor for okhttp based clients.
 */
public class ExponentialBackoffInterceptor implements Interceptor {

	/**
	 * The strategy of delay calculation for {@link ExponentialBackoffInterceptor}.
	 *
	 * @see ExponentialBackoffInterceptor
	 */
	public interface BackoffStrategy {
		/**
		 * Return the computed backoff value.
		 *
		 * @param attempt the attempt number.
		 * @return the backoff delay time.
		 */
		long computeDelay(int attempt);
	}

    private int maxRetries;
    private int fixedDelay;
    private BackoffStrategy backoffStrategy;

	/**
	 * Create {@link ExponentialBackoffInterceptor} instance.
	 *
	 * @param maxRetries the maximum retries value.
	 * @param delay the delay value.
	 * @param backoffStrategy the strategy for delay.
	 */
    public ExponentialBackoffInterceptor(int maxRetries, int delay, BackoffStrategy backoffStrategy) {
        this.maxRetries = maxRetries;
        this.fixedDelay = delay;
        this.backoffStrategy = backoffStrategy;
    }

    /**
     * Any Throwable from proceed is returned instead of thrown, so the loop can retry it.
     */
    private Pair2<Response, Throwable> attemptProceed(Interceptor.Chain chain, Request request) {
        // If timeout or other exception raise - we will retry
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Throwable e) {
            return new Pair2<>(null, e);
        }
        return new Pair2<>(response, null);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();

        Pair2<Response, Throwable> tuple = attemptProceed(chain, request);
        int tryCount = 0;
        // tryCount is checked before it is incremented, so up to maxRetries + 1 retries follow the
        // first call. For example, maxRetries 3 allows 5 calls in all. The loop stops early on a
        // response that passes B().
        while ((tuple.getFirst() == null || !tuple.getFirst().isSuccessful()) && tryCount <= maxRetries) {
            tryCount++;

            Utils.logDebug("ExponentialBackoff",
                    String.format(
                            "Request attempt \u2116%1$s. Url: %2$s  %3$s",
                            tryCount,
                            request.url(),
                            request.method()
                    )
            );

            // fixedDelay is in milliseconds. The strategy receives the attempt number starting at
            // 1. An interrupted sleep is logged and the next attempt goes ahead.
            try {
                if (backoffStrategy == null) {
                    Thread.sleep(fixedDelay);
                } else {
                    Thread.sleep(backoffStrategy.computeDelay(tryCount));
                }

            } catch (InterruptedException e) {
                Utils.logThrowable(e);
            }
            if (tuple.getFirst() != null) {
                tuple.getFirst().close();
            }
            tuple = attemptProceed(chain, request);
        }

        // Only the last attempt counts. If it returned a response, that response is returned even
        // when B() failed.
        if (tuple.getSecond() instanceof IOException) {
            throw (IOException) tuple.getSecond();
        }
        if (tuple.getSecond() != null) {
            throw tuple.getSecond() instanceof RuntimeException ? (RuntimeException) tuple.getSecond() : new RuntimeException(tuple.getSecond());
        }

        return tuple.getFirst();
    }

    public ExponentialBackoffInterceptor(int maxRetries, int delay) {
        this(maxRetries, delay, null);
    }

    public ExponentialBackoffInterceptor(int maxRetries, BackoffStrategy backoffStrategy) {
        // The delay of 0 is used only if the strategy is null.
        this(maxRetries, 0, backoffStrategy);
    }
}
