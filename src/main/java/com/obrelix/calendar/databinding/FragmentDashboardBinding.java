package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrelix.calendar.R;
import com.obrelix.calendar.ui.view.CalendarView;
import me.relex.circleindicator.CircleIndicator3;

/**
 * Typed references to the views of the fragment_dashboard layout. sunMoonLevels, tabIndicator and
 * tabs exist only in some layouts and are null where missing; every other view is required.
 */
public final class FragmentDashboardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CalendarView calendar;

    @NonNull
    public final TextView help;

    @NonNull
    public final TextView placeName;

    @NonNull
    public final LinearLayout placeNamePanel;

    @NonNull
    public final ProgressBar progress;

    @Nullable
    public final FrameLayout sunMoonLevels;

    @Nullable
    public final CircleIndicator3 tabIndicator;

    @Nullable
    public final ViewPager2 tabs;

    @NonNull
    public final Toolbar toolbar;

    private FragmentDashboardBinding(@NonNull LinearLayout rootView,
            @NonNull CalendarView calendar,
            @NonNull TextView help,
            @NonNull TextView placeName,
            @NonNull LinearLayout placeNamePanel,
            @NonNull ProgressBar progress,
            @Nullable FrameLayout sunMoonLevels,
            @Nullable CircleIndicator3 tabIndicator,
            @Nullable ViewPager2 tabs,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.calendar = calendar;
        this.help = help;
        this.placeName = placeName;
        this.placeNamePanel = placeNamePanel;
        this.progress = progress;
        this.sunMoonLevels = sunMoonLevels;
        this.tabIndicator = tabIndicator;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the parent only supplies layout params. addView below
        // throws a NullPointerException when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDashboardBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with id still holding the id of the missing view.
        int id;
        missingId: {
            id = R.id.calendar;
            CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
            if (calendar == null) {
                break missingId;
            }

            id = R.id.help;
            TextView help = ViewBindings.findChildViewById(rootView, id);
            if (help == null) {
                break missingId;
            }

            id = R.id.placeName;
            TextView placeName = ViewBindings.findChildViewById(rootView, id);
            if (placeName == null) {
                break missingId;
            }

            id = R.id.placeNamePanel;
            LinearLayout placeNamePanel = ViewBindings.findChildViewById(rootView, id);
            if (placeNamePanel == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // Exists only in some layouts, so a missing view stays null.
            FrameLayout sunMoonLevels = ViewBindings.findChildViewById(rootView, R.id.sunMoonLevels);

            // Exists only in some layouts, so a missing view stays null.
            CircleIndicator3 tabIndicator = ViewBindings.findChildViewById(rootView, R.id.tabIndicator);

            // Exists only in some layouts, so a missing view stays null.
            ViewPager2 tabs = ViewBindings.findChildViewById(rootView, R.id.tabs);

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FragmentDashboardBinding((LinearLayout) rootView, calendar,
                    help,
                    placeName,
                    placeNamePanel,
                    progress,
                    sunMoonLevels,
                    tabIndicator,
                    tabs,
                    toolbar);
        }
        // The resource name makes the exception say which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
