/*
 * Describes how the terms footer is applied: a DEFAULT or FORCE mode, integer minimum and maximum
 * limits, a scale, and whether the footer is required. TermsFooterField copies the required flag
 * onto itself when a source is set and compares sources by value through equals and hashCode over
 * all five fields.
 */
package ru.mw.sinaprender.entity.termssources;

public class TermsSource {
    public enum TermsMode {
        DEFAULT,
        FORCE
    }

    /**
     * Public and assignable after construction, and both equals and hashCode read it, so changing
     * it changes the hash code.
     */
    public TermsMode mode;
    int minLimit;
    int maxLimit;
    int scale;
    boolean required;

    public TermsSource(TermsMode mode, int minLimit, int maxLimit, int scale, boolean required) {
        this.mode = mode;
        this.minLimit = minLimit;
        this.maxLimit = maxLimit;
        this.scale = scale;
        this.required = required;
    }

    //Override equals and hashCode
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance can compare equal to a TermsSource.
        if (!(o instanceof TermsSource)) return false;

        TermsSource that = (TermsSource) o;

        if (getMinLimit() != that.getMinLimit()) return false;
        if (getMaxLimit() != that.getMaxLimit()) return false;
        if (getScale() != that.getScale()) return false;
        if (isRequired() != that.isRequired()) return false;
        // Enum constants are singletons, so reference comparison suffices and also handles null.
        return getMode() == that.getMode();

    }

    @Override
    public int hashCode() {
        int result = getMode() != null ? getMode().hashCode() : 0;
        result = 31 * result + getMinLimit();
        result = 31 * result + getMaxLimit();
        result = 31 * result + getScale();
        result = 31 * result + (isRequired() ? 1 : 0);
        return result;
    }

    public TermsSource(TermsMode mode, boolean required) {
        // Limits and scale default to zero.
        this(mode, 0, 0, 0, required);
    }

    public TermsSource() {
        // The default: DEFAULT mode, zero limits and scale, and required true; TermsFooterField
        // uses it when given a null source.
        this(TermsMode.DEFAULT, 0, 0, 0, true);
    }

    public int getScale() {
        return scale;
    }

    public int getMinLimit() {
        return minLimit;
    }

    public int getMaxLimit() {
        return maxLimit;
    }

    public TermsMode getMode() {
        return mode;
    }

    public boolean isRequired() {
        return required;
    }
}
