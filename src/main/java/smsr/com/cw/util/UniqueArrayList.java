package smsr.com.cw.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ArrayList that keeps each element once: add skips an element the list already contains (by
 * equals), and addAll adds only the new ones, in order. The import screens hold their loaded
 * calendars, events and holidays in it.
 */
public class UniqueArrayList<E> extends ArrayList<E> {

    @Override
    public boolean add(E e) {
        return !contains(e) && super.add(e);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean changed = false;
        for (E e : c) {
            changed |= add(e);
        }
        return changed;
    }
}
