/*
 * Binds the no-work-days layout: a recycler list, a progress bar and a toolbar under a
 * ConstraintLayout root. inflate builds the view tree and passes it to bind, which resolves the
 * three views and either returns a holder or throws on the first view not found.
 */
package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrelix.calendar.R;

public final class FragmentNoWorkDaysBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Stores the root and the three child views exactly as bind found them; no lookup happens
     * after construction.
     */
    private FragmentNoWorkDaysBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
            @NonNull ProgressBar progress, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.list = list;
        this.progress = progress;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNoWorkDaysBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNoWorkDaysBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_no_work_days, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNoWorkDaysBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Worked case: if list and progress are present but toolbar is not, id ends as
            // R.id.toolbar when the break runs, and the message reads "Missing required view with
            // ID: " followed by the full resource name of the toolbar id.
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The constructor is private and is called only here, so every instance has passed all
            // three lookups.
            return new FragmentNoWorkDaysBinding((ConstraintLayout) rootView, list, progress, toolbar);
        }
        // Reached only through a break, so id always names a view that bind could not find.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
