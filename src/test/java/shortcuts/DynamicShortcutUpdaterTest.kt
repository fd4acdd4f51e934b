/*
 * Checks the launcher shortcuts the updater publishes. Before each test the app is restarted, and
 * an account graph is bound whose profile module builds its repository over a proxy nickname api.
 * Each call runs the updater and reads the dynamic shortcuts in rank order. Each shortcut is shown
 * as its id plus its intent's data, or the last word of its share text. Tests swap the api's
 * answer to cover a usable, an unusable and a failing nickname.
 */
package shortcuts

import android.content.Intent
import android.content.pm.ShortcutManager
import app.profile.ProfileApi
import app.profile.di.ProfileModule
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import profile.dto.NicknameResponseDto
import profile.model.EmailStorage
import ru.mw.authentication.di.components.AccountScopeHolder
import ru.mw.authentication.objects.AuthSession
import ru.mw.generic.QiwiApplication
import rx.Observable

/** J14: launcher shortcuts — favourites, top-up and pay always; a share-nickname one only for a usable nickname. */
@RunWith(RobolectricTestRunner::class)
class DynamicShortcutUpdaterTest {

    /**
     * Cast to QiwiApplication for start() and its application component.
     */
    private val app = RuntimeEnvironment.getApplication() as QiwiApplication
    /**
     * The next nickname answer; with the third flag true, the share shortcut is added.
     */
    private var nickname: Observable<NicknameResponseDto> = Observable.just(NicknameResponseDto("abc", true, true, null))

    // the nickname server's edge: the account graph's profile module builds its repository over this api
    private val api = Proxy.newProxyInstance(ProfileApi::class.java.classLoader, arrayOf(ProfileApi::class.java)) { _, m, _ ->
        check(m.name == "getNickname") { m.name }
        // Returns whatever nickname is set when the repository calls, so a test can change it
        // between updates.
        nickname
    } as ProfileApi

    @Before fun accountGraph() {
        // The nickname request runs on the calling thread, so the shortcuts are updated when
        // updateShortcuts returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        app.start() // drops any account graph, as signing in again does
        // Unbind before bind, so the component is built by this createComponent with the
        // overridden module, not taken from an earlier one.
        object : AccountScopeHolder(app) {
            override fun createComponent() = app.applicationComponent.accountBuilder().withProfile(object : ProfileModule() {
                // Keeps the real repository and swaps in only the test's api.
                override fun provideProfileRepository(api: ProfileApi, userCache: EmailStorage, accountStorage: AuthSession) =
                        super.provideProfileRepository(this@DynamicShortcutUpdaterTest.api, userCache, accountStorage)
            }).build()
        }.apply { unbind() }.bind()
    }

    @After fun reset() = RxJavaPlugins.reset()

    private fun shortcuts(): List<String> {
        DynamicShortcutUpdater(app).updateShortcuts()
        // Ranks give the launcher order; share shortcuts have no data, so the last word of their
        // text, the link, is used.
        return app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.sortedBy { it.rank }
                .map { "${it.id} ${it.intent!!.data ?: it.intent!!.getStringExtra(Intent.EXTRA_TEXT)!!.substringAfterLast(' ')}" }
    }

    @Test
    fun usableNicknameAddsTheShareShortcut() {
        assertEquals(listOf("favourites wallet://payment/favorite.action?type=quickaction",
                "replenishment wallet://replenish.action?type=quickaction",
                "catalog wallet://payments_and_transfers/?type=quickaction",
                "nickname https://wallet.example/n/abc"), shortcuts())
    }

    @Test
    fun unusableOrUnavailableNicknameLeavesItOut() {
        // The first update adds the share shortcut, so the checks below show it is removed again,
        // not just never added.
        shortcuts()
        // The same nickname with the third flag false counts as unusable.
        nickname = Observable.just(NicknameResponseDto("abc", true, false, null))
        assertEquals(listOf("favourites", "replenishment", "catalog"), shortcuts().map { it.substringBefore(' ') })
        // A failing request also leaves just the three fixed shortcuts.
        nickname = Observable.error(RuntimeException("down"))
        assertEquals(listOf("favourites", "replenishment", "catalog"), shortcuts().map { it.substringBefore(' ') })
    }
}
