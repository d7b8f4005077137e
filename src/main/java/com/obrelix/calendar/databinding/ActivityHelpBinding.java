/*
 * Wraps the inflated activity_help layout in typed, non-null references to its root and four child
 * views. Both inflate overloads build the view tree and pass it to bind, which looks up each
 * required child by id in a fixed order. bind either returns a complete binding or throws, naming
 * the first view it could not find.
 */
package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrelix.calendar.R;

/**
 * Typed references to the views of the activity_help layout. bind throws unless the root is a
 * LinearLayout and all four looked-up views exist.
 */
public final class ActivityHelpBinding implements ViewBinding {
    /**
     * Kept so getRoot can hand callers the root already typed as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final TextView helpFooterText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Only bind calls this, after every lookup has succeeded, so no binding ever holds a null
     * view.
     */
    private ActivityHelpBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout fragmentContainer,
            @NonNull TextView helpFooterText,
            @NonNull RecyclerView recyclerView,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.helpFooterText = helpFooterText;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the parent only supplies layout params. addView below
        // throws a NullPointerException when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.activity_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHelpBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with id still holding the id of the missing view.
        int id;
        // Lookups run in this order, so only the first missing view is reported: if both
        // help_footer_text and toolbar are absent, the message names help_footer_text.
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.help_footer_text;
            TextView helpFooterText = ViewBindings.findChildViewById(rootView, id);
            if (helpFooterText == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast only after all four lookups pass, so a missing child is reported
            // before a wrong root type.
            return new ActivityHelpBinding((LinearLayout) rootView, fragmentContainer,
                    helpFooterText,
                    recyclerView,
                    toolbar);
        }
        // getResourceName gives the full package:type/name form, such as
        // com.obrelix.calendar:id/toolbar, so the error names the exact resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
