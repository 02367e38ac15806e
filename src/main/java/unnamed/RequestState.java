/*
 * Four request states: not requested, in transit, and the two outcomes, success and failure.
 */
package unnamed;

import java.io.Serializable;

public enum RequestState implements Serializable {
    NOT_REQUESTED, IN_TRANSIT, SUCCESS, FAILED
}
