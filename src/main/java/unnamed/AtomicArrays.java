package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class AtomicArrays {
    // Retries while the slot still holds the expected value, so spurious failures do not report false
    public static boolean compareAndSetElement(AtomicReferenceArray atomicReferenceArray, int i, Object expected, Object newValue) {
        do {
            if (atomicReferenceArray.compareAndSet(i, expected, newValue)) {
                return true;
            }
        } while (atomicReferenceArray.get(i) == expected);
        return false;
    }
}
