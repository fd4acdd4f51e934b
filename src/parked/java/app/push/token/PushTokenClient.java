package app.push.token;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

import sdk.SdkApi;

@SdkApi
public interface PushTokenClient {

    @SdkApi
    void registerListener(TokenListener listener);

    /**
     * Null is allowed here, unlike getTokenAsync, which never returns null.
     */
    @Nullable
    @SdkApi
    String getToken();

    @SdkApi
    String getId();

    @NonNull
    @SdkApi
    Task<String> getTokenAsync();

    /**
     * Both arguments must be non-null. Failure surfaces as IOException.
     */
    @SdkApi
    void deleteToken(@NonNull String senderId,
                     @NonNull String scope) throws IOException;

    @SdkApi
    interface TokenListener {
        @SdkApi
        void onTokenChanged(String newToken);
    }
}
