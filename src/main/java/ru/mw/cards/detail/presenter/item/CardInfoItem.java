/*
 * Carries a card's name and number for display and for analytics. getParams reuses
 * OrderNewCardItem.buildEventParams, so this row reports the same category, action and label as
 * the order-new-card row, with this item's own eventValue.
 */
package ru.mw.cards.detail.presenter.item;

import java.util.Map;

import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.utils.ui.adapters.Diffable;

public class CardInfoItem implements AnalyticsParamsSource, Diffable {
   private String cardName;
   private String cardNumber;
   private final String eventValue;

   public CardInfoItem(String cardName, String cardNumber, String eventValue) {
      this.cardName = cardName;
      this.cardNumber = cardNumber;
      this.eventValue = eventValue;
   }

   @Override
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(!(o instanceof CardInfoItem)) {
         return false;
      } else {
         CardInfoItem that = (CardInfoItem)o;
         if(this.cardName != null?!this.cardName.equals(that.cardName):that.cardName != null) {
            return false;
         }
         return this.cardNumber != null?this.cardNumber.equals(that.cardNumber):that.cardNumber == null;
      }
   }

   @Override
   public int hashCode() {
      int result = this.cardName != null?this.cardName.hashCode():0;
      result = 31 * result + (this.cardNumber != null?this.cardNumber.hashCode():0);
      return result;
   }

   @Override
   public Map<TrackingParam, String> getParams() {
      return OrderNewCardItem.buildEventParams(this.cardName, this.eventValue);
   }

   public String getCardName() {
      return this.cardName;
   }

   public String getCardNumber() {
      return this.cardNumber;
   }

   @Override
   public Object getDiffId() {
      // The item is its own diff id, so the list matches rows through equals, that is, by name and
      // number.
      return this;
   }
}
