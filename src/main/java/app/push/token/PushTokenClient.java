/*
 * Declares a push-token client with a synchronous token getter that may return null, a Task-based
 * asynchronous getter, deletion by sender id and scope, and a listener for token changes.
 */
package app.push.token;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface PushTokenClient {

    @KeepForSdk
    void registerListener(TokenListener listener);

    @Nullable
    @KeepForSdk
    String getToken();

    @KeepForSdk
    String getId();

    @NonNull
    @KeepForSdk
    Task<String> getTokenAsync();

    /**
     * Both arguments must be non-null, and failures surface as a checked IOException the caller
     * must handle.
     */
    @KeepForSdk
    void deleteToken(@NonNull String senderId,
                     @NonNull String scope) throws IOException;

    @KeepForSdk
    interface TokenListener {
        @KeepForSdk
        void onTokenChanged(String newToken);
    }
}
