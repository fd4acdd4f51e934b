/*
 * Item animator that inherits all of DefaultItemAnimator's behavior unchanged.
 */
package ru.mw.sinaprender.ui;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class ExpandAnimator extends DefaultItemAnimator {
}
