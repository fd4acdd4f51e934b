/*
 * Row offering to raise the card's limits. Its text comes from an app string resource and its link
 * is the identification status URI; both are fixed when the item is built. getParams builds a
 * click event with a fixed label, falling back to "_" for a null card name or event value.
 */
package ru.mw.cards.detail.presenter.item;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import ru.mw.R;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.utils.AppHolder;
import ru.mw.utils.ui.adapters.Diffable;

public class LimitsItem2 implements Diffable, AnalyticsParamsSource {
   public static final String IDENTIFICATION_STATUS_URI = "mywallet://identification/status";
   private String limitsText;
   private Uri statusUri;
   private final String cardName;
   private final String eventValue;

   public LimitsItem2(String cardName, String eventValue) {
      // Reads the string through the application held by AppHolder, so that must be set before an
      // item is built; the text is fixed at creation.
      this.limitsText = AppHolder.getApplication().getString(R.string.card_details_enhance_limits);
      // Parses the same string as IDENTIFICATION_STATUS_URI, once for each item.
      this.statusUri = Uri.parse("mywallet://identification/status");
      this.cardName = cardName;
      this.eventValue = eventValue;
   }

   @Override
   public Map<TrackingParam, String> getParams() {
      HashMap<TrackingParam, String> result = new HashMap<>();
      result.put(TrackingParam.ACTIVITY_CLASSNAME, "Карта " + (this.cardName == null ? "_" : this.cardName));
      result.put(TrackingParam.EVENT_ACTION, "Click");
      result.put(TrackingParam.EVENT_CATEGORY, "Button");
      result.put(TrackingParam.EVENT_LABEL, "Увеличить лимиты");
      result.put(TrackingParam.EVENT_VALUE, this.eventValue != null ? this.eventValue : "_");
      return result;
   }

   public String getLimitsText() {
      return this.limitsText;
   }

   public Uri getStatusUri() {
      return this.statusUri;
   }

   @Override
   public Object getDiffId() {
      // Fixed id shared by every instance.
      return 4284;
   }
}
