/*
 * Declares a Dagger component under ComponentScope, built from MyDataModule and typed as a
 * PresenterComponent for MyDataPresenter.
 */
package di

import dagger.Component
import jalremex.PresenterComponent
import ru.mw.mydata.presenter.MyDataPresenter
import scope.ComponentScope

@ComponentScope
@Component(modules = [MyDataModule::class])
interface MyDataComponent : PresenterComponent<MyDataPresenter>
