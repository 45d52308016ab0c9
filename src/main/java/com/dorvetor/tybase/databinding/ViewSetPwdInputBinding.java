/*
 * Holds the root and the two child views of view_set_pwd_input as fields, so code such as
 * SetPwdInput reaches them without its own lookups; inflate builds the tree and bind wraps an
 * existing one.
 */
package com.dorvetor.tybase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvetor.tybase.R;

import unnamed.RootViewHolder;

/** View holder for view_set_pwd_input. */
public final class ViewSetPwdInputBinding implements RootViewHolder {
    private final View rootView;
    public final EditText etPwd;
    public final AppCompatImageView ivEye;

    private ViewSetPwdInputBinding(View rootView, EditText etPwd, AppCompatImageView ivEye) {
        this.rootView = rootView;
        this.etPwd = etPwd;
        this.ivEye = ivEye;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewSetPwdInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching so the root gets the parent's layout params,
        // then adds it by hand; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_set_pwd_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewSetPwdInputBinding bind(View rootView) {
        return new ViewSetPwdInputBinding(rootView, rootView.findViewById(R.id.etPwd), rootView.findViewById(R.id.ivEye));
    }
}
