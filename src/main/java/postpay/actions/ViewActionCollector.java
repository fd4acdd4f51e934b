/*
 * Collects post-payment view actions keyed by their class simple name. It exposes them as an
 * ordered visible list only once enough distinct names have registered. That list feeds both
 * analytics builders and toString, all of which produce empty content until the collector is full.
 * Primary and secondary actions are set separately and merged into the list only when it is read.
 */
package postpay.actions;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ru.mw.analytics.custom.EventData;
import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.postpay.model.ActionViewModels.ActionViewModel;
import ru.mw.postpay.model.ViewActions.ViewAction;

public class ViewActionCollector {

    //TODO: самое простое решение - в АРИ указывать сколько всего может быть экшенов и посчитать что мы все получили
    // нужно кстати 2 сета экшенов, чтобы заполнялись параллельно
    private int limit = COLLECT_ALWAYS;
    /**
     * Only the number of keys is used, through isFull; a name registered twice counts once.
     */
    private HashMap<String, Integer> shownCounts = new HashMap<>();
    /**
     * Values may be null: the list constructor seeds one null per expected model name, and an
     * action in view state 3 never fills its slot.
     */
    private HashMap<String, ViewAction> actionsByName = new HashMap<>();

    private ViewAction primaryAction;
    private ViewAction secondaryAction;

    private static final int COLLECT_ALWAYS = 100;


    public void register(ViewAction viewAction) {
        shownCounts.put(viewAction.getClass().getSimpleName(), 0);
        // Actions in view state 3 still count toward fullness but stay out of the visible list. If
        // their name was pre-seeded, its null remains and allActionsSet stays false.
        if (viewAction.getViewState() != 3) {
            actionsByName.put(viewAction.getClass().getSimpleName(), viewAction);
        }
    }

    public List<ViewAction> getVisibleActions() {
        ArrayList<ViewAction> result = new ArrayList<>();
        // An empty list is returned until isFull, whatever has registered.
        if (isFull()) {
            // TODO: сделать что-то другое вместо removeAll + List#sort ?
            result.addAll(actionsByName.values());
            // Drops pre-seeded slots that no action has filled.
            result.removeAll(Collections.singleton(null));
            // Primary and secondary are added only when at least one regular action is visible.
            if (!result.isEmpty()) {
                if (primaryAction != null) result.add(primaryAction);
                if (secondaryAction != null) result.add(secondaryAction);
            }
            // Sorts ascending by getOrderPosition. With regular actions at 1 and 3, primary at 4
            // and secondary at 5, the list sorts to [1,3,4,5]; secondary's index 3 equals
            // primary's index 2 plus 1, so both are removed, leaving [1,3].
            Collections.sort(result, (viewAction, viewAction1) -> compareByOrder(viewAction,
                    viewAction1));
            // если вторая кнопка идёт сразу за первой, обе убираются
            if (primaryAction != null && secondaryAction != null
                    && result.indexOf(secondaryAction) == result.indexOf(primaryAction) + 1) {
                result.remove(primaryAction);
                result.remove(secondaryAction);
            }
        }
        return result;
    }

    private static int compareByOrder(ViewAction viewAction, ViewAction viewAction1) {
        int viewActionOrderPosition = viewAction.getOrderPosition();
        int viewActionOrderPosition1 = viewAction1.getOrderPosition();
        return viewActionOrderPosition - viewActionOrderPosition1;
    }

    public void setSecondaryAction(ViewAction secondaryAction) {
        this.secondaryAction = secondaryAction;
    }

    public void setPrimaryAction(ViewAction primaryAction) {
        this.primaryAction = primaryAction;
    }

    public boolean allActionsSet() {
        // True only when every name key holds a non-null action, so a pre-seeded name blocks this
        // until an action registers under it.
        return Collections.frequency(actionsByName.values(), null) == 0;
    }


    /**
     * With the list constructor, the limit is the list size, so three models need three distinct
     * names registered; without a list, it is COLLECT_ALWAYS, 100.
     */
    public boolean isFull() {
        return shownCounts.size() >= limit;
    }

    public AnalyticsItem buildAnalyticsEvent(String screenName) {
        AnalyticsItem.AnalyticsItemBuilder builder = new AnalyticsItem.AnalyticsItemBuilder();
        StringBuilder label = new StringBuilder();
        int count = 0;
        List<ViewAction> actions = getVisibleActions();
        for (ViewAction action : actions) {
            // Unlike buildCustomEvent, an action must also opt in through needSendAnalytics.
            if (action.needSendAnalytics() && !TextUtils.isEmpty(action.getHintForAnalytics())) {
                label.append(action.getHintForAnalytics() + ", ");
                count++;
            }
        }
        if (!label.toString().isEmpty()) {
            // Strips the trailing ", ": with hints A and B, the label becomes "A, B" and the value
            // "2".
            label.delete(label.length() - 2, label.length());
        }
        String value = String.valueOf(count);
        builder
                .eventCategory(screenName)
                .eventAction("Элементы экрана")
                .eventLabel(label.toString())
                .eventValue(value);
        return builder.build();

    }

    public EventData buildCustomEvent(String screenName) {
        StringBuilder elements = new StringBuilder();
        int count = 0;
        for (ViewAction action : getVisibleActions()) {
            if (!TextUtils.isEmpty(action.getHintForAnalytics())) {
                elements.append(action.getHintForAnalytics());
                elements.append(", ");
                count++;
            }
        }
        // удаление последней запятой
        if (elements.length() > 1) {
            elements.delete(elements.length() - 2, elements.length());
        }

        return new EventData(screenName, "Элементы экрана", "", String.valueOf(count), "",
                elements.toString());
    }

    @Override
    public String toString() {
        List<ViewAction> actions = getVisibleActions();
        if (actions == null || actions.isEmpty()) {
            return "AcVI: empty";
        } else {
            return "AcVI: isC - " + isFull() + " - " + TextUtils.join(", ", actions);
        }

    }

    public ViewActionCollector(List<ActionViewModel> actionsForCheck) {
        // A null list falls back to COLLECT_ALWAYS and seeds nothing.
        this(actionsForCheck != null ? actionsForCheck.size() : COLLECT_ALWAYS);
        if (actionsForCheck != null) {
            for (ActionViewModel viewModel : actionsForCheck) {
                // Keys use the model's simple class name while register uses the action's, so a
                // slot is filled only when the two names match.
                actionsByName.put(viewModel.getClass().getSimpleName(), null);
            }
        }
    }

    public ViewActionCollector(int limit) {
        this.limit = limit;
    }

    public ViewActionCollector() {
    }
}
