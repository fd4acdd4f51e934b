/*
 * Section title row; every instance shares one fixed diff id, whatever its text.
 */
package ru.mw.cards.detail.presenter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class TitleItem implements Diffable {
   private String title;

   public TitleItem(String title) {
      this.title = title;
   }

   public String getTitle() {
      return this.title;
   }

   @Override
   public Object getDiffId() {
      return 100134;
   }
}
