/*
 * Jackson wrapper for a body whose root object holds a single category key. Other keys are skipped
 * on reading, and a null category is omitted on writing.
 */
package ru.mw.cards.faq.api.items;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class FaqCategoryResponse {

    @JsonProperty("category")
    private FaqCategory category;

    @JsonProperty("category")
    public FaqCategory getCategory() {
        return category;
    }

    @JsonProperty("category")
    public void setCategory(FaqCategory category) {
        this.category = category;
    }

}
