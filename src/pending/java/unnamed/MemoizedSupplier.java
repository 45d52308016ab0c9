/*
 * Supplier that caches the first successful result of its delegate and returns that stored value
 * on every later call.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class MemoizedSupplier implements ValueSupplier, Serializable {
   final ValueSupplier delegate;
   private static final long serialVersionUID = 0L;
   public transient volatile boolean initialized;
   public transient Object value;
   /**
    * Lock and cache are transient, so a deserialized copy starts uninitialized and calls the
    * delegate again.
    */
   public transient Object lock = new Object();

   public MemoizedSupplier(ValueSupplier delegate) {
      this.delegate = delegate;
   }

   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      in.defaultReadObject();
      // The lock must be recreated because transient fields are null after default
      // deserialization.
      this.lock = new Object();
   }

   @Override
   public final Object get() {
      // double-checked locking so the delegate is asked only once
      if (!this.initialized) {
         Object lock = this.lock;
         synchronized (lock) {
            if (!this.initialized) {
               // If the delegate throws, initialized stays false and a later get tries again.
               Object t = this.delegate.get();
               this.value = t;
               // initialized is volatile and written after value, so a thread that sees it true
               // also sees the value.
               this.initialized = true;
               return t;
            }
         }
      }

      return this.value;
   }

   @Override
   public final String toString() {
      return "Suppliers.memoize("
         + (this.initialized ? "<supplier that returned " + this.value + ">" : this.delegate)
         + ")";
   }
}
