package ru.mw.identificationshowcase.view;

import androidx.fragment.app.Fragment;

/**
 * One tab: its tag and the fragment it shows.
 */
public interface IdentificationTab {
    String getTag();

    /*
    Фрагмент для отображения в представлении
     */
    Fragment getContentFragment();
}
