/*
 * InsetDrawable that reports no padding and a minimum size of -1, so as a background it never adds
 * padding and never raises a view's minimum size.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public final class ZeroMinInsetDrawable extends InsetDrawable {
   @Override
   public final int getMinimumHeight() {
      return -1;
   }

   @Override
   public final boolean getPadding(Rect padding) {
      // Returning false leaves the caller's rect untouched, so a view using this as its background
      // takes no padding from it.
      return false;
   }

   @Override
   public final int getMinimumWidth() {
      return -1;
   }

   public ZeroMinInsetDrawable(Drawable drawable, int insetLeft, int insetTop, int insetRight, int insetBottom) {
      super(drawable, insetLeft, insetTop, insetRight, insetBottom);
   }
}
