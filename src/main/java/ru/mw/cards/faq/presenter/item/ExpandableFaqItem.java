/*
 * Holds one FAQ question, its answer and an expanded flag that the expandable row holder sets on
 * each click.
 */
package ru.mw.cards.faq.presenter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class ExpandableFaqItem implements Diffable {
    private String question;
    private String answer;

    boolean expanded;
    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public Object getDiffId() {
        // Every instance returns this same constant.
        return 3141;
    }
}
