package unnamed;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public abstract class WorkExecutors {

  /**
   * Hands r to the executor returned by taskExecutor.b(); that executor picks the thread.
   */
  public static void executeOnBackground(TaskExecutor taskExecutor, Runnable r) {
    taskExecutor.b().execute(r);
  }
}
