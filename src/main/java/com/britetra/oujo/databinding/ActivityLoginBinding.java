/*
 * Binds the activity_login layout, which exposes no child views, so the binding only wraps the
 * root ConstraintLayout returned by getRoot.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.britetra.oujo.R;

public final class ActivityLoginBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ActivityLoginBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The one-argument form inflates with no parent and no attaching.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind does no lookups: a null rootView throws NullPointerException naming "rootView", and a
     * root that is not a ConstraintLayout throws ClassCastException in the cast.
     */
    public static ActivityLoginBinding bind(View rootView) {
        if (rootView != null) {
            return new ActivityLoginBinding((ConstraintLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
