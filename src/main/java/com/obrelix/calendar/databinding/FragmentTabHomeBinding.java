/*
 * Gives typed access to the home tab layout: date, title and subtitle text, dawn and dusk times,
 * illumination text, moon, sunlight bar and warning images, plus two frame containers. bind walks
 * the ids in a fixed order, jumping to the error path when a required view is missing, while the
 * two frames are looked up without that check and may come back null. The inflate overloads create
 * the tree and delegate to bind, so callers receive either a binding with every required view set
 * or an exception.
 */
package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrelix.calendar.R;

public final class FragmentTabHomeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView dawnTime;

    @NonNull
    public final TextView duskTime;

    @NonNull
    public final TextView illumination;

    @NonNull
    public final ImageView moon;

    @NonNull
    public final TextView subtitle;

    /**
     * Null when the bound layout has no view with this id; callers have to check before use.
     */
    @Nullable
    public final FrameLayout sunMoonContainer;

    /**
     * Nullable like sunMoonContainer; bind never fails because of it.
     */
    @Nullable
    public final FrameLayout sunMoonLevels;

    @NonNull
    public final ImageView sunlightBar;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView warning;

    /**
     * The two FrameLayout parameters are the only ones allowed to be null; all others are non-null
     * by the checks in bind.
     */
    private FragmentTabHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
            @NonNull TextView dawnTime, @NonNull TextView duskTime, @NonNull TextView illumination,
            @NonNull ImageView moon, @NonNull TextView subtitle, @Nullable FrameLayout sunMoonContainer,
            @Nullable FrameLayout sunMoonLevels, @NonNull ImageView sunlightBar,
            @NonNull TextView title, @NonNull ImageView warning) {
        this.rootView = rootView;
        this.date = date;
        this.dawnTime = dawnTime;
        this.duskTime = duskTime;
        this.illumination = illumination;
        this.moon = moon;
        this.subtitle = subtitle;
        this.sunMoonContainer = sunMoonContainer;
        this.sunMoonLevels = sunMoonLevels;
        this.sunlightBar = sunlightBar;
        this.title = title;
        this.warning = warning;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tab_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTabHomeBinding bind(@NonNull View rootView) {
        // id tracks the required view being looked up; the optional lookups pass their ids
        // directly so they never change it.
        int id;
        missingId: {
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.dawnTime;
            TextView dawnTime = ViewBindings.findChildViewById(rootView, id);
            if (dawnTime == null) {
                break missingId;
            }

            id = R.id.duskTime;
            TextView duskTime = ViewBindings.findChildViewById(rootView, id);
            if (duskTime == null) {
                break missingId;
            }

            id = R.id.illumination;
            TextView illumination = ViewBindings.findChildViewById(rootView, id);
            if (illumination == null) {
                break missingId;
            }

            id = R.id.moon;
            ImageView moon = ViewBindings.findChildViewById(rootView, id);
            if (moon == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // Optional views: not present in every layout variant
            FrameLayout sunMoonContainer = ViewBindings.findChildViewById(rootView, R.id.sunMoonContainer);
            // No null check follows either optional lookup, so a missing frame just yields a null
            // field instead of a break.
            FrameLayout sunMoonLevels = ViewBindings.findChildViewById(rootView, R.id.sunMoonLevels);

            // Example: a layout with both frames absent but every other view present still reaches
            // the constructor, giving a binding whose sunMoonContainer and sunMoonLevels are null.
            id = R.id.sunlightBar;
            ImageView sunlightBar = ViewBindings.findChildViewById(rootView, id);
            if (sunlightBar == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.warning;
            ImageView warning = ViewBindings.findChildViewById(rootView, id);
            if (warning == null) {
                break missingId;
            }

            // Reached only when the nine required lookups succeeded; the two frame arguments carry
            // whatever the optional lookups returned.
            return new FragmentTabHomeBinding((ConstraintLayout) rootView, date, dawnTime, duskTime,
                    illumination, moon, subtitle, sunMoonContainer, sunMoonLevels, sunlightBar, title,
                    warning);
        }
        // Because the optional lookups never assign id, this message always names one of the nine
        // required views.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
