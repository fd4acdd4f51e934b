/*
 * The component that gives the bill list screen its presenter.
 */
package ru.mw.billsplit.list.di

import jalremex.PresenterComponent
import ru.mw.billsplit.list.BillSplitterListPresenter

interface BillSplitterListComponent : PresenterComponent<BillSplitterListPresenter>
