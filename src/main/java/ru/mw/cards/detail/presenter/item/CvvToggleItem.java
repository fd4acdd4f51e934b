/*
 * Represents the control that shows or hides the CVV. equals and hashCode look only at the hidden
 * flag, and every instance shares one diff id, so the list keeps one toggle row and sees it as
 * changed when the flag flips. getParams builds a click event labelled by the current state.
 */
package ru.mw.cards.detail.presenter.item;

import java.util.HashMap;
import java.util.Map;

import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.utils.ui.adapters.Diffable;

public class CvvToggleItem implements Diffable, AnalyticsParamsSource {
   private boolean cvvHidden;
   private final String cardName;
   private final String eventValue;

   public CvvToggleItem(boolean cvvHidden, String cardName, String eventValue) {
      this.cvvHidden = cvvHidden;
      this.cardName = cardName;
      this.eventValue = eventValue;
   }

   @Override
   public Map<TrackingParam, String> getParams() {
      HashMap<TrackingParam, String> result = new HashMap<>();
      result.put(TrackingParam.ACTIVITY_CLASSNAME, "Карта " + (this.cardName == null ? "_" : this.cardName));
      result.put(TrackingParam.EVENT_ACTION, "Click");
      result.put(TrackingParam.EVENT_CATEGORY, "Button");
      // Hidden gives "Показать CVV" and shown gives "Скрыть CVV", the same labels
      // CardItem.getParams produces when its cvvVisible is the opposite of cvvHidden.
      result.put(TrackingParam.EVENT_LABEL, this.isCvvHidden() ? "Показать CVV" : "Скрыть CVV");
      result.put(TrackingParam.EVENT_VALUE, this.eventValue != null ? this.eventValue : "_");
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof CvvToggleItem)) {
         return false;
      } else {
         CvvToggleItem that = (CvvToggleItem)other;
         // cardName and eventValue are not compared, so two toggles for different cards are equal
         // if their flags match.
         return this.isCvvHidden() == that.isCvvHidden();
      }
   }

   public boolean isCvvHidden() {
      return this.cvvHidden;
   }

   @Override
   public Object getDiffId() {
      return 17;
   }

   @Override
   public int hashCode() {
      // Consistent with equals: 1 when hidden, 0 when shown.
      return this.isCvvHidden()?1:0;
   }
}
