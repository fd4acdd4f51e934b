package app.widget.model;

import account.model.BalancePojo;

/**
 * The balance that the widget showed last, with the time it was loaded, kept as JSON by
 * SharedPreferencesWidgetCache so that the widget can show it at once (BalanceWidgetProvider).
 * Jackson builds it through the no-argument constructor and the setters.
 */
public class CacheBalance {

    private BalancePojo balance;
    private String time;

    public CacheBalance() {
    }

    public CacheBalance(BalancePojo balance, String time) {
        this.balance = balance;
        this.time = time;
    }

    public BalancePojo getBalance() {
        return balance;
    }

    public void setBalance(BalancePojo balance) {
        this.balance = balance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
