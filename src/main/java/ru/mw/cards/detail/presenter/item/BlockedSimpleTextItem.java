/*
 * Holds one line of text for a blocked card; its diff id is the text with a fixed prefix, so items
 * with equal text count as the same row.
 */
package ru.mw.cards.detail.presenter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class BlockedSimpleTextItem implements Diffable<String> {
   private String text;

   public BlockedSimpleTextItem(String text) {
      this.text = text;
   }

   @Override
   public String getDiffId() {
      // A null text is concatenated as "null".
      return "card_blocked_simple_text_" + this.text;
   }

   public String getText() {
      return this.text;
   }
}
