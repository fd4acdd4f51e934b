/*
 * Builds MyDataPresenter with an AccountProfile and an IdentificationRepository wired to
 * reflective proxies of ProfileApi and IdentificationApi. It binds a view that records each
 * PersonalDataScreenState. Proxied calls go through reply(), which logs the request and either
 * answers or fails when down is set. open() pumps the main looper until loading ends, then maps
 * the last state's items to comparable values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // AccountProfile and the presenter's injected fields are internal to the app module

package ru.mw.mydata.presenter

import android.accounts.Account
import android.app.Application
import android.net.Uri
import android.os.Looper
import app.profile.ProfileApi
import com.fasterxml.jackson.databind.ObjectMapper
import java.lang.reflect.Proxy
import notifications.AccountProfile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import personaldata.RetryItem
import personaldata.CarouselItem
import profile.dto.EmailDto
import profile.dto.NicknameResponseDto
import profile.model.EmailStorage
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.api.status.IdentificationApi
import ru.mw.identification.model.IdentificationPerson
import ru.mw.identification.model.IdentificationRepository
import ru.mw.mydata.view.MyDataView
import ru.mw.profile.view.holder.ImageButtonData
import rx.Observable

/** J75: my personal data — the e-mail, the nickname and the wallet's identification card are loaded and shown; failures leave the rows empty or offer a retry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyDataPresenterTest {

    /**
     * The account name has a plus, but the requests asserted below carry the number as
     * 79001234567, without it.
     */
    private val session = AuthSession().apply { setAccount(Account("+79001234567", "ru.mw.account")) }
    private val asked = mutableListOf<String>()
    /**
     * When true, every call routed through reply() fails with a RuntimeException instead of
     * answering.
     */
    private var down = false
    /**
     * The first test expects this person's carousel card to show events of class Identified.
     */
    private val person = ObjectMapper().readValue("""{"bankAlias":"QIWI","level":"VERIFIED","passportExpired":false}""", IdentificationPerson::class.java)

    /**
     * The name is recorded before answering, so asked lists each request even when down makes it
     * fail; the unchecked cast lets one helper serve each DTO type.
     */
    private fun <T> reply(name: String, value: Any): Observable<T> {
        asked += name
        @Suppress("UNCHECKED_CAST")
        return if (down) Observable.error(RuntimeException("down")) else Observable.just(value as T)
    }

    // the profile and identification servers' edges
    private val profileApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileApi::class.java)) { _, m, a ->
        when (m.name) {
            "getEmail" -> reply<EmailDto>("email ${a[0]}", EmailDto("me@example.com", mapOf("use-for-promo" to "true")))
            "getNickname" -> reply<NicknameResponseDto>("nickname ${a[0]}", NicknameResponseDto("abc", true, true, null))
            else -> throw AssertionError(m.name)
        }
    } as ProfileApi
    /**
     * getLimits bypasses reply(), so it is neither logged in asked nor failed by down.
     */
    private val identificationApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IdentificationApi::class.java)) { _, m, a ->
        when (m.name) {
            "getIdentifications" -> reply<List<IdentificationPerson>>("identifications ${a[0]}", listOf(person))
            "getLimits" -> Observable.just(emptyList<Any>())
            else -> throw AssertionError(m.name)
        }
    } as IdentificationApi

    private fun open(): List<Any> {
        val states = mutableListOf<PersonalDataScreenState>()
        MyDataPresenter().apply {
            profileModel = AccountProfile(profileApi, object : EmailStorage {
                override fun setValue(v: String?) = Unit
                override fun getValue(): String? = null
            }, session)
            identificationStorage = IdentificationRepository(identificationApi, session, null, null, null)
            bindView(object : MyDataView {
                override fun openEnterEmail() = Unit
                override fun openEmailInfo() = Unit
                override fun openNicknameInfo() = Unit
                override fun openLink(uri: Uri) = Unit
                override fun accept(viewState: PersonalDataScreenState) { states += viewState }
            })
        }
        val end = System.currentTimeMillis() + 5000
        // Loops for up to 5000 ms while no state has arrived or the last one is still loading;
        // idling the main looper delivers results posted there.
        while (System.currentTimeMillis() < end && states.lastOrNull()?.isLoading != false) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // data!! fails the test if the final state has no items; items of other types are dropped
        // by mapNotNull.
        return states.last().data!!.mapNotNull {
            when (it) {
                is ImageButtonData -> it
                is RetryItem -> "retry"
                is CarouselItem -> it.items.map { card -> "${card.personDto.bankAlias} ${card.events?.javaClass?.simpleName}" }
                else -> null
            }
        }
    }

    /**
     * Builds an expected row from a title and an optional value; the other arguments are fixed at
     * null, false and an empty handler.
     */
    private fun row(title: String, value: String? = null) = ImageButtonData(title, value, null, false) {}

    @Test
    fun emailNicknameAndIdentificationAreShown() {
        assertEquals(listOf(row("Почта", "me@example.com"), row("Никнейм", "abc"), listOf("QIWI Identified")), open())
        // The requests are compared as a set, so their order does not matter, only that each was
        // made for the account.
        assertEquals(setOf("email 79001234567", "nickname 79001234567", "identifications 79001234567"), asked.toSet())
    }

    @Test
    fun failedLoadsLeaveRowsEmptyAndOfferRetry() {
        // Failing every reply() call leaves both rows without values and puts a retry item where
        // the carousel was.
        down = true
        assertEquals(listOf(row("Почта"), row("Никнейм"), "retry"), open())
    }
}
