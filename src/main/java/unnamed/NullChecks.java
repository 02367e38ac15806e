package unnamed;

public abstract class NullChecks {
    // Only null can pass; any other value fails the cast
    public static void requireNull(Object obj) {
        // Null passes; any other value throws ClassCastException.
        if (obj == null) {
            return;
        }
        throw new ClassCastException();
    }
}
