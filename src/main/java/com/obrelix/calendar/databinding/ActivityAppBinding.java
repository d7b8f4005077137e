package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrelix.calendar.R;

/**
 * Typed references to the views of the activity_app layout. Its root is the fragment_container
 * that the screens replace one another in.
 */
public final class ActivityAppBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is the root view itself, not looked up by id.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityAppBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the parent only supplies layout params. addView below
        // throws a NullPointerException when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.activity_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppBinding bind(@NonNull View rootView) {
        // fragmentContainer is the root itself, so it is cast rather than found.
        FrameLayout fragmentContainer = (FrameLayout) rootView;

        return new ActivityAppBinding((FrameLayout) rootView, fragmentContainer);
    }
}
