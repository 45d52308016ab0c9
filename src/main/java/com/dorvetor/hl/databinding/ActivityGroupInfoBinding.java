/*
 * Gives typed access to the views of the activity_group_info layout. inflate builds the tree and
 * passes it to bind, which performs 21 lookups by id in a fixed order. bind stops at the first
 * absent view and reports its resource name. When all succeed, 18 of the found views plus the root
 * go to the constructor; the other three are required to exist but are not kept. The resulting
 * fields stay fixed, and callers reach the top view through getRoot.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityGroupInfoBinding implements RootViewHolder {
  public final ConstraintLayout root;

  public final ImageView ivBack;

  public final ImageView ivGroupAvatar;

  /**
   * layoutAnnouncement is a LinearLayout while the other layout-prefixed rows are
   * ConstraintLayouts, so code touching it must use that type.
   */
  public final LinearLayout layoutAnnouncement;

  public final ConstraintLayout layoutChatHistory;

  public final ConstraintLayout layoutGroupManage;

  public final ConstraintLayout layoutGroupQr;

  public final ConstraintLayout layoutMemberHeader;

  public final ConstraintLayout layoutReport;

  public final RecyclerView rvMemberPreview;

  public final SwitchCompat switchMute;

  public final SwitchCompat switchPin;

  public final ConstraintLayout titleLayout;

  public final TextView tvAnnouncement;

  public final TextView tvClearChat;

  public final TextView tvExitGroup;

  public final TextView tvGroupName;

  public final TextView tvMemberCount;

  public final TextView tvMyNick;

  /**
   * Parameter order must match the call in bind exactly; six neighbouring parameters are
   * ConstraintLayouts and six are TextViews, so a swap would still compile yet bind the wrong
   * view.
   */
  public ActivityGroupInfoBinding(ConstraintLayout root, final ImageView ivBack,
      final ImageView ivGroupAvatar, final LinearLayout layoutAnnouncement,
      final ConstraintLayout layoutChatHistory, final ConstraintLayout layoutGroupManage,
      final ConstraintLayout layoutGroupQr, final ConstraintLayout layoutMemberHeader,
      final ConstraintLayout layoutReport, final RecyclerView rvMemberPreview,
      final SwitchCompat switchMute, final SwitchCompat switchPin,
      final ConstraintLayout titleLayout, final TextView tvAnnouncement, final TextView tvClearChat,
      final TextView tvExitGroup, final TextView tvGroupName, final TextView tvMemberCount,
      final TextView tvMyNick) {
    this.root = root;
    this.ivBack = ivBack;
    this.ivGroupAvatar = ivGroupAvatar;
    this.layoutAnnouncement = layoutAnnouncement;
    this.layoutChatHistory = layoutChatHistory;
    this.layoutGroupManage = layoutGroupManage;
    this.layoutGroupQr = layoutGroupQr;
    this.layoutMemberHeader = layoutMemberHeader;
    this.layoutReport = layoutReport;
    this.rvMemberPreview = rvMemberPreview;
    this.switchMute = switchMute;
    this.switchPin = switchPin;
    this.titleLayout = titleLayout;
    this.tvAnnouncement = tvAnnouncement;
    this.tvClearChat = tvClearChat;
    this.tvExitGroup = tvExitGroup;
    this.tvGroupName = tvGroupName;
    this.tvMemberCount = tvMemberCount;
    this.tvMyNick = tvMyNick;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ActivityGroupInfoBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup skip to the error report while id still names the
    // view that was not found.
    missingId: {
      // The back arrow is looked up under R.id.iv_back.
      id = R.id.iv_back;
      ImageView ivBack = ResultHelper.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivGroupAvatar;
      ImageView ivGroupAvatar = ResultHelper.findChildViewById(id, rootView);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      // ivMemberArrow and ivNickArrow are required, but they are only checked for presence and no
      // field keeps them.
      id = R.id.ivMemberArrow;
      ImageView ivMemberArrow = ResultHelper.findChildViewById(id, rootView);
      if (ivMemberArrow == null) {
        break missingId;
      }

      id = R.id.ivNickArrow;
      ImageView ivNickArrow = ResultHelper.findChildViewById(id, rootView);
      if (ivNickArrow == null) {
        break missingId;
      }

      id = R.id.layoutAnnouncement;
      LinearLayout layoutAnnouncement = ResultHelper.findChildViewById(id, rootView);
      if (layoutAnnouncement == null) {
        break missingId;
      }

      id = R.id.layoutChatHistory;
      ConstraintLayout layoutChatHistory = ResultHelper.findChildViewById(id, rootView);
      if (layoutChatHistory == null) {
        break missingId;
      }

      id = R.id.layoutGroupManage;
      ConstraintLayout layoutGroupManage = ResultHelper.findChildViewById(id, rootView);
      if (layoutGroupManage == null) {
        break missingId;
      }

      id = R.id.layoutGroupQr;
      ConstraintLayout layoutGroupQr = ResultHelper.findChildViewById(id, rootView);
      if (layoutGroupQr == null) {
        break missingId;
      }

      id = R.id.layoutMemberHeader;
      ConstraintLayout layoutMemberHeader = ResultHelper.findChildViewById(id, rootView);
      if (layoutMemberHeader == null) {
        break missingId;
      }

      id = R.id.layoutReport;
      ConstraintLayout layoutReport = ResultHelper.findChildViewById(id, rootView);
      if (layoutReport == null) {
        break missingId;
      }

      id = R.id.rvMemberPreview;
      RecyclerView rvMemberPreview = ResultHelper.findChildViewById(id, rootView);
      if (rvMemberPreview == null) {
        break missingId;
      }

      // Both switches are looked up as SwitchCompat, so the layout must use that widget class
      // under these ids.
      id = R.id.switchMute;
      SwitchCompat switchMute = ResultHelper.findChildViewById(id, rootView);
      if (switchMute == null) {
        break missingId;
      }

      id = R.id.switchPin;
      SwitchCompat switchPin = ResultHelper.findChildViewById(id, rootView);
      if (switchPin == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ResultHelper.findChildViewById(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvAnnouncement;
      TextView tvAnnouncement = ResultHelper.findChildViewById(id, rootView);
      if (tvAnnouncement == null) {
        break missingId;
      }

      id = R.id.tvClearChat;
      TextView tvClearChat = ResultHelper.findChildViewById(id, rootView);
      if (tvClearChat == null) {
        break missingId;
      }

      id = R.id.tvExitGroup;
      TextView tvExitGroup = ResultHelper.findChildViewById(id, rootView);
      if (tvExitGroup == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ResultHelper.findChildViewById(id, rootView);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvMemberCount;
      TextView tvMemberCount = ResultHelper.findChildViewById(id, rootView);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tvMyNick;
      TextView tvMyNick = ResultHelper.findChildViewById(id, rootView);
      if (tvMyNick == null) {
        break missingId;
      }

      // tvMyNickTitle is the last requirement and, like the two arrows, is checked but not stored.
      id = R.id.tvMyNickTitle;
      TextView tvMyNickTitle = ResultHelper.findChildViewById(id, rootView);
      if (tvMyNickTitle == null) {
        break missingId;
      }

      // The top view must be a ConstraintLayout for this cast to succeed, and the argument order
      // lines up one-for-one with the constructor's parameters.
      return new ActivityGroupInfoBinding((ConstraintLayout) rootView, ivBack, ivGroupAvatar,
          layoutAnnouncement, layoutChatHistory, layoutGroupManage, layoutGroupQr,
          layoutMemberHeader, layoutReport, rvMemberPreview, switchMute, switchPin, titleLayout,
          tvAnnouncement, tvClearChat, tvExitGroup, tvGroupName, tvMemberCount, tvMyNick);
    }
    // Reached only by a break. For example, if switchPin is absent, every earlier lookup has
    // passed, id equals R.id.switchPin, and the message ends with that id's resource name.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ActivityGroupInfoBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the inflated view rather than the container;
    // container supplies only layout parameters here.
    View view = inflater.inflate(R.layout.activity_group_info, container, false);
    if (attachToParent) {
      // container must be non-null when attachToParent is true, or this call fails with
      // NullPointerException.
      container.addView(view);
    }
    return bind(view);
  }

  public static ActivityGroupInfoBinding inflate(LayoutInflater inflater) {
    // A null container leaves the view without parent layout parameters and unattached.
    return inflate(inflater, null, false);
  }
}
