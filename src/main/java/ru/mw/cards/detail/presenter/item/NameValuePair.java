/*
 * A name and value pair mapped by Jackson: unknown JSON properties are skipped when reading, and
 * null fields are left out when writing. toString ends with a newline, so several pairs print one
 * per line.
 */
package ru.mw.cards.detail.presenter.item;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(
   ignoreUnknown = true
)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NameValuePair {
   @JsonProperty("name")
   public String name;
   @JsonProperty("value")
   public String value;

   public NameValuePair() {
   }

   @JsonProperty("name")
   public String getName() {
      return this.name;
   }

   @JsonProperty("value")
   public String getValue() {
      return this.value;
   }

   @JsonProperty("name")
   public void setName(String name) {
      this.name = name;
   }

   @JsonProperty("value")
   public void setValue(String value) {
      this.value = value;
   }

   @Override
   public String toString() {
      return "name : " + this.name + ", value : " + this.value + "\n";
   }
}
