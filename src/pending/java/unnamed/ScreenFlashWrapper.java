/*
 * Wraps a ScreenFlashHandle so that clear runs a pending-clear completion under a lock. Completion
 * clears the wrapped handle only while pendingClear is set, logs when nothing is pending or the
 * handle is null, and always resets the flag. syncBarrier takes and releases the same lock, so it
 * waits for any completion in progress.
 */
package unnamed;

public final class ScreenFlashWrapper implements ScreenFlashHandle {
   public boolean pendingClear;
   public final ScreenFlashHandle screenFlash;
   public final Object lock;

   public ScreenFlashWrapper(ScreenFlashHandle screenFlash) {
      this.screenFlash = screenFlash;
      this.lock = new Object();
   }

   public final void completePendingClear() {
      synchronized(this.lock) {
         if (this.pendingClear) {
            ScreenFlashHandle flash = this.screenFlash;
            VoidValue cleared;
            if (flash != null) {
               flash.clear();
               cleared = VoidValue.INSTANCE;
            } else {
               cleared = null;
            }

            if (cleared == null) {
               StaticLogger.warn("ScreenFlashWrapper", "completePendingScreenFlashClear: screenFlash is null!");
            }
         } else {
            StaticLogger.debug("ScreenFlashWrapper", "completePendingScreenFlashClear: none pending!");
         }

         this.pendingClear = false;
      }
   }

   public final void syncBarrier() {
      synchronized(this.lock) {}
   }

   @Override
   public void clear() {
      this.completePendingClear();
   }
}
