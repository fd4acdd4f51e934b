package ru.mw.analytics.custom;

import androidx.fragment.app.DialogFragment;

/**
 * Base DialogFragment of the app's screens (QCADialogFragment in the custom analytics package). Its subclasses use only
 * what DialogFragment itself offers, so it adds nothing of its own.
 */
public class QCADialogFragment extends DialogFragment {
}
