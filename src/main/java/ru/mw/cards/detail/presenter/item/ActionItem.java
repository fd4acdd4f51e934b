/*
 * Describes one tappable action row on the card detail screen. The primary and secondary text are
 * for display, while the card name, event value and label are used only to build the analytics
 * click event that getParams returns. Instances come from the nested Builder, whose unset fields
 * stay null. Every ActionItem reports the same diff id, so a list diff treats any two action items
 * as the same row.
 */
package ru.mw.cards.detail.presenter.item;

import java.util.HashMap;
import java.util.Map;

import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.utils.ui.adapters.Diffable;

public class ActionItem implements Diffable, AnalyticsParamsSource {
   private String primaryText;
   private String secondaryText;
   private final String cardName;
   private final String eventValue;
   private final String eventLabel;

   public ActionItem(String primaryText, String secondaryText, String cardName, String eventValue, String eventLabel) {
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
      this.cardName = cardName;
      this.eventValue = eventValue;
      this.eventLabel = eventLabel;
   }

   @Override
   public Map<TrackingParam, String> getParams()

   {
      HashMap<TrackingParam, String> result = new HashMap<>();
      // A null card name becomes "_", so the class-name value always has text after the "Карта "
      // prefix; for example, a null cardName gives "Карта _".
      result.put(TrackingParam.ACTIVITY_CLASSNAME, "Карта " + (this.cardName == null ? "_" : this.cardName));
      result.put(TrackingParam.EVENT_ACTION, "Click");
      result.put(TrackingParam.EVENT_CATEGORY, "Button");
      // The label is stored as given and may be null if the builder never set it, while the value
      // below falls back to "_".
      result.put(TrackingParam.EVENT_LABEL, this.eventLabel);
      result.put(TrackingParam.EVENT_VALUE, this.eventValue != null ? this.eventValue : "_");
      return result;
   }

   public String getSecondaryText() {
      return this.secondaryText;
   }

   public String getPrimaryText() {
      return this.primaryText;
   }

   @Override
   public Object getDiffId() {
      // Fixed id shared by every instance, independent of the text.
      return 101010;
   }

   /**
    * Each setter returns the builder for chaining. build can be called repeatedly, and each call
    * makes a new item from the current values.
    */
   public static class Builder {
      private String primaryText;
      private String secondaryText;
      private String cardName;
      private String eventValue;
      private String eventLabel;

      public Builder() {
      }

      public ActionItem build() {
         return new ActionItem(this.primaryText, this.secondaryText, this.cardName, this.eventValue, this.eventLabel);
      }

      public ActionItem.Builder setEventLabel(String eventLabel) {
         this.eventLabel = eventLabel;
         return this;
      }

      public ActionItem.Builder setPrimaryText(String primaryText) {
         this.primaryText = primaryText;
         return this;
      }

      public ActionItem.Builder setSecondaryText(String secondaryText) {
         this.secondaryText = secondaryText;
         return this;
      }

      public ActionItem.Builder setEventValue(String eventValue) {
         this.eventValue = eventValue;
         return this;
      }

      public ActionItem.Builder setCardName(String cardName) {
         this.cardName = cardName;
         return this;
      }
   }
}
