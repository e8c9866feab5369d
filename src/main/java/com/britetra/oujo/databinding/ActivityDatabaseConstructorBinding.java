/*
 * Wraps the activity_database_constructor layout, holding its root ConstraintLayout and the single
 * progress bar it must contain. Callers either use an inflate overload, which inflates the layout
 * and hands the root to bind, or call bind directly on a view that is already inflated; bind
 * either returns a full binding or throws before any object is built.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britetra.oujo.R;

public final class ActivityDatabaseConstructorBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ProgressBar progressBar;

    private ActivityDatabaseConstructorBinding(ConstraintLayout rootView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDatabaseConstructorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so bind always receives the layout's own root; when
     * attachToParent is true, parent must not be null or addView throws NullPointerException.
     */
    public static ActivityDatabaseConstructorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_database_constructor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDatabaseConstructorBinding bind(View rootView) {
        String missingId;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
        // A null result means no view with R.id.progressBar was found, and its resource name is
        // looked up so the exception below can say which view is missing.
        if (progressBar == null) {
            missingId = rootView.getResources().getResourceName(R.id.progressBar);
        } else {
            return new ActivityDatabaseConstructorBinding((ConstraintLayout) rootView, progressBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
