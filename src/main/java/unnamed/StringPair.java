/*
 * Holds two strings fixed at construction, since there are no setters, and exposes them through
 * getFirst and getSecond.
 */
package unnamed;

public class StringPair {

    private String second;
    private String first;

    public StringPair(String first, String second) {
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
