/*
 * View contract the block presenter calls to close the screen and read card data.
 */
package ru.mw.cards.block.view;

import androidx.annotation.Nullable;

import mvp.BaseView;

public interface CardBlockView extends BaseView {
    void finish();

    Long getBlockId();

    @Nullable
    String getCardAlias();

    boolean isAvailable();
}
