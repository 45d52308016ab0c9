/*
 * Binds the avatar-picker dialog's layout and keeps only its LinearLayout root as a field. bind
 * still looks up six children by ID, in order, and constructs the object only when all of them are
 * found, so the dialog layout must contain each one. inflate builds the tree from
 * R.layout.dialog_avatar_picker before calling bind.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class DialogAvatarPickerBinding implements RootViewHolder {
  @NonNull
  public final LinearLayout root;

  public DialogAvatarPickerBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static DialogAvatarPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAvatarPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the dialog's root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_avatar_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAvatarPickerBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id set to that view's ID, and the later lookups are skipped.
    missingId: {
      id = R.id.ivLocalAvatar;
      ImageView ivLocalAvatar = ResultHelper.findView(id, rootView);
      if (ivLocalAvatar == null) {
        break missingId;
      }

      id = R.id.ivLocalAvatarArrow;
      ImageView ivLocalAvatarArrow = ResultHelper.findView(id, rootView);
      if (ivLocalAvatarArrow == null) {
        break missingId;
      }

      id = R.id.layoutLocalAvatar;
      ConstraintLayout layoutLocalAvatar = ResultHelper.findView(id, rootView);
      if (layoutLocalAvatar == null) {
        break missingId;
      }

      id = R.id.rvAvatars;
      RecyclerView rvAvatars = ResultHelper.findView(id, rootView);
      if (rvAvatars == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ResultHelper.findView(id, rootView);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvLocalAvatar;
      TextView tvLocalAvatar = ResultHelper.findView(id, rootView);
      if (tvLocalAvatar == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new DialogAvatarPickerBinding((LinearLayout) rootView);
    }
    // For example, a layout missing only tvConfirm passes four lookups and then reports tvConfirm
    // by its resource name.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
