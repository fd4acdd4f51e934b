/*
 * Shows BonusFaqModalDialog for a FAQ with two steps inside a bare FragmentActivity and reads the
 * list rows in order. A row with a stepTitle view contributes that text, and any other row
 * contributes its contentDescription. The title and the description rows are read the second way,
 * giving four rows in all.
 */
package ru.mw.bonusShowcase.view

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mw.R
import ru.mw.bonusShowcase.api.model.BonusFaq
import ru.mw.bonusShowcase.api.model.BonusFaqStep

/** J92: "How bonuses work" lists the FAQ's title, its steps numbered in order and its description. */
@RunWith(RobolectricTestRunner::class)
class BonusFaqDialogTest {

    @Test
    fun faqListsItsStepsInOrder() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set before the dialog inflates its views.
        host.setTheme(R.style.QiwiLightTheme)
        val faq = BonusFaq("Как это работает", listOf(BonusFaqStep("Выберите партнёра", "В списке"), BonusFaqStep("Купите", "На сайте")), null, "Кешбэк придёт на кошелёк")
        val dialog = BonusFaqModalDialog.create(faq)
        dialog.show(host.supportFragmentManager, "faq")
        // Showing a dialog fragment commits a pending transaction, so the main looper must run
        // before the dialog's views exist.
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.requireDialog().findViewById<RecyclerView>(R.id.bonusFaqList)
        val rows = (0 until list.childCount).map { row ->
            list.getChildAt(row).findViewById<TextView>(R.id.stepTitle)?.text?.toString() ?: list.getChildAt(row).contentDescription.toString()
        }
        assertEquals(listOf("Как это работает", "Выберите партнёра", "Купите", "Кешбэк придёт на кошелёк"), rows)
    }
}
