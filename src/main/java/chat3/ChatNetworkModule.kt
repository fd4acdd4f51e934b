/*
 * Supplies chat networking pieces: an OkHttpClient under the "QChatOkHttpClient" qualifier, built
 * by NetworkClientFactory with the ExpiredTokenNotifier, and a SupportNotifier carrying the Scope
 * annotation.
 */
package chat3

import app.auth.retry.ExpiredTokenNotifier
import app.di2.Qualifier
import app.di2.Scope
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import support.notification.SupportNotifier

@Module
class ChatNetworkModule {

    @Provides
    @Qualifier("QChatOkHttpClient")
    fun provideChatOkHttpClient(expiredTokenNotifier: ExpiredTokenNotifier): OkHttpClient {
        return NetworkClientFactory().createNotFoundClient(expiredTokenNotifier)
    }

    @Provides
    @Scope
    fun provideChatServiceHelper(): SupportNotifier {
        return SupportNotifier()
    }
}
