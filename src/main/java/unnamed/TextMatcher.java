/*
 * Wraps one string and reports whether it contains a given substring, returning false when the
 * wrapped string is null.
 */
package unnamed;

public class TextMatcher {
    private String text = "";

    public TextMatcher(String text) {
        this.setText(text);
    }

    private String getText() {
        return text;
    }

    private void setText(String text) {
        this.text = text;
    }

    public boolean containsText(String textToMatch) {
        if (this.getText() == null) {
            return false;
        }
        return this.getText().contains(textToMatch);
    }

}
