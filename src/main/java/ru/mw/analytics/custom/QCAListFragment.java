package ru.mw.analytics.custom;

import androidx.fragment.app.ListFragment;

/**
 * Base ListFragment of the app's screens (QCAListFragment in the custom analytics package). Its subclasses use only
 * what ListFragment itself offers, so it adds nothing of its own.
 */
public class QCAListFragment extends ListFragment {
}
