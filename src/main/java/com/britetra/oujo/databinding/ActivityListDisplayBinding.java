/*
 * Binds the activity_list_display layout, exposing its RecyclerView and toolbar as public final
 * fields beside the private root ConstraintLayout. Inflation leaves attaching to the caller's flag
 * and then calls bind, which looks up the recycler before the toolbar and constructs the binding
 * only once both exist.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britetra.oujo.R;

public final class ActivityListDisplayBinding implements ViewBinding {
    public final RecyclerView listDisplayRecycler;
    public final Toolbar listDisplayToolbar;
    private final ConstraintLayout rootView;

    private ActivityListDisplayBinding(ConstraintLayout rootView, RecyclerView listDisplayRecycler, Toolbar listDisplayToolbar) {
        this.rootView = rootView;
        this.listDisplayRecycler = listDisplayRecycler;
        this.listDisplayToolbar = listDisplayToolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityListDisplayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflater.inflate is told never to attach, so it returns the layout root itself rather than
     * parent; that root is what bind needs, and parent.addView then attaches it when requested,
     * which requires a non-null parent.
     */
    public static ActivityListDisplayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_list_display, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityListDisplayBinding bind(View rootView) {
        String missingId;
        // If list_display_recycler is absent, the toolbar is never searched; the exception message
        // carries the recycler's resource name from getResourceName.
        RecyclerView listDisplayRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.list_display_recycler);
        if (listDisplayRecycler == null) {
            missingId = rootView.getResources().getResourceName(R.id.list_display_recycler);
        } else {
            Toolbar listDisplayToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.list_display_toolbar);
            if (listDisplayToolbar == null) {
                missingId = rootView.getResources().getResourceName(R.id.list_display_toolbar);
            } else {
                return new ActivityListDisplayBinding((ConstraintLayout) rootView, listDisplayRecycler, listDisplayToolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
