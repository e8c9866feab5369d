/*
 * Binds the activity_launcher layout, which exposes no child views, so the binding holds only the
 * root ConstraintLayout.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.britetra.oujo.R;

public final class ActivityLauncherBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ActivityLauncherBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLauncherBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Same flow as the other bindings: inflate unattached, optionally add to a non-null parent,
     * then bind the root.
     */
    public static ActivityLauncherBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_launcher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With nothing to look up, bind only rejects a null root, throwing NullPointerException with
     * the message "rootView"; a non-null root of another type fails the ConstraintLayout cast with
     * ClassCastException.
     */
    public static ActivityLauncherBinding bind(View rootView) {
        if (rootView != null) {
            return new ActivityLauncherBinding((ConstraintLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
