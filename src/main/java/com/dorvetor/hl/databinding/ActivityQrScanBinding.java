/*
 * Inflates or binds the activity_qr_scan layout, whose root is cast to FrameLayout. bind requires
 * eight view IDs, checks them in order and reports the first missing one by resource name through
 * ThrowHelper.fail. Of those eight, it keeps only viewScanLine in a field.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityQrScanBinding implements RootViewHolder {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View viewScanLine;

  /**
   * Takes the scan line first and the root second, and bind passes them in that order.
   */
  public ActivityQrScanBinding(@NonNull View viewScanLine, @NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.viewScanLine = viewScanLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind casts. With
    // attachToParent true, parent must be non-null or the next lines throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScanBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a break leaves it on the first missing ID.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView)ResultHelper.findRequiredView(R.id.ivBack, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFlash;
      ImageView ivFlash = (ImageView)ResultHelper.findRequiredView(R.id.ivFlash, rootView);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.ivFrame;
      ImageView ivFrame = (ImageView)ResultHelper.findRequiredView(R.id.ivFrame, rootView);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.previewView;
      // PreviewView comes from CameraX's view module; if a view with this ID is of another class,
      // the cast throws ClassCastException.
      PreviewView previewView = (PreviewView)ResultHelper.findRequiredView(R.id.previewView, rootView);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tvAlbum;
      // tvAlbum is cast to ImageView, so the layout must declare it as an ImageView or a subclass.
      ImageView tvAlbum = (ImageView)ResultHelper.findRequiredView(R.id.tvAlbum, rootView);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = (TextView)ResultHelper.findRequiredView(R.id.tvHint, rootView);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView)ResultHelper.findRequiredView(R.id.tvTitle, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewScanLine;
      View viewScanLine = ResultHelper.findRequiredView(R.id.viewScanLine, rootView);
      if (viewScanLine == null) {
        break missingId;
      }

      // Reached only when all eight lookups have succeeded; the seven views other than
      // viewScanLine are not stored.
      return new ActivityQrScanBinding(viewScanLine, (FrameLayout) rootView);
    }
    // The ID is resolved to its full name, package:id/entry, and appended to the message passed to
    // ThrowHelper.fail.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowHelper.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
