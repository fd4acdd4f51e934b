/*
 * Told when an ApiRequest starts, and when it succeeds, fails or is cancelled.
 */
package network.callbacks;

import ru.mw.qiwiwallet.networking.network.api.ApiRequest;

public interface NetworkListener {
    void onStart(ApiRequest request);

    void onSuccess(ApiRequest request);

    void onError(ApiRequest request);

    void onCancel(ApiRequest request);
}
