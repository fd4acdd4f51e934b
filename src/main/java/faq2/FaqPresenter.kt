/*
 * Binds the inherited FAQ presenter to FAQScope without adding any behavior.
 */
package faq2

import ru.mw.cards.faq.di.FAQScope
import ru.mw.cards.faq.model.FAQModel
import ru.mw.cards.faq.presenter.FAQPresenter

@FAQScope
class FaqPresenter(faqModel: FAQModel?) : FAQPresenter(faqModel)
