/*
 * Dagger component, in presenter scope, that builds FeedPresenter from the FeedPresenterModule
 * bindings through the PresenterComponent contract.
 */
package app.di.account

import dagger.Component
import feedpresenter.FeedPresenterModule
import jalremex.PresenterComponent
import ru.mw.feed.presenter.FeedPresenter
import scopes.PresenterScope

@Component(modules = [FeedPresenterModule::class])
@PresenterScope
interface FeedComponent : PresenterComponent<FeedPresenter>
