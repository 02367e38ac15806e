/*
 * Appends one value and returns the same joiner so that calls can be chained.
 */
package unnamed;

import java.util.StringJoiner;

public abstract class StringJoinerHelper {
    public static StringJoiner addToJoiner(StringJoiner joiner, CharSequence value) {
        return joiner.add(value);
    }
}
