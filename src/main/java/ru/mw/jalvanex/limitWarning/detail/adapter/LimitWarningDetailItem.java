/*
 * Marker type shared by the title, body and space rows; it adds nothing beyond Diffable.
 */
package ru.mw.jalvanex.limitWarning.detail.adapter;

import ru.mw.utils.ui.adapters.Diffable;

public interface LimitWarningDetailItem extends Diffable{


}
