/*
 * Builds a StringJoiner. For example, delimiter ", ", prefix "[" and suffix "]" join a and b as
 * "[a, b]".
 */
package unnamed;

import java.util.StringJoiner;

public abstract class StringJoinerFactory {
    public static StringJoiner create(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        return new StringJoiner(delimiter, prefix, suffix);
    }
}
