/*
 * Row holding a single string value; every instance shares one fixed diff id, so the text does not
 * identify the row.
 */
package ru.mw.cards.detail.presenter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class ValueItem implements Diffable {
   private String value;

   public ValueItem(String value) {
      this.value = value;
   }

   public String getValue() {
      return this.value;
   }

   @Override
   public Object getDiffId() {
      return 21142;
   }
}
