// Stand-in for com.azoft.carousellayoutmanager.ItemTransformation (com.azoft.carousellayoutmanager:carousel,
// not served by the registry): the scale and shift a PostLayoutListener gives one child.
package com.azoft.carousellayoutmanager;

public class ItemTransformation {

    final float mScaleX;
    final float mScaleY;
    final float mTranslationX;
    final float mTranslationY;

    public ItemTransformation(float scaleX, float scaleY, float translationX, float translationY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
        mTranslationX = translationX;
        mTranslationY = translationY;
    }
}
