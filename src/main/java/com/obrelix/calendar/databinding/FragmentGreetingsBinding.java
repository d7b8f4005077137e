package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrelix.calendar.R;

/**
 * Typed references to the views of the fragment_greetings layout. bind throws unless the root is a
 * LinearLayout and all three looked-up views exist.
 */
public final class FragmentGreetingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button locateMe;

    @NonNull
    public final Button pickLocation;

    @NonNull
    public final ProgressBar progress;

    private FragmentGreetingsBinding(@NonNull LinearLayout rootView,
            @NonNull Button locateMe,
            @NonNull Button pickLocation,
            @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.locateMe = locateMe;
        this.pickLocation = pickLocation;
        this.progress = progress;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGreetingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGreetingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the parent only supplies layout params. addView below
        // throws a NullPointerException when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.fragment_greetings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGreetingsBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with id still holding the id of the missing view.
        int id;
        missingId: {
            id = R.id.locateMe;
            Button locateMe = ViewBindings.findChildViewById(rootView, id);
            if (locateMe == null) {
                break missingId;
            }

            id = R.id.pickLocation;
            Button pickLocation = ViewBindings.findChildViewById(rootView, id);
            if (pickLocation == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            return new FragmentGreetingsBinding((LinearLayout) rootView, locateMe,
                    pickLocation,
                    progress);
        }
        // The resource name makes the exception say which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
