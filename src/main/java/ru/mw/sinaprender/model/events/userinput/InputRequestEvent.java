/*
 * Describes a request for user input: a title and hint, optional extra text, required and masked
 * flags, and a target class set afterwards through a chainable call. Every constructor chains down
 * to the two-argument form, so title and hint are always assigned, while the other values keep
 * their defaults unless a constructor overload sets them.
 */
package ru.mw.sinaprender.model.events.userinput;

public class InputRequestEvent extends UserInputEvent {
    private Class targetClass;
    /**
     * Defaults to false; only the five-argument constructor can change it.
     */
    private boolean masked = false;
    private String title;
    private String hint;
    private String extra;
    /**
     * Stays false unless one of the constructors that take a required flag sets it.
     */
    private boolean required;

    public InputRequestEvent(String title, String hint) {
        this.title = title;
        this.hint = hint;
    }

    public InputRequestEvent(String title, String hint, String extra) {
        this(title, hint);
        this.extra = extra;
    }

    public InputRequestEvent(String title, String hint, boolean required) {
        this(title, hint);
        this.required = required;
    }

    public InputRequestEvent(String title, String hint, String extra, boolean required, boolean masked) {
        this(title, hint, extra);
        this.required = required;
        this.masked = masked;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }

    public String getHint() {
        return hint;
    }

    public boolean isMasked() {
        return masked;
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * Mutates this event and returns it, so the call can follow construction directly; until it is
     * called, getTargetClass returns null.
     */
    public InputRequestEvent withTargetClass(Class targetClass) {
        this.targetClass = targetClass;
        return this;
    }


}
