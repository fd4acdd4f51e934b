package cardscreen;

import ru.mw.utils.Utils;

/**
 * The card activation screen's state: the placeholder/content switch (first button), the card
 * number (title), the field error (subtitle), the activate button (second) and the progress
 * (third). A null part leaves the shown one as it is; the subtitle is always applied.
 */
public class ScreenConfig {
    private final Utils.ViewState firstButton;
    private final String title;
    private final String subtitle;
    private final Utils.ViewState secondButton;
    private final Utils.ViewState thirdButton;

    public ScreenConfig(Utils.ViewState firstButton, String title, String subtitle,
                        Utils.ViewState secondButton, Utils.ViewState thirdButton) {
        this.firstButton = firstButton;
        this.title = title;
        this.subtitle = subtitle;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    public Utils.ViewState getFirstButton() {
        return firstButton;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Utils.ViewState getSecondButton() {
        return secondButton;
    }

    public Utils.ViewState getThirdButton() {
        return thirdButton;
    }

    /** This state with the parts that the newer one sets, as the screen shows them. */
    public ScreenConfig merge(ScreenConfig newer) {
        return new ScreenConfig(
                newer.firstButton != null ? newer.firstButton : firstButton,
                newer.title != null ? newer.title : title,
                newer.subtitle,
                newer.secondButton != null ? newer.secondButton : secondButton,
                newer.thirdButton != null ? newer.thirdButton : thirdButton);
    }
}
