package android.app.job;

import android.annotation.NonNull;
import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;

/**
 * Container of data passed to the {@link android.app.job.JobScheduler} fully encapsulating the
 * parameters required to schedule work against the calling application.
 */
public class JobInfo implements Parcelable {
  // Stub class: loading it always fails.
  static {
    // The constant condition keeps the throw from being an unreachable-code error in a static
    // initializer, so any first use of the class fails here.
    if (true) {
      throw new NoClassDefFoundError();
    }
  }

  /**
   * @return Integer identifier for this job.
   */
  public int getId() {
    // Every member throws the same error as the static block, so no method can return a value even
    // if reached without initialising the class.
    throw new NoClassDefFoundError();
  }


  public boolean isRequireCharging() {
    throw new NoClassDefFoundError();
  }

  public boolean isRequireDeviceIdle() {
    throw new NoClassDefFoundError();
  }

  /**
   * Bundle of extras which are returned to your application at execution time.
   */
  @NonNull public PersistableBundle getExtras() {
    throw new NoClassDefFoundError();
  }

  /**
   * Name of the service endpoint that will be called back into by the JobScheduler.
   */
  @NonNull public ComponentName getService() {
    throw new NoClassDefFoundError();
  }

  /**
   * Return the interval between this job's periodic runs.
   */
  public long getIntervalMillis() {
    throw new NoClassDefFoundError();
  }

  @Override public String toString() {
    throw new NoClassDefFoundError();
  }

  @Override public int describeContents() {
    throw new NoClassDefFoundError();
  }

  /**
   * Nothing is written, so an instance can never be passed through a Parcel.
   */
  @Override public void writeToParcel(Parcel out, int flags) {
    throw new NoClassDefFoundError();
  }
}
