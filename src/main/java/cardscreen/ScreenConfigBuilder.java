/*
 * Collects the changed parts of the card activation screen one setter at a time and wraps them in
 * a ScreenConfig whose unset parts stay null, so merge keeps the shown values for them. Each
 * setter returns the builder so calls chain.
 */
package cardscreen;

import ru.mw.utils.Utils;

/** Builds a ScreenConfig from the parts that are set; the others stay null. */
public class ScreenConfigBuilder {
    private Utils.ViewState firstButton;
    private String subtitle;
    private Utils.ViewState secondButton;
    private Utils.ViewState thirdButton;

    public ScreenConfigBuilder setFirstButton(Utils.ViewState state) {
        firstButton = state;
        return this;
    }

    /**
     * Left unset, the subtitle is null, and merge always takes the newer subtitle, so the shown
     * error is cleared.
     */
    public ScreenConfigBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public ScreenConfigBuilder setSecondButton(Utils.ViewState state) {
        secondButton = state;
        return this;
    }

    public ScreenConfigBuilder setThirdButton(Utils.ViewState state) {
        thirdButton = state;
        return this;
    }

    /**
     * The title is always null here, so merging a built config never replaces the shown card
     * number.
     */
    public ScreenConfig build() {
        return new ScreenConfig(firstButton, null, subtitle, secondButton, thirdButton);
    }
}
