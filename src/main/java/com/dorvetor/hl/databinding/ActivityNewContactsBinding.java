/*
 * Binds the new-contacts screen, whose bound views are a search EditText, a back icon, a
 * PageRefreshLayout, a RecyclerView and a title bar. inflate loads activity_new_contacts, and bind
 * resolves the five children by ID, building the holder only when all of them exist under a
 * ConstraintLayout root.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityNewContactsBinding implements RootViewHolder {
   @NonNull
   public final ConstraintLayout rootView;

   /**
    * Only the reference is kept; no text is read here and no listener is set.
    */
   @NonNull
   public final EditText etSearch;

   @NonNull
   public final ImageView ivBack;

   @NonNull
   public final PageRefreshLayout page;

   @NonNull
   public final RecyclerView rvContacts;

   @NonNull
   public final ConstraintLayout titleLayout;

   /**
    * Takes the root and the five children in the same order bind passes them, and stores them
    * unchanged.
    */
   public ActivityNewContactsBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch, @NonNull ImageView ivBack, @NonNull PageRefreshLayout page,
         @NonNull RecyclerView rvContacts, @NonNull ConstraintLayout titleLayout) {
      this.rootView = rootView;
      this.etSearch = etSearch;
      this.ivBack = ivBack;
      this.page = page;
      this.rvContacts = rvContacts;
      this.titleLayout = titleLayout;
   }

   /**
    * etSearch is checked first, so when several views are missing, a missing search box is the one
    * reported.
    */
   @NonNull
   public static ActivityNewContactsBinding bind(@NonNull View view) {
      int id = R.id.etSearch;
      EditText etSearch = (EditText) ResultHelper.findChildViewById(id, view);
      if (etSearch != null) {
         id = R.id.ivBack;
         ImageView ivBack = (ImageView) ResultHelper.findChildViewById(id, view);
         if (ivBack != null) {
            id = R.id.page;
            PageRefreshLayout page = (PageRefreshLayout) ResultHelper.findChildViewById(id, view);
            if (page != null) {
               id = R.id.rvContacts;
               RecyclerView rvContacts = (RecyclerView) ResultHelper.findChildViewById(id, view);
               if (rvContacts != null) {
                  id = R.id.titleLayout;
                  ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildViewById(id, view);
                  if (titleLayout != null) {
                     // The view passed in becomes the root and is cast to ConstraintLayout. A
                     // different root type fails this cast after every lookup has already
                     // succeeded.
                     return new ActivityNewContactsBinding((ConstraintLayout) view, etSearch, ivBack, page, rvContacts, titleLayout);
                  }
               }
            }
         }
      }

      // id holds the first required view that was not found
      ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
      return null;
   }

   @NonNull
   public static ActivityNewContactsBinding inflate(@NonNull LayoutInflater inflater) {
      // The one-argument form inflates without a parent and never attaches the result.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityNewContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false, so the inflater returns the layout root for bind rather than
      // parent. Any attaching happens below.
      View view = inflater.inflate(R.layout.activity_new_contacts, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   /**
    * Returns the ConstraintLayout root stored by the constructor.
    */
   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
