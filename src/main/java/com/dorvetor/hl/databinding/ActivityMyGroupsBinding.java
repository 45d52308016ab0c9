/*
 * Binds the my-groups screen: a title bar with a back icon, plus a PageRefreshLayout and a
 * RecyclerView. inflate loads activity_my_groups, and bind looks up the four children by ID in
 * order, returning a holder only when all of them are found. The root must be a ConstraintLayout.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityMyGroupsBinding implements RootViewHolder {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final ImageView ivBack;

   /**
    * The PageRefreshLayout from the BRV library, kept alongside rvGroups. This class does not
    * configure either of them.
    */
   @NonNull
   public final PageRefreshLayout page;

   @NonNull
   public final RecyclerView rvGroups;

   @NonNull
   public final ConstraintLayout titleLayout;

   /**
    * Stores the arguments unchanged. bind supplies only views already found non-null.
    */
   public ActivityMyGroupsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull PageRefreshLayout page, @NonNull RecyclerView rvGroups, @NonNull ConstraintLayout titleLayout) {
      this.rootView = rootView;
      this.ivBack = ivBack;
      this.page = page;
      this.rvGroups = rvGroups;
      this.titleLayout = titleLayout;
   }

   @NonNull
   public static ActivityMyGroupsBinding bind(@NonNull View view) {
      // Lookup order is ivBack, page, rvGroups, titleLayout. The first missing one is what the
      // error message names.
      int id = R.id.ivBack;
      ImageView ivBack = (ImageView) ResultHelper.findChildViewById(id, view);
      if (ivBack != null) {
         id = R.id.page;
         PageRefreshLayout page = (PageRefreshLayout) ResultHelper.findChildViewById(id, view);
         if (page != null) {
            id = R.id.rvGroups;
            RecyclerView rvGroups = (RecyclerView) ResultHelper.findChildViewById(id, view);
            if (rvGroups != null) {
               id = R.id.titleLayout;
               ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildViewById(id, view);
               if (titleLayout != null) {
                  return new ActivityMyGroupsBinding((ConstraintLayout) view, ivBack, page, rvGroups, titleLayout);
               }
            }
         }
      }

      // id holds the first required view that was not found
      ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
      return null;
   }

   @NonNull
   public static ActivityMyGroupsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityMyGroupsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false keeps the return value as the layout root, which bind
      // casts to ConstraintLayout. Passing true would return parent instead.
      View view = inflater.inflate(R.layout.activity_my_groups, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
