/*
 * Lists three dispatch states, in ordinal order AVAILABLE, IN_DISPATCH, DISPATCHED.
 */
package unnamed;

public enum DispatchState {
    AVAILABLE,
    IN_DISPATCH,
    DISPATCHED
}
