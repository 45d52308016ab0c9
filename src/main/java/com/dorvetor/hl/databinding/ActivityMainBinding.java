/*
 * Wraps the main screen layout, a LinearLayout holding a bottom navigation bar and a ViewPager2,
 * in a holder of typed references. inflate loads activity_main and passes it to bind, which
 * requires both children by ID.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityMainBinding implements RootViewHolder {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final BottomNavigationView bottomNavigation;

   @NonNull
   public final ViewPager2 vp;

   public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull BottomNavigationView bottomNavigation, @NonNull ViewPager2 vp) {
      this.rootView = rootView;
      this.bottomNavigation = bottomNavigation;
      this.vp = vp;
   }

   /**
    * Looks up bottom_navigation, then vp. If either lookup gives null, id still holds that ID and
    * the error names it, so a missing bottom bar is reported even when vp is also absent.
    */
   @NonNull
   public static ActivityMainBinding bind(@NonNull View view) {
      int id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = (BottomNavigationView) ResultHelper.findChildViewById(id, view);
      if (bottomNavigation != null) {
         id = R.id.vp;
         ViewPager2 vp = (ViewPager2) ResultHelper.findChildViewById(id, view);
         if (vp != null) {
            // The view passed in is cast to LinearLayout, so a root of another type fails here
            // even though both children were found.
            return new ActivityMainBinding((LinearLayout) view, bottomNavigation, vp);
         }
      }

      // id holds the first required view that was not found
      ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
      return null;
   }

   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false, so the returned view is the layout root that bind casts to
      // LinearLayout. Attaching, when asked for, happens by hand afterwards.
      View view = inflater.inflate(R.layout.activity_main, parent, false);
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
