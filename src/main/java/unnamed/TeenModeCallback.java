/*
 * Click handler for the teen mode screen whose kind picks the action: 0 closes the activity from
 * an image click, 1 focuses the password field from a frame click, and any other value removes the
 * last PIN character from a text click. Deletion is skipped when passwordVerified is set or the
 * input is empty. Each branch casts the clicked view to the type it expects and returns Kotlin's
 * Unit.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvetor.hl.databinding.ActivityTeenModeBinding;
import com.dorvetor.hl.ui.mine.TeenModeActivity;

public final class TeenModeCallback implements ResultCallback {
   public final int kind;
   public final TeenModeActivity activity;

   public TeenModeCallback(TeenModeActivity teenModeActivity, int kind) {
      this.kind = kind;
      this.activity = teenModeActivity;
   }

   @Override
   public final Object invoke(Object obj) {
      TeenModeActivity teenModeActivity = this.activity;
      switch (this.kind) {
         case 0: {
            ImageView imageView = (ImageView)obj;
            int requestCode = TeenModeActivity.requestCode;
            imageView.getClass();
            teenModeActivity.finish();
            return kotlin.Unit.INSTANCE;
         }
         case 1: {
            FrameLayout frameLayout = (FrameLayout)obj;
            int requestCode = TeenModeActivity.requestCode;
            frameLayout.getClass();
            ((ActivityTeenModeBinding)teenModeActivity.getBinding()).etTeenPassword.requestFocus();
            return kotlin.Unit.INSTANCE;
         }
         default: {
            TextView textView = (TextView)obj;
            int requestCode = TeenModeActivity.requestCode;
            textView.getClass();
            // delete the last entered character
            if (!teenModeActivity.passwordVerified && teenModeActivity.pinInput.length() != 0) {
               String str = teenModeActivity.pinInput;
               // The target length is one below the current input length and is clamped at zero,
               // so "1234" gives 3.
               int length = str.length() - 1;
               String strTruncate = StringUtils.truncate(length >= 0 ? length : 0, str);
               ((ActivityTeenModeBinding)teenModeActivity.getBinding()).etTeenPassword.setText(strTruncate);
               ((ActivityTeenModeBinding)teenModeActivity.getBinding()).etTeenPassword.setSelection(strTruncate.length());
            }
            return kotlin.Unit.INSTANCE;
         }
      }
   }
}
