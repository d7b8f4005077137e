/*
 * Wraps the metonic cycle layout and its one image view in a typed holder. inflate creates the
 * view tree, optionally adds it to a parent, and hands it to bind, which fails with a
 * NullPointerException naming the view id if the image is absent.
 */
package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrelix.calendar.R;

public final class FragmentMetonicCycleBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView cycleImage;

    private FragmentMetonicCycleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView cycleImage) {
        this.rootView = rootView;
        this.cycleImage = cycleImage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMetonicCycleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMetonicCycleBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_metonic_cycle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMetonicCycleBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump straight to the error path below, with id
        // still holding the id that was not found.
        missingId: {
            id = R.id.cycleImage;
            ImageView cycleImage = ViewBindings.findChildViewById(rootView, id);
            if (cycleImage == null) {
                break missingId;
            }

            return new FragmentMetonicCycleBinding((ConstraintLayout) rootView, cycleImage);
        }
        // getResourceName turns the int id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
