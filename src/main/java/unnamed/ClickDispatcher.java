/*
 * Routes a view click to one of five behaviours chosen by kind, with target and extra holding the
 * objects that behaviour needs. The behaviours are a generic callback dispatch, flipping the
 * direction of an emoji variant popup, recording a picked emoji and its sticky variant, running a
 * notice's listener and then dismissing the notice, and accepting the privacy prompt on the splash
 * screen. The casts depend on kind, so a mismatched pairing fails with ClassCastException on
 * click.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.emoji2.emojipicker.EmojiView;

import com.hlim.huil0505.R;
import com.dorvetor.hl.SplashActivity;
import com.dorvetor.tybase.utils.AppExtKt;
import com.dorvetor.tybase.utils.MMKVUtil;

import java.util.Map;

public final class ClickDispatcher implements View.OnClickListener {
  public final int kind;
  public final Object target;
  public final Object extra;

  public ClickDispatcher(int kind, Object target, Object extra) {
    this.kind = kind;
    this.target = target;
    this.extra = extra;
  }

  /**
   * Fills the same fields as the first constructor but takes its arguments in a different order.
   */
  public ClickDispatcher(Object extra, View target, int kind) {
    this.kind = kind;
    this.extra = extra;
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    int kind = this.kind;
    Object target = this.target;
    Object extra = this.extra;

    switch (kind) {
      case 0:
        AppExtKt.dispatchClick((View)target, (ActionCallback)extra, v);
        return;
      case 1: {
        BidirectionalEmojiPopup popup = (BidirectionalEmojiPopup)target;
        View switcher = (AppCompatImageView)extra;
        popup.facingLeft ^= true;
        popup.updateTemplate();
        // Keeps the first child and drops the rest, so addRows can rebuild every row for the
        // direction set by updateTemplate.
        popup.popupView.removeViews(1, popup.getRowCount() - 1);
        popup.addRows();
        switcher.announceForAccessibility(popup.context.getString(R.string.emoji_bidirectional_switcher_clicked_desc));
        return;
      }
      case 2: {
        EmojiItemHolder holder = (EmojiItemHolder)extra;
        View itemView = (View)target;
        String emoji = String.valueOf(((EmojiView)v).getEmoji());
        holder.onEmojiPicked.invoke(holder, emoji);
        holder.onItemPicked.invoke(holder, EmojiItemHolder.toPickedItem(emoji));
        StickyVariantStore store = holder.stickyVariantStore;
        EmojiCellItem item = holder.item;
        if (item == null) {
          CurveFitter.throwUninitialized("emojiViewItem");
          throw null;
        }
        // The first variant is the base key under which the chosen variant is remembered.
        String baseEmoji = (String)item.variants.get(0);
        Map values = (Map)((LazyValue)store.stickyVariants).getValue();
        // Picking the base emoji clears its sticky variant
        if (baseEmoji.equals(emoji)) {
          values.remove(baseEmoji);
        } else {
          values.put(baseEmoji, emoji);
        }
        ((SharedPreferences)store.preferences).edit()
            .putString("pref_key_sticky_variant",
                CollectionText.joinToString((Iterable)values.entrySet(), "|", null, null, null, 62)).commit();
        EmojiPopupController controller = holder.popupController;
        if (controller == null) {
          CurveFitter.throwUninitialized("emojiPickerPopupViewController");
          throw null;
        }
        PopupWindow popupWindow = (PopupWindow)controller.popupWindow;
        if (popupWindow.isShowing()) {
          popupWindow.dismiss();
        }
        itemView.sendAccessibilityEvent(128);
        return;
      }
      case 3: {
        TransientNotice notice = (ActionNotice)target;
        View.OnClickListener listener = (View.OnClickListener)extra;
        listener.onClick(v);
        notice.dismissWithEvent(1);
        return;
      }
      default: {
        // Any kind other than 0 to 3 lands here.
        SplashActivity activity = (SplashActivity)extra;
        View privacyView = (View)target;
        String version = "";
        try {
          String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
          if (versionName != null) {
            version = versionName;
          }
        } catch (Exception e) {
          // Version stays empty when it cannot be read
        }
        // Stores the version that accepted the privacy terms, or an empty string if the package
        // info lookup failed or returned no name.
        MMKVUtil.INSTANCE.putString("privacy_agreed_version", version);
        activity.applyInstallAttribution();
        AppExtKt.gone(privacyView);
        // The follow-up task is posted one second later on the activity's main handler, after the
        // privacy view is already hidden.
        activity.mainHandler.postDelayed(new TaskDispatcher(activity, 8), 1000L);
        return;
      }
    }
  }
}
