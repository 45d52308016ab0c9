/*
 * Wraps the message-action popup, a LinearLayout root holding four action TextViews. bind checks
 * all four ids in a fixed order before wrapping the root, and inflate sends each freshly inflated
 * layout through the same check, attaching it to the parent first when asked.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class PopupChatMessageActionsBinding implements RootViewHolder {
   public final LinearLayout rootView;

   public PopupChatMessageActionsBinding(LinearLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   public final View getRoot() {
      return rootView;
   }

   public static PopupChatMessageActionsBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static PopupChatMessageActionsBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.popup_chat_message_actions, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

  public static PopupChatMessageActionsBinding bind(View rootView) {
    int id;
    // Any missing action breaks out here with id still on that action, so a layout lacking only
    // tvActionRecall yields a message ending in ":id/tvActionRecall".
    missingId: {
      id = R.id.tvActionCopy;
      TextView tvActionCopy = ResultHelper.findView(R.id.tvActionCopy, rootView);
      if (tvActionCopy == null) {
        break missingId;
      }

      id = R.id.tvActionDelete;
      TextView tvActionDelete = ResultHelper.findView(R.id.tvActionDelete, rootView);
      if (tvActionDelete == null) {
        break missingId;
      }

      id = R.id.tvActionQuote;
      TextView tvActionQuote = ResultHelper.findView(R.id.tvActionQuote, rootView);
      if (tvActionQuote == null) {
        break missingId;
      }

      id = R.id.tvActionRecall;
      TextView tvActionRecall = ResultHelper.findView(R.id.tvActionRecall, rootView);
      if (tvActionRecall == null) {
        break missingId;
      }

      // The action views are not kept on the binding; the cast to LinearLayout runs only once all
      // four lookups succeed.
      return new PopupChatMessageActionsBinding((LinearLayout) rootView);
    }
    // Reached only through a break; null is returned only if throwNullPointer returns.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
