package cardscreen;

/** An analytics event of the card activation screen: screen, action, category, label, value. */
public class ActionEvent {
    private final String first;
    private final String second;
    private final String third;
    private final String fourth;
    private final String fifth;

    public ActionEvent(String first, String second, String third, String fourth, String fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public String getFourth() {
        return fourth;
    }

    public String getFifth() {
        return fifth;
    }
}
