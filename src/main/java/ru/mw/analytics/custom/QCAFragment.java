package ru.mw.analytics.custom;

import androidx.fragment.app.Fragment;

/**
 * Base Fragment of the app's screens (QCAFragment in the custom analytics package). Its subclasses use only
 * what Fragment itself offers, so it adds nothing of its own.
 */
public class QCAFragment extends Fragment {
}
