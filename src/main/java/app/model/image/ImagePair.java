/*
 * BankItem that holds two strings, set once in the constructor and exposed only through getters.
 */
package app.model.image;

public class ImagePair extends BankItem {
    private String first;
    private String second;

    public ImagePair(final String first, final String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
