/*
 * Static logging facade over android.util.Log with one switch per level, splitting of long
 * messages and optional one-message-per-file output. The public level methods check their switch
 * and call logInternal, which splits long text. logToAndroid then picks the Log call from the
 * numeric level and, when file logging is on, passes the text to the singleton's writeToFile. The
 * switches are static but are set through instance methods, so a caller first gets the singleton
 * from getInstance and then calls setEnabled or setFileLogging. File output also needs that
 * singleton to exist, because writeToFile is reached only through the instance field.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Clog {
    /**
     * Also the prefix of the log file names, so the files are named Clog0, Clog1 and so on.
     */
    private static String TAG = "Clog";
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully constructed
     * instance.
     */
    private static volatile Clog instance = null;
    private static boolean performanceEnabled = false;
    /**
     * True between a starting call to logPerformance and its matching stopping call.
     */
    private static boolean performanceTiming = false;
    private static long performanceStartMillis;
    /**
     * Like the flags above, these stay at the default false until setEnabled changes them, so
     * every level is silent at first.
     */
    private static boolean errorEnabled;
    private static boolean verboseEnabled;
    private static boolean warnEnabled;
    private static boolean fileLoggingEnabled;
    private static boolean wtfEnabled;
    /**
     * Highest file index before the counter wraps back to 0, so indices 0 through 1000 give 1001
     * files.
     */
    private static int maxLogCounter = 1000;
    private Context context;

    private Clog(Context context) {
        this.context = context;
    }

    /**
     * Writes one timestamped line to the file picked by the persisted counter, overwriting that
     * file's old content, and then advances the counter. It is synchronized on the instance, so
     * two writers never read the same counter value.
     */
    private void writeToFile(String tag, String message) {
        synchronized (this) {
            Context context = this.context;
            // A null context, which comes from getInstance(null), switches file logging off for
            // all later calls.
            if (context == null) {
                fileLoggingEnabled = false;
                return;
            }
            // Time of day only, with milliseconds, for example 14:05:09:042.
            String format = new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("clogpref", 0);
            // The counter survives restarts and starts at 0 when the preference is absent.
            int counter = sharedPreferences.getInt("clogCounter", 0);
            try {
                // Append is false, so each file keeps only the latest message written to it.
                Writer bufferedWriter = new BufferedWriter(new FileWriter(new File(this.context.getFilesDir(), TAG + counter), false));
                try {
                    bufferedWriter.write(format + "; TAG: " + tag + "; Log message: " + message);
                } finally {
                    bufferedWriter.close();
                }
                // Rotate through a fixed set of log files
                if (counter == maxLogCounter) {
                    // After index 1000, the next write goes to Clog0 again.
                    counter = 0;
                } else {
                    counter++;
                }
                // commit stores the value synchronously. An IOException above skips this line, so
                // the next write retries the same file index.
                sharedPreferences.edit().putInt("clogCounter", counter).commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Level 4 is gated on verboseEnabled, because there is no separate switch for info.
     */
    public static void info(String tag, String message) {
        if (verboseEnabled) {
            try {
                // A NullPointerException thrown while logging is printed instead of reaching the
                // caller, and the other public level methods do the same.
                logInternal(4, tag, message, null, null);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static void warn(String tag, String message) {
        if (warnEnabled) {
            try {
                logInternal(5, tag, message, null, null);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the context from the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public static Clog getInstance(Context context) {
        if (instance == null) {
            synchronized (Clog.class) {
                if (instance == null) {
                    instance = new Clog(context);
                }
            }
        }
        return instance;
    }

    /**
     * Sends messages over 3500 characters as numbered pieces, each passed to logToAndroid on its
     * own. For example, 8000 characters give chunkCount = 7999 / 3500 = 2, so the pieces are 0 to
     * 3500, 3500 to 7000 and 7000 to 8000, labelled chunk 0 of 2 through chunk 2 of 2.
     */
    private static void logInternal(int level, String tag, String message, String suffix, Throwable throwable) {
        // Long messages are split into chunks of 3500 characters
        if (message != null && message.length() > 3500) {
            // Index of the last chunk. A 3501-character message gives 1, which means two chunks,
            // the second holding a single character.
            int chunkCount = (message.length() - 1) / 3500;
            for (int chunk = 0; chunk <= chunkCount; chunk++) {
                StringBuilder sb = new StringBuilder();
                sb.append("chunk ");
                sb.append(chunk);
                sb.append(" of ");
                sb.append(chunkCount);
                sb.append(suffix == null ? "" : suffix);
                sb.append(": ");
                int end = (chunk + 1) * 3500;
                // Every chunk after the first starts its text on a new line.
                if (chunk != 0) {
                    sb.append("\n");
                }
                // The last chunk takes whatever is left instead of a full 3500 characters.
                if (end >= message.length()) {
                    sb.append(message.substring(chunk * 3500));
                } else {
                    sb.append(message.substring(chunk * 3500, end));
                }
                sb.append("\n");
                logToAndroid(level, tag, sb.toString(), throwable);
            }
            return;
        }
        logToAndroid(level, tag, message, throwable);
    }

    /**
     * Maps the numeric level to a Log call: 2 to verbose, 3 to debug, 4 to info, 5 to warn, 6 to
     * error, 7 to wtf, 99 to info under the performance switch, and any other value to verbose.
     * Levels 2, 3 and 4 and unknown levels all depend on verboseEnabled. Each message gets a
     * leading space.
     */
    private static void logToAndroid(int level, String tag, String message, Throwable throwable) {
        // Level 99 is used for performance messages
        if (level != 99) {
            if (level == 2) {
                if (verboseEnabled) {
                    Log.v(tag, " " + message, throwable);
                }
            } else if (level != 3) {
                if (level == 4) {
                    if (verboseEnabled) {
                        Log.i(tag, " " + message, throwable);
                    }
                } else if (level != 5) {
                    if (level == 6) {
                        if (errorEnabled) {
                            Log.e(tag, " " + message, throwable);
                        }
                    } else if (level != 7) {
                        if (verboseEnabled) {
                            Log.v(tag, " " + message, throwable);
                        }
                    } else if (wtfEnabled) {
                        Log.wtf(tag, " " + message, throwable);
                    }
                } else if (warnEnabled) {
                    Log.w(tag, " " + message, throwable);
                }
            } else if (verboseEnabled) {
                Log.d(tag, " " + message, throwable);
            }
        } else if (performanceEnabled) {
            Log.i(tag, " " + message, throwable);
        }
        // File output runs after the Log call and ignores the level switches; it depends only on
        // fileLoggingEnabled and an existing instance. Each chunk becomes its own file.
        if (fileLoggingEnabled) {
            Clog clog = instance;
            if (clog != null) {
                clog.writeToFile(tag, message);
            }
        }
    }

    /**
     * Call once to start and once to stop; the stopping call logs the elapsed milliseconds. For
     * example, a start at 1000 and a stop at 1250 log "Performance logging in milis: 250ms." at
     * level 99.
     */
    public static void logPerformance(String tag) {
        if (performanceEnabled) {
            // Alternate calls start and stop the timer
            boolean starting = !performanceTiming;
            performanceTiming = starting;
            if (starting) {
                performanceStartMillis = System.currentTimeMillis();
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            long startMillis = performanceStartMillis;
            // Equal times log a warning at level 5, and a clock that has moved backwards logs an
            // error at level 6.
            if (currentTimeMillis > startMillis) {
                long elapsed = currentTimeMillis - startMillis;
                if (elapsed > 0) {
                    logInternal(99, tag, "Performance logging in milis: " + elapsed + "ms.", null, null);
                    return;
                } else if (elapsed == 0) {
                    logInternal(5, tag, "Performance logging 1 operation is faster than 1 millisecond", null, null);
                    return;
                } else {
                    logInternal(6, tag, "Performance logging failed - negative value", null, null);
                    return;
                }
            } else if (currentTimeMillis == startMillis) {
                logInternal(5, tag, "Performance logging 2 operation is faster than 1 millisecond", null, null);
                return;
            } else {
                logInternal(6, tag, "Performance logging failed...negative performance value makes no sense (at least in this universe)", null, null);
                return;
            }
        }
    }

    public static void debug(String tag, String message) {
        if (verboseEnabled) {
            try {
                logInternal(3, tag, message, null, null);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static void errorException(String tag, String message, Exception exception) {
        if (errorEnabled) {
            try {
                logInternal(6, tag, message, null, exception);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static void debugThrowable(String tag, String message, Throwable throwable) {
        if (verboseEnabled) {
            try {
                logInternal(3, tag, message, null, throwable);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static void error(String tag, String message) {
        if (errorEnabled) {
            try {
                logInternal(6, tag, message, null, null);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static void warnException(String tag, String message, Exception exception) {
        if (warnEnabled) {
            try {
                logInternal(5, tag, message, null, exception);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static void verbose(String tag, String message) {
        if (verboseEnabled) {
            try {
                logInternal(2, tag, message, null, null);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets all level switches and the performance switch in one call; file logging has its own
     * setter below.
     */
    public void setEnabled(boolean enabled) {
        errorEnabled = enabled;
        verboseEnabled = enabled;
        warnEnabled = enabled;
        performanceEnabled = enabled;
        wtfEnabled = enabled;
    }

    public void setFileLogging(boolean enabled) {
        fileLoggingEnabled = enabled;
    }
}
