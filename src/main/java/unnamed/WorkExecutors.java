package unnamed;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public abstract class WorkExecutors {

  /**
   * Hands r to the executor returned by taskExecutor.getSerialTaskExecutor(); that executor picks the thread.
   */
  public static void executeOnBackground(TaskExecutor taskExecutor, Runnable r) {
    taskExecutor.getSerialTaskExecutor().execute(r);
  }
}
