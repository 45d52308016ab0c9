/*
 * Runs the wrapped task. Type 0 lets any throwable reach the caller, while every other type
 * catches it and reports it with the current thread's name.
 */
package unnamed;

public final class RunnableWrapper implements Runnable {
   public final int type;
   public final Runnable task;

   public RunnableWrapper(int type, Runnable task) {
      this.type = type;
      this.task = task;
   }

   @Override
   public void run() {
      switch(this.type) {
         case 0:
            this.task.run();
            break;
         default:
            try {
               this.task.run();
            } catch (Throwable error) {
               CrashLogger.report(Thread.currentThread().getName(), error);
            }
      }
   }
}
