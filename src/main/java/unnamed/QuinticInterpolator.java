/*
 * Quintic easing curve: type 0 returns x to the fifth power and any other type returns (x-1)^5+1.
 * At x=0.5 these give 0.03125 and 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticInterpolator implements Interpolator {
      public final int type;

      public QuinticInterpolator(int type) {
         this.type = type;
      }

      @Override
      public float getInterpolation(float x) {
         float v = x;
         switch(this.type) {
            case 0:
               return v * v * v * v * v;
            default:
               v = x - 1.0F;
               return v * v * v * v * v + 1.0F;
         }
      }
   }
