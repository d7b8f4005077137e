/*
 * Collects the moon tab views: a moon image, illumination text, and the moonLabel, rise,
 * riseLabel, set and setLabel text views. inflate builds the layout and delegates to bind, which
 * resolves the seven children in declaration order and either constructs the holder or throws a
 * NullPointerException naming the first absent id. Every field is final and non-null, so code
 * holding a binding can use any view without checks.
 */
package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrelix.calendar.R;

public final class FragmentTabMoonBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView illumination;

    @NonNull
    public final ImageView moonImage;

    @NonNull
    public final TextView moonLabel;

    @NonNull
    public final TextView rise;

    @NonNull
    public final TextView riseLabel;

    @NonNull
    public final TextView set;

    @NonNull
    public final TextView setLabel;

    /**
     * Parameter order matches the field order and the order of lookups in bind; the seven view
     * arguments go straight into the fields without further checks.
     */
    private FragmentTabMoonBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView illumination, @NonNull ImageView moonImage,
            @NonNull TextView moonLabel, @NonNull TextView rise, @NonNull TextView riseLabel,
            @NonNull TextView set, @NonNull TextView setLabel) {
        this.rootView = rootView;
        this.illumination = illumination;
        this.moonImage = moonImage;
        this.moonLabel = moonLabel;
        this.rise = rise;
        this.riseLabel = riseLabel;
        this.set = set;
        this.setLabel = setLabel;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTabMoonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTabMoonBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // With parent given but attachToRoot false, the root keeps layout params derived from
        // parent yet stays detached, leaving attachment to the step below.
        View root = inflater.inflate(R.layout.fragment_tab_moon, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTabMoonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.illumination;
            TextView illumination = ViewBindings.findChildViewById(rootView, id);
            if (illumination == null) {
                break missingId;
            }

            id = R.id.moonImage;
            ImageView moonImage = ViewBindings.findChildViewById(rootView, id);
            if (moonImage == null) {
                break missingId;
            }

            // Worked case: if moonLabel is absent, the break happens at this third lookup with id
            // equal to R.id.moonLabel, and rise, riseLabel, set and setLabel are never looked up.
            id = R.id.moonLabel;
            TextView moonLabel = ViewBindings.findChildViewById(rootView, id);
            if (moonLabel == null) {
                break missingId;
            }

            id = R.id.rise;
            TextView rise = ViewBindings.findChildViewById(rootView, id);
            if (rise == null) {
                break missingId;
            }

            id = R.id.riseLabel;
            TextView riseLabel = ViewBindings.findChildViewById(rootView, id);
            if (riseLabel == null) {
                break missingId;
            }

            id = R.id.set;
            TextView set = ViewBindings.findChildViewById(rootView, id);
            if (set == null) {
                break missingId;
            }

            id = R.id.setLabel;
            TextView setLabel = ViewBindings.findChildViewById(rootView, id);
            if (setLabel == null) {
                break missingId;
            }

            // With all seven views found, the cast of rootView to ConstraintLayout is the only
            // step left here that can fail.
            return new FragmentTabMoonBinding((ConstraintLayout) rootView, illumination, moonImage,
                    moonLabel, rise, riseLabel, set, setLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
