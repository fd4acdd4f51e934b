/*
 * Supplies the generic FAQ screen with its presenter component from the nickname scope and with an
 * error resolver. Errors of the general edge kind show an unknown-error dialog. Any other error
 * shows its own message. Either way, closing the dialog finishes the activity.
 */
package ru.mw.nickname.info.faq.view

import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.utils.ErrorMapper
import ru.mw.cards.faq.view.FAQFragment
import ru.mw.error.ErrorResolver
import ru.mw.error.ErrorResolver.ErrorResolverBuilder
import ru.mw.fragments.ErrorDialog
import ru.mw.nickname.di.FaqPresenterComponent
import ru.mw.nickname.di.NicknameScopeHolder

class NicknameFAQFragment : FAQFragment<FaqPresenterComponent>() {
    override fun onCreateNonConfigurationComponent(): FaqPresenterComponent {
        // The scope holder wraps the authenticated application taken from the fragment's context,
        // and the FAQ component comes from the bound scope.
        return NicknameScopeHolder(AuthenticatedApplication.from(context)).bind().faqComponent()
    }

    override fun createErrorResolver(): ErrorResolver {
        return ErrorResolverBuilder.create(activity)
                .addHandler({ e, activity ->
                    ErrorDialog.forMessageWithListener(activity.getString(R.string.errorUnknownError), { activity.finish() }).show(activity.supportFragmentManager, "error")
                }, ErrorMapper.ErrorKind.EDGE_GENERAL_EXCEPTION) // Обработка всех внутренних неопознанных ошибок
                .setCallback({ error, activity ->
                    ErrorResolver.createDialogWithMessage(error.getMessage(activity), { activity.finish() }).show(fragmentManager)
                })// Обработка всех остальных ошибок
                .build()
    }
}
