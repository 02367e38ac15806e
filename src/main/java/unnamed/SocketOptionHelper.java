/*
 * Sets an integer socket option on a file descriptor through Os.setsockoptInt; failures surface as
 * ErrnoException.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public abstract class SocketOptionHelper {
    public static void setSocketOptionInt(FileDescriptor socket, int level, int optName, int optVal) throws ErrnoException {
        Os.setsockoptInt(socket, level, optName, optVal);
    }
}
