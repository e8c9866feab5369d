/*
 * Binds the activity_main layout, whose root is a DrawerLayout holding an included app bar and a
 * NavigationView. bind treats the root itself as the drawer, wraps the included app bar in its own
 * AppBarMainBinding and finds the navigation view, so the resulting object nests one binding
 * inside another.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.britetra.oujo.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Refers to the same object as rootView; bind passes the cast root for both.
     */
    public final DrawerLayout drawerLayout;
    public final AppBarMainBinding includedAppBarLayout;
    public final NavigationView navView;
    private final DrawerLayout rootView;

    private ActivityMainBinding(DrawerLayout rootView, DrawerLayout drawerLayout, AppBarMainBinding includedAppBarLayout, NavigationView navView) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.includedAppBarLayout = includedAppBarLayout;
        this.navView = navView;
    }

    @Override
    public DrawerLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        String missingId;
        // The cast runs before any lookup, so a root that is not a DrawerLayout fails with
        // ClassCastException before any missing ID can be reported.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;
        View includedAppBarLayout = ViewBindings.findChildViewById(rootView, R.id.includedAppBarLayout);
        if (includedAppBarLayout == null) {
            missingId = rootView.getResources().getResourceName(R.id.includedAppBarLayout);
        } else {
            // The included layout is bound by AppBarMainBinding.bind before nav_view is searched,
            // so any error raised there comes ahead of a missing nav_view.
            AppBarMainBinding appBarBinding = AppBarMainBinding.bind(includedAppBarLayout);
            NavigationView navView = (NavigationView) ViewBindings.findChildViewById(rootView, R.id.nav_view);
            if (navView == null) {
                missingId = rootView.getResources().getResourceName(R.id.nav_view);
            } else {
                return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, appBarBinding, navView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
