/*
 * Binds the dynamic publish layout: a text input with a count label, image and video buttons, a
 * grid and label for picked media, a video preview frame, a topic row, and cancel and publish
 * labels. Its root is a LinearLayout, not a ConstraintLayout. inflate creates the tree detached,
 * adds it to a parent only when asked, and passes it to bind. bind checks 18 ids in order and
 * builds the binding from 14 of the found views plus the root. It reports the first id whose
 * lookup returned null.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityDynamicPublishBinding implements RootViewHolder {
    /**
     * bind casts the view it receives to LinearLayout, so the top element of the layout must be
     * one.
     */
    public final LinearLayout root;

    public final EditText etContent;

    /**
     * The type is android.widget.GridLayout, so the cast in bind fails for a layout that declares
     * the androidx GridLayout class under this id.
     */
    public final GridLayout gridPickedMedia;

    public final ImageView ivImage;

    public final ImageView ivVideo;

    /**
     * A Material ShapeableImageView. bind casts to this class, so a plain ImageView with this id
     * raises ClassCastException.
     */
    public final ShapeableImageView ivVideoPreview;

    public final LinearLayout layoutMedia;

    public final LinearLayout layoutPickedMedia;

    public final ConstraintLayout layoutTopic;

    public final FrameLayout layoutVideoPreview;

    public final TextView tvCancel;

    public final TextView tvCount;

    public final TextView tvPickedMedia;

    public final TextView tvPublish;

    public final TextView tvTopicHint;

    /**
     * Stores the 14 views and the root without null checks. bind calls it only once every lookup
     * has returned non-null.
     */
    public ActivityDynamicPublishBinding(LinearLayout root, EditText etContent,
            GridLayout gridPickedMedia, ImageView ivImage, ImageView ivVideo,
            ShapeableImageView ivVideoPreview, LinearLayout layoutMedia,
            LinearLayout layoutPickedMedia, ConstraintLayout layoutTopic,
            FrameLayout layoutVideoPreview, TextView tvCancel, TextView tvCount,
            TextView tvPickedMedia, TextView tvPublish, TextView tvTopicHint) {
        this.root = root;
        this.etContent = etContent;
        this.gridPickedMedia = gridPickedMedia;
        this.ivImage = ivImage;
        this.ivVideo = ivVideo;
        this.ivVideoPreview = ivVideoPreview;
        this.layoutMedia = layoutMedia;
        this.layoutPickedMedia = layoutPickedMedia;
        this.layoutTopic = layoutTopic;
        this.layoutVideoPreview = layoutVideoPreview;
        this.tvCancel = tvCancel;
        this.tvCount = tvCount;
        this.tvPickedMedia = tvPickedMedia;
        this.tvPublish = tvPublish;
        this.tvTopicHint = tvTopicHint;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityDynamicPublishBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDynamicPublishBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes false so inflation never attaches. The addView afterwards runs only when
        // attachToParent is true and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_dynamic_publish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order matches the order of the checks below. The error names the earliest missing
     * id, even when several are absent.
     */
    public static ActivityDynamicPublishBinding bind(View rootView) {
        // The first missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // id is set before each lookup so that a break leaves the failing id in it. For
            // example, if etContent and gridPickedMedia are found but ivImage is not, id equals
            // R.id.ivImage.
            id = R.id.etContent;
            EditText etContent = (EditText) ResultHelper.findChildView(R.id.etContent, rootView);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.gridPickedMedia;
            GridLayout gridPickedMedia = (GridLayout) ResultHelper.findChildView(R.id.gridPickedMedia, rootView);
            if (gridPickedMedia == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView ivImage = (ImageView) ResultHelper.findChildView(R.id.ivImage, rootView);
            if (ivImage == null) {
                break missingId;
            }

            // ivTopic must be present for bind to succeed, but it is not passed to the
            // constructor, so the binding has no field for it.
            id = R.id.ivTopic;
            ImageView ivTopic = (ImageView) ResultHelper.findChildView(R.id.ivTopic, rootView);
            if (ivTopic == null) {
                break missingId;
            }

            id = R.id.ivVideo;
            ImageView ivVideo = (ImageView) ResultHelper.findChildView(R.id.ivVideo, rootView);
            if (ivVideo == null) {
                break missingId;
            }

            // ivVideoPlay is likewise required but not stored. A layout without it fails at this
            // step, before ivVideoPreview is checked.
            id = R.id.ivVideoPlay;
            ImageView ivVideoPlay = (ImageView) ResultHelper.findChildView(R.id.ivVideoPlay, rootView);
            if (ivVideoPlay == null) {
                break missingId;
            }

            id = R.id.ivVideoPreview;
            ShapeableImageView ivVideoPreview = (ShapeableImageView) ResultHelper.findChildView(R.id.ivVideoPreview, rootView);
            if (ivVideoPreview == null) {
                break missingId;
            }

            id = R.id.layoutMedia;
            LinearLayout layoutMedia = (LinearLayout) ResultHelper.findChildView(R.id.layoutMedia, rootView);
            if (layoutMedia == null) {
                break missingId;
            }

            id = R.id.layoutPickedMedia;
            LinearLayout layoutPickedMedia = (LinearLayout) ResultHelper.findChildView(R.id.layoutPickedMedia, rootView);
            if (layoutPickedMedia == null) {
                break missingId;
            }

            id = R.id.layoutTopic;
            ConstraintLayout layoutTopic = (ConstraintLayout) ResultHelper.findChildView(R.id.layoutTopic, rootView);
            if (layoutTopic == null) {
                break missingId;
            }

            id = R.id.layoutVideoPreview;
            FrameLayout layoutVideoPreview = (FrameLayout) ResultHelper.findChildView(R.id.layoutVideoPreview, rootView);
            if (layoutVideoPreview == null) {
                break missingId;
            }

            // titleLayout is required and cast to ConstraintLayout here, but it is not stored in
            // the binding.
            id = R.id.titleLayout;
            ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildView(R.id.titleLayout, rootView);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = (TextView) ResultHelper.findChildView(R.id.tvCancel, rootView);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = (TextView) ResultHelper.findChildView(R.id.tvCount, rootView);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tvPickedMedia;
            TextView tvPickedMedia = (TextView) ResultHelper.findChildView(R.id.tvPickedMedia, rootView);
            if (tvPickedMedia == null) {
                break missingId;
            }

            id = R.id.tvPublish;
            TextView tvPublish = (TextView) ResultHelper.findChildView(R.id.tvPublish, rootView);
            if (tvPublish == null) {
                break missingId;
            }

            // tvTopic is required and must be a TextView, but unlike tvTopicHint it is not passed
            // to the constructor.
            id = R.id.tvTopic;
            TextView tvTopic = (TextView) ResultHelper.findChildView(R.id.tvTopic, rootView);
            if (tvTopic == null) {
                break missingId;
            }

            id = R.id.tvTopicHint;
            TextView tvTopicHint = (TextView) ResultHelper.findChildView(R.id.tvTopicHint, rootView);
            if (tvTopicHint == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all 18 lookups succeed. The four views
            // that were required but not stored (ivTopic, ivVideoPlay, titleLayout, tvTopic) are
            // dropped here.
            return new ActivityDynamicPublishBinding((LinearLayout) rootView, etContent,
                    gridPickedMedia, ivImage, ivVideo, ivVideoPreview, layoutMedia,
                    layoutPickedMedia, layoutTopic, layoutVideoPreview, tvCancel, tvCount,
                    tvPickedMedia, tvPublish, tvTopicHint);
        }
        // Reached only through a break. getResourceName turns the stored int id into its
        // package:type/entry name for the message.
        ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // This line runs only if the helper returns rather than throws, and then the caller
        // receives null.
        return null;
    }
}
