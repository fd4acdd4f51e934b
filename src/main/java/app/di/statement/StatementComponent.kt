/*
 * Dagger component for CardStatementPresenter, using SupportModule bindings and scoped to
 * CardStatementScope.
 */
package app.di.statement

import dagger.Component
import jalremex.PresenterComponent
import ru.mw.cards.statement.presenter.CardStatementPresenter
import scope.CardStatementScope

@Component(modules = [SupportModule::class])
@CardStatementScope
interface StatementComponent : PresenterComponent<CardStatementPresenter>
