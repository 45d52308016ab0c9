/*
 * Gives typed access to the views of the activity_group_invite_friend layout. inflate builds the
 * tree and passes it to bind, which finds four required children by id in order. bind reports the
 * first one that is missing, or otherwise stores all of them with the root in a new binding.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityGroupInviteFriendBinding implements RootViewHolder {
  public final ConstraintLayout root;

  public final EditText etSearch;

  public final ConstraintLayout header;

  public final ImageView ivBack;

  public final RecyclerView rvFriends;

  public ActivityGroupInviteFriendBinding(ConstraintLayout root, final EditText etSearch,
      final ConstraintLayout header, final ImageView ivBack, final RecyclerView rvFriends) {
    this.root = root;
    this.etSearch = etSearch;
    this.header = header;
    this.ivBack = ivBack;
    this.rvFriends = rvFriends;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ActivityGroupInviteFriendBinding bind(View rootView) {
    int id;
    // Each break leaves id on the failed lookup, so the error message names the first missing
    // view.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ResultHelper.findChildViewById(id, rootView);
      if (etSearch == null) {
        break missingId;
      }

      // The header row is required and also kept as a field.
      id = R.id.header;
      ConstraintLayout header = ResultHelper.findChildViewById(id, rootView);
      if (header == null) {
        break missingId;
      }

      // In this layout the back arrow is looked up under R.id.ivBack.
      id = R.id.ivBack;
      ImageView ivBack = ResultHelper.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvFriends;
      RecyclerView rvFriends = ResultHelper.findChildViewById(id, rootView);
      if (rvFriends == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout.
      return new ActivityGroupInviteFriendBinding((ConstraintLayout) rootView, etSearch, header,
          ivBack, rvFriends);
    }
    // For example, if rvFriends is absent, id still holds R.id.rvFriends and the message ends with
    // that id's resource name.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ActivityGroupInviteFriendBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
    // Inflates without attaching so bind sees the layout's own top view; container, when given,
    // supplies only layout parameters.
    View view = inflater.inflate(R.layout.activity_group_invite_friend, container, false);
    if (attachToParent) {
      // container must be non-null on this path.
      container.addView(view);
    }
    return bind(view);
  }

  public static ActivityGroupInviteFriendBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
