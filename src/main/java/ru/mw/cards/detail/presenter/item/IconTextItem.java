/*
 * Extends StringValueItem with a drawable icon: the text goes to the parent constructor and the
 * icon is kept here.
 */
package ru.mw.cards.detail.presenter.item;

import android.graphics.drawable.Drawable;

import ru.mw.cards.list.presenter.item.StringValueItem;

public class IconTextItem extends StringValueItem {
   private Drawable icon;

   public IconTextItem(String value, Drawable icon) {
      super(value);
      this.icon = icon;
   }

   public Drawable getIcon() {
      return this.icon;
   }
}
