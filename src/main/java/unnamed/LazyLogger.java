/*
 * Creates the java.util.logging Logger named after the given class on the first getLogger call.
 * Double-checked locking lets later calls read the volatile field without taking the lock.
 */
package unnamed;

import java.util.logging.Logger;

public final class LazyLogger {
   public final String name;
   public final Object lock;
   public volatile Logger logger;

   public LazyLogger(Class cls) {
      this.lock = new Object();
      this.name = ((Class)cls).getName();
   }

   public final Logger getLogger() {
      Logger logger2 = this.logger;
      if(logger2 != null) {
         return logger2;
      }

      Object lock = this.lock;

      synchronized(lock) {
         if(this.logger == null) {
            this.logger = Logger.getLogger(this.name);
         }

         return this.logger;
      }
   }
}
