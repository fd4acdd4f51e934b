/*
 * Models the card shown on the detail screen: ids, masked number, names, image, state flags, type,
 * analytics value, list position, and a CVV visibility flag that is the only field with a setter.
 * equals, hashCode and isSameContent compare nearly all fields but leave out productName and
 * position. equals adds cvvVisible on top of isSameContent. getParams turns the card type, CVV
 * state and analytics value into a swipe event. Instances come from the Builder, the copy
 * constructor or the no-argument constructor, and these start cvvVisible and active with different
 * defaults.
 */
package ru.mw.cards.detail.presenter.item;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.utils.ui.adapters.Diffable;

public class CardItem implements Diffable, AnalyticsParamsSource {
   private String cardId;
   private String maskedNumber;
   private String productName;
   private String bankName;
   private String imageUrl;
   private String alias;
   /**
    * These initial values apply only through the no-argument constructor: cvvVisible and active
    * start true there, while the Builder starts both at false.
    */
   private boolean cvvVisible = true;
   private boolean blocked;
   private boolean active = true;
   private boolean favorite;
   private boolean removable;
   private boolean virtual;
   private String cardType;
   private String analyticsValue;
   private boolean archived;
   /**
    * Left out of equals, hashCode and isSameContent, so two cards at different positions can
    * compare equal.
    */
   private int position;

   public CardItem() {
   }

   @Override
   public Map<TrackingParam, String> getParams() {
      HashMap<TrackingParam, String> map = new HashMap<>();
      // The card type is concatenated as is, with no "_" fallback, so a null type gives "Карта
      // null".
      map.put(TrackingParam.ACTIVITY_CLASSNAME, "Карта " + this.getCardType());
      map.put(TrackingParam.EVENT_ACTION, "Swipe");
      map.put(TrackingParam.EVENT_CATEGORY, "Card");
      // The label follows the current flag: visible gives "Скрыть CVV" and hidden gives "Показать
      // CVV".
      map.put(TrackingParam.EVENT_LABEL, (this.isCvvVisible())?"Скрыть CVV":"Показать CVV");
      // Stored as is, so the event value may be null.
      map.put(TrackingParam.EVENT_VALUE, this.getAnalyticsValue() );
      return map;
   }

   @Override
   public boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(!(obj instanceof CardItem)) {
         return false;
      } else if(this.isCvvVisible() != ((CardItem)obj).isCvvVisible()) {
         return false;
      } else {
         return this.isSameContent((CardItem)obj);
      }
   }

   @Override
   public int hashCode() {
      // Combines the same fields as equals using the usual multiplier of 31, with null and false
      // counting as 0 and true as 1. productName and position are left out, so cards that are
      // equal also hash equally.
      int result = this.getMaskedNumber() != null?this.getMaskedNumber().hashCode():0;
      result = 31 * result + (this.getCardId() != null?this.getCardId().hashCode():0);
      result = 31 * result + (this.getBankName() != null?this.getBankName().hashCode():0);
      result = 31 * result + (this.getImageUrl() != null?this.getImageUrl().hashCode():0);
      result = 31 * result + (this.getAlias() != null?this.getAlias().hashCode():0);
      result = 31 * result + (this.isCvvVisible()?1:0);
      result = 31 * result + (this.isBlocked()?1:0);
      result = result * 31 + (this.isActive()?1:0);
      result = result * 31 + (this.isFavorite()?1:0);
      result = result * 31 + (this.isRemovable()?1:0);
      result = result * 31 + (this.isVirtual()?1:0);
      result = 31 * result + (this.getCardType() != null?this.getCardType().hashCode():0);
      result = 31 * result + (this.getAnalyticsValue() != null?this.getAnalyticsValue().hashCode():0);
      result = 31 * result + (this.isArchived()?1:0);
      return result;
   }

   /**
    * Compares every state flag and every string field except productName, using null-safe
    * equality; cvvVisible and position are ignored. For example, two cards that differ only in
    * cvvVisible give true here but false from equals. The boolean flags are checked first, so a
    * flag mismatch returns before any string comparison.
    */
   public boolean isSameContent(CardItem other) {
      if(this.isBlocked() != other.isBlocked()) {
         return false;
      } else if(this.isActive() != other.isActive()) {
         return false;
      } else if(this.isFavorite() != other.isFavorite()) {
         return false;
      } else if(this.isRemovable() != other.isRemovable()) {
         return false;
      } else if(this.isVirtual() != other.isVirtual()) {
         return false;
      } else if(this.isArchived() != other.isArchived()) {
         return false;
      } else if(this.getMaskedNumber() != null?this.getMaskedNumber().equals(other.getMaskedNumber()):other.getMaskedNumber() == null) {
         if(this.getCardId() != null?this.getCardId().equals(other.getCardId()):other.getCardId() == null) {
            if(this.getBankName() != null?this.getBankName().equals(other.getBankName()):other.getBankName() == null) {
               if(this.getImageUrl() != null?this.getImageUrl().equals(other.getImageUrl()):other.getImageUrl() == null) {
                  if(this.getAlias() != null?this.getAlias().equals(other.getAlias()):other.getAlias() == null) {
                     if(this.getCardType() != null?this.getCardType().equals(other.getCardType()):other.getCardType() == null) {
                        return this.getAnalyticsValue() != null?this.getAnalyticsValue().equals(other.getAnalyticsValue()):other.getAnalyticsValue() == null;
                     } else {
                        return false;
                     }
                  } else {
                     return false;
                  }
               } else {
                  return false;
               }
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Copies every field, including position and the current CVV state, into a new object, so
    * toggling CVV on the copy leaves the source unchanged.
    */
   public CardItem(CardItem item) {
      this(item.getCardId(), item.getMaskedNumber(), item.getProductName(), item.getBankName(), item.getImageUrl(), item.getAlias(), item.isCvvVisible(), item.isBlocked(), item.isActive(), item.isFavorite(), item.isRemovable(), item.isVirtual(), item.getCardType(), item.getAnalyticsValue(), item.isArchived(), item.position);
   }

   /**
    * Values are stored exactly as passed; alias may be null, and every other field is assigned
    * without checks.
    */
   public CardItem(@NonNull String cardId, String maskedNumber, String productName, String bankName, String imageUrl, @Nullable String alias, boolean cvvVisible, boolean blocked, boolean active, boolean favorite, boolean removable, boolean virtual, String cardType, String analyticsValue, boolean archived, int position) {
      this.cardId = cardId;
      this.maskedNumber = maskedNumber;
      this.productName = productName;
      this.bankName = bankName;
      this.imageUrl = imageUrl;
      this.alias = alias;
      this.cvvVisible = cvvVisible;
      this.blocked = blocked;
      this.active = active;
      this.favorite = favorite;
      this.removable = removable;
      this.virtual = virtual;
      this.cardType = cardType;
      this.analyticsValue = analyticsValue;
      this.archived = archived;
      this.position = position;
   }

   public String getAlias() {
      return this.alias;
   }

   public String getCardType() {
      return this.cardType;
   }

   public String getProductName() {
      return this.productName;
   }

   public String getMaskedNumber() {
      return this.maskedNumber;
   }

   public String getCardId() {
      return this.cardId;
   }

   public String getBankName() {
      return this.bankName;
   }

   public String getAnalyticsValue() {
      return this.analyticsValue;
   }

   public int getPosition() {
      return this.position;
   }

   public String getImageUrl() {
      return this.imageUrl;
   }

   public boolean isCvvVisible() {
      return this.cvvVisible;
   }

   public boolean isRemovable() {
      return this.removable;
   }

   public boolean isBlocked() {
      return this.blocked;
   }

   public boolean isFavorite() {
      return this.favorite;
   }

   public boolean isActive() {
      return this.active;
   }

   public boolean isVirtual() {
      return this.virtual;
   }

   public boolean isArchived() {
      return this.archived;
   }

   @Override
   public Object getDiffId() {
      // Every CardItem returns the same diff id, so a diff between two lists always pairs card
      // rows as the same item and detects changes only by comparing their content.
      return "theSame";
   }

   /**
    * Changing this flag changes equals and hashCode, so an item held in a hash-based collection is
    * no longer found under its old hash after a toggle.
    */
   public void setCvvVisible(boolean needVisible) {
      this.cvvVisible = needVisible;
   }

   /**
    * Unset fields stay null, false or 0; cvvVisible and active default to false here, unlike the
    * no-argument constructor.
    */
   public static class Builder {
      private String cardId;
      private String productName;
      private String bankName;
      private String imageUrl;
      private String maskedNumber;
      private String alias;
      private String cardType;
      private String analyticsValue;
      private boolean removable;
      private boolean favorite;
      private boolean blocked;
      private boolean active;
      private boolean virtual;
      private boolean cvvVisible;
      private boolean archived;
      private int position;

      public Builder() {
      }

      /**
       * Each build creates a new, independent item, so the builder can be reused for the next
       * card.
       */
      public CardItem build() {
         return new CardItem(this.cardId, this.maskedNumber, this.productName, this.bankName, this.imageUrl, this.alias, this.cvvVisible, this.blocked, this.active, this.favorite, this.removable, this.virtual, this.cardType, this.analyticsValue, this.archived, this.position);
      }

      public CardItem.Builder setCardType(String cardType) {
         this.cardType = cardType;
         return this;
      }

      public CardItem.Builder setCardId(String cardId) {
         this.cardId = cardId;
         return this;
      }

      public CardItem.Builder setProductName(String productName) {
         this.productName = productName;
         return this;
      }

      public CardItem.Builder setCvvVisible(boolean cvvVisible) {
         this.cvvVisible = cvvVisible;
         return this;
      }

      public CardItem.Builder setMaskedNumber(String maskedNumber) {
         this.maskedNumber = maskedNumber;
         return this;
      }

      public CardItem.Builder setBankName(String bankName) {
         this.bankName = bankName;
         return this;
      }

      public CardItem.Builder setRemovable(boolean removable) {
         this.removable = removable;
         return this;
      }

      public CardItem.Builder setBlocked(boolean blocked) {
         this.blocked = blocked;
         return this;
      }

      public CardItem.Builder setAnalyticsValue(String analyticsValue) {
         this.analyticsValue = analyticsValue;
         return this;
      }

      public CardItem.Builder setAlias(String alias) {
         this.alias = alias;
         return this;
      }

      public CardItem.Builder setFavorite(boolean favorite) {
         this.favorite = favorite;
         return this;
      }

      public CardItem.Builder setImageUrl(String imageUrl) {
         this.imageUrl = imageUrl;
         return this;
      }

      public CardItem.Builder setActive(boolean active) {
         this.active = active;
         return this;
      }

      public CardItem.Builder setVirtual(boolean virtual) {
         this.virtual = virtual;
         return this;
      }

      public CardItem.Builder setArchived(boolean archived) {
         this.archived = archived;
         return this;
      }

      public CardItem.Builder setPosition(int position) {
         this.position = position;
         return this;
      }
   }
}
