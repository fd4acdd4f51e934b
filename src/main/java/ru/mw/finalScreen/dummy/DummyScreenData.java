/*
 * Holds the two texts that DummyFinalScreenActor shows; the constructor takes title first, then
 * buttonText.
 */
package ru.mw.finalScreen.dummy;

public class DummyScreenData {
    public String buttonText;
    public String title;

    public DummyScreenData(String title, String buttonText) {
        this.title = title;
        this.buttonText = buttonText;
    }
}
