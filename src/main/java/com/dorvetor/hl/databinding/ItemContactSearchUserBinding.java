/*
 * Binds the item_contact_search_user layout, holding its ConstraintLayout root with ivAvatar,
 * tvAction, tvName and tvUid. Either inflate overload produces the root view and passes it to
 * bind. bind looks up the four children in order and constructs the binding only once all are
 * found; the first absent child is reported by resource name.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ItemContactSearchUserBinding implements RootViewHolder {
  public final ConstraintLayout rootView;

  public final ImageView ivAvatar;

  public final TextView tvAction;

  public final TextView tvName;

  public final TextView tvUid;

  public ItemContactSearchUserBinding(final ConstraintLayout rootView, final ImageView ivAvatar,
      final TextView tvAction, final TextView tvName, final TextView tvUid) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvAction = tvAction;
    this.tvName = tvName;
    this.tvUid = tvUid;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  /**
   * Delegates with a null parent and no attach, so addView is never reached.
   */
  public static ItemContactSearchUserBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, (ViewGroup) null, false);
  }

  public static ItemContactSearchUserBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_contact_search_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemContactSearchUserBinding bind(final View rootView) {
    final int id;
    // The root is cast before the lookups, so a root that is not a ConstraintLayout throws
    // ClassCastException even if all four children exist.
    final ConstraintLayout cv = (ConstraintLayout) rootView;
    final ImageView ivAvatar = (ImageView) ResultHelper.findView(R.id.ivAvatar, rootView);
    if (ivAvatar == null) {
      id = R.id.ivAvatar;
    } else {
      final TextView tvAction = (TextView) ResultHelper.findView(R.id.tvAction, rootView);
      if (tvAction == null) {
        id = R.id.tvAction;
      } else {
        final TextView tvName = (TextView) ResultHelper.findView(R.id.tvName, rootView);
        if (tvName == null) {
          id = R.id.tvName;
        } else {
          // tvUid is checked last; it is looked up only when ivAvatar, tvAction and tvName were
          // all found.
          final TextView tvUid = (TextView) ResultHelper.findView(R.id.tvUid, rootView);
          if (tvUid == null) {
            id = R.id.tvUid;
          } else {
            return new ItemContactSearchUserBinding(cv, ivAvatar, tvAction, tvName, tvUid);
            }

          }
        }
      }
    // Runs only once id is set. The null return after it is reached only if throwNullPointer
    // returns.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
