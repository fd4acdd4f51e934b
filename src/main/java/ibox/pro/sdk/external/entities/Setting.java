/*
 * Plain serializable holder for an on/off flag and its text. Its setters return the same instance
 * so calls can be chained, as in new Setting().setEnabled(true).setText(...).
 */
package ibox.pro.sdk.external.entities;

import java.io.Serializable;

public class Setting implements Serializable {

    private static final long serialVersion = 8771035403722173835L;

    private boolean enabled;
    private String text;

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Setting setText(String text) {
        this.text = text;
        return this;
    }

    public Setting setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
