/*
 * Row for ordering a new card. equals and hashCode use cardName and eventValue, while getParams
 * passes cardName and cardNumber to buildEventParams. CardInfoItem also calls buildEventParams, so
 * both rows share one event format.
 */
package ru.mw.cards.detail.presenter.item;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.utils.ui.adapters.Diffable;

public class OrderNewCardItem implements AnalyticsParamsSource, Diffable {
   private String cardName;

   private String eventValue;
   private final String cardNumber;

   public OrderNewCardItem(String cardName, String eventValue, String cardNumber) {
      this.cardName = cardName;
      this.eventValue = eventValue;
      this.cardNumber = cardNumber;
   }

   @Override
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(!(o instanceof OrderNewCardItem)) {
         return false;
      } else {
         OrderNewCardItem that = (OrderNewCardItem)o;
         if(this.getCardName() != null?!this.getCardName().equals(that.getCardName()):that.getCardName() != null) {
            return false;
         }
         return this.getEventValue() != null?this.getEventValue().equals(that.getEventValue()):that.getEventValue() == null;
      }
   }

   @Override
   public int hashCode() {
      int result = this.getCardName() != null?this.getCardName().hashCode():0;
      result = 31 * result + (this.getEventValue() != null?this.getEventValue().hashCode():0);
      return result;
   }

   public
   @NonNull
   static HashMap<TrackingParam, String> buildEventParams(final String cardName, final String eventValue) {
      return new HashMap<TrackingParam, String>() {
         {
            this.put(TrackingParam.ACTIVITY_CLASSNAME, "Карта " + cardName);
            this.put(TrackingParam.EVENT_ACTION, "Click");
            this.put(TrackingParam.EVENT_CATEGORY, "Button");
            this.put(TrackingParam.EVENT_LABEL, "Заказать новую");
            this.put(TrackingParam.EVENT_VALUE, eventValue);
         }
      };
   }

   @Override
   public Map<TrackingParam, String> getParams() {
      // cardNumber, not eventValue, becomes EVENT_VALUE; cardNumber plays no part in equals or
      // hashCode.
      return buildEventParams(this.cardName, this.cardNumber);
   }

   public String getCardName() {
      return this.cardName;
   }

   public String getEventValue() {
      return this.eventValue;
   }

   @Override
   public Object getDiffId() {
      // The item is its own diff id, so rows are matched through equals.
      return this;
   }
}
