@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.mw.postpay.mvi.presenter.usecase

import android.graphics.Bitmap
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mw.postpay.mvi.presenter.ActionItems
import ru.mw.postpay.storage.PostpayDetails
import ru.mw.postpay.storage.PostpayPaymentStorage

/** J82: the greeting card of a payment — its image, once loaded, is shown when the user asks to share it. */
@RunWith(RobolectricTestRunner::class)
class LoadGiftImageUseCaseTest {

    @Test
    fun cachedCardIsShownOnTheShareTap() {
        val card = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        val storage = PostpayPaymentStorage().apply { details = PostpayDetails().setBitmap(card) }
        val shown = mutableListOf<Bitmap>()
        val taps = PublishSubject.create<Unit>()
        // the presenter binds the use case when the screen opens; the tap comes later
        val states = LoadGiftImageUseCase(storage) { shown += it }.execute(taps).test()
        taps.onNext(Unit)
        assertEquals(listOf(card), shown)
        assertEquals(listOf(true, false), states.values().map { it.fullScreenLoading })
        assertEquals(ActionItems.giftCardAction(), states.values().last())
    }
}
