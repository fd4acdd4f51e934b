/*
 * Jackson model of one FAQ category node that nests child categories of the same type and its own
 * questions, so a response forms a tree. Unknown JSON keys are ignored when reading, and null
 * fields are left out when writing.
 */
package ru.mw.cards.faq.api.items;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class FaqCategory {

    /**
     * Stays null when the key is absent, so readers must check before iterating.
     */
    @JsonProperty("categories")
    private List<FaqCategory> categories = null;
    @JsonProperty("id")
    private Long id;
    @JsonProperty("parentId")
    private Integer parentId;
    @JsonProperty("questions")
    private List<FaqQuestion> questions = null;
    @JsonProperty("title")
    private String title;

    @JsonProperty("categories")
    public List<FaqCategory> getCategories() {
        return categories;
    }

    @JsonProperty("categories")
    public void setCategories(List<FaqCategory> categories) {
        this.categories = categories;
    }
    @JsonProperty("id")
    public Long getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Long id) {
        this.id = id;
    }

    @JsonProperty("parentId")
    public Integer getParentId() {
        return parentId;
    }

    @JsonProperty("parentId")
    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    @JsonProperty("questions")
    public List<FaqQuestion> getQuestions() {
        return questions;
    }

    @JsonProperty("questions")
    public void setQuestions(List<FaqQuestion> questions) {
        this.questions = questions;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

}
