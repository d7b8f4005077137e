/*
 * Holds typed references to the moon location layout: the altitude view, the illumination view, a
 * bottom frame and a toolbar. Callers obtain an instance through inflate or bind; bind looks the
 * four views up in a fixed order and stops at the first one missing, reporting its resource name
 * in a NullPointerException. The root and every field are final, so one instance maps one view
 * tree for its whole life.
 */
package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrelix.calendar.R;
import com.obrelix.calendar.ui.view.MoonIlluminationView;
import com.obrelix.calendar.ui.view.SunMoonAltitudeView;

public final class FragmentMoonLocationBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SunMoonAltitudeView altitudes;

    @NonNull
    public final FrameLayout bottomPanel;

    @NonNull
    public final MoonIlluminationView moonIllumination;

    @NonNull
    public final Toolbar toolbar;

    private FragmentMoonLocationBinding(@NonNull ConstraintLayout rootView,
            @NonNull SunMoonAltitudeView altitudes, @NonNull FrameLayout bottomPanel,
            @NonNull MoonIlluminationView moonIllumination, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.altitudes = altitudes;
        this.bottomPanel = bottomPanel;
        this.moonIllumination = moonIllumination;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMoonLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Used when the layout goes into a container; with attachToParent true the root is added as
     * the last child of parent after inflation.
     */
    @NonNull
    public static FragmentMoonLocationBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_moon_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMoonLocationBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order altitudes, bottom_panel, moonIllumination, toolbar, so if
        // bottom_panel and toolbar are both absent the exception names only bottom_panel.
        missingId: {
            id = R.id.altitudes;
            SunMoonAltitudeView altitudes = ViewBindings.findChildViewById(rootView, id);
            if (altitudes == null) {
                break missingId;
            }

            id = R.id.bottom_panel;
            FrameLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = R.id.moonIllumination;
            MoonIlluminationView moonIllumination = ViewBindings.findChildViewById(rootView, id);
            if (moonIllumination == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // All four lookups succeeded here, so every field of the binding is set to a non-null
            // view.
            return new FragmentMoonLocationBinding((ConstraintLayout) rootView, altitudes,
                    bottomPanel, moonIllumination, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
