/*
 * Binds the activity_error layout: a root ConstraintLayout with two buttons and two text views.
 * inflate inflates the layout unattached and passes its root to bind, which looks up each required
 * view and builds the binding only when all four are found. Because the view fields are public and
 * final, a caller reads them directly after a single bind call.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britetra.oujo.R;

public final class ActivityErrorBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button uiBtnExplanation;
    public final Button uiBtnRetry;
    public final TextView uiTxtErrorExplanation;
    public final TextView uiTxtErrorText;

    private ActivityErrorBinding(ConstraintLayout rootView, Button uiBtnExplanation, Button uiBtnRetry, TextView uiTxtErrorExplanation, TextView uiTxtErrorText) {
        this.rootView = rootView;
        this.uiBtnExplanation = uiBtnExplanation;
        this.uiBtnRetry = uiBtnRetry;
        this.uiTxtErrorExplanation = uiTxtErrorExplanation;
        this.uiTxtErrorText = uiTxtErrorText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent only so the inflater can build layout params; attaching happens afterwards by
     * hand, and a null parent with attachToParent true makes addView throw NullPointerException.
     */
    public static ActivityErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the views in a fixed order: explanation button, retry button, explanation text, error
     * text. The first one not found stops the search, so the exception names only that ID; for
     * example, a layout lacking both ui_btn_retry and ui_txt_error_text reports ui_btn_retry.
     */
    public static ActivityErrorBinding bind(View rootView) {
        String missingId;
        Button uiBtnExplanation = (Button) ViewBindings.findChildViewById(rootView, R.id.ui_btn_explanation);
        if (uiBtnExplanation == null) {
            missingId = rootView.getResources().getResourceName(R.id.ui_btn_explanation);
        } else {
            Button uiBtnRetry = (Button) ViewBindings.findChildViewById(rootView, R.id.ui_btn_retry);
            if (uiBtnRetry == null) {
                missingId = rootView.getResources().getResourceName(R.id.ui_btn_retry);
            } else {
                TextView uiTxtErrorExplanation = (TextView) ViewBindings.findChildViewById(rootView, R.id.ui_txt_error_explanation);
                if (uiTxtErrorExplanation == null) {
                    missingId = rootView.getResources().getResourceName(R.id.ui_txt_error_explanation);
                } else {
                    TextView uiTxtErrorText = (TextView) ViewBindings.findChildViewById(rootView, R.id.ui_txt_error_text);
                    if (uiTxtErrorText == null) {
                        missingId = rootView.getResources().getResourceName(R.id.ui_txt_error_text);
                    } else {
                        // Casting rootView requires the layout's root to be a ConstraintLayout;
                        // any other root type throws ClassCastException here.
                        return new ActivityErrorBinding((ConstraintLayout) rootView, uiBtnExplanation, uiBtnRetry, uiTxtErrorExplanation, uiTxtErrorText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
