/*
 * Scroll callback whose work depends on mode. Mode 0 refreshes a ChatRoomActivity's unread badge
 * and last read time and rescans mentions. Any other mode updates a ScrollbarController. That path
 * compares the recycler's scroll ranges with the controller's stored view size and minimum to
 * decide which scrollbars are needed. It then sizes and centres their thumbs and moves the
 * controller's state.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.hl.ui.social.ChatRoomActivity;

public final class RecyclerScrollListener extends ScrollObserver {

   public final int mode;
   public final Object target;

   public RecyclerScrollListener(Object target, int mode) {
      super();
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onScrolled(RecyclerView view, int dx, int dy) {
      switch(this.mode) {
      case 0:
         ChatRoomActivity activity = (ChatRoomActivity)this.target;
         activity.updateUnreadBadge();
         activity.updateLastReadTime();
         activity.scanMentionsRead();
         return;
      default:
         // Recompute which scrollbars are needed and where their thumbs sit
         ScrollbarController scroller = (ScrollbarController)this.target;
         int horizontalOffset = view.computeHorizontalScrollOffset();
         int verticalOffset = view.computeVerticalScrollOffset();
         int minRange = scroller.minRange;
         int verticalRange = scroller.recyclerView.computeVerticalScrollRange();
         int height = scroller.viewHeight;
         // A bar is needed only when the content exceeds the view and the view is at least
         // minRange tall; the horizontal check uses width the same way.
         scroller.needVertical = verticalRange - height > 0 && height >= minRange;
         int horizontalRange = scroller.recyclerView.computeHorizontalScrollRange();
         int width = scroller.viewWidth;
         boolean needHorizontal;
         if (horizontalRange - width > 0 && width >= minRange) {
            needHorizontal = true;
         } else {
            needHorizontal = false;
         }
         scroller.needHorizontal = needHorizontal;
         boolean needVertical = scroller.needVertical;
         if (!needVertical && !needHorizontal) {
            if (scroller.state != 0) {
               scroller.setState(0);
            }
         } else {
            if (needVertical) {
               float h = height;
               // Example: height 1000, range 4000 and offset 1500 give a centre of
               // (500+1500)*1000/4000 = 500 and a thumb of min(1000, 1000000/4000) = 250.
               scroller.verticalThumbCenterY = (int)((h / 2.0F + verticalOffset) * h / verticalRange);
               scroller.verticalThumbHeight = Math.min(height, height * height / verticalRange);
            }
            if (scroller.needHorizontal) {
               float w = width;
               scroller.horizontalThumbCenterX = (int)((w / 2.0F + horizontalOffset) * w / horizontalRange);
               scroller.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
            }
            int state = scroller.state;
            // Only states 0 and 1 switch to 1; any other state is left as it is.
            if (state == 0 || state == 1) {
               scroller.setState(1);
            }
         }
         return;
      }
   }
}
