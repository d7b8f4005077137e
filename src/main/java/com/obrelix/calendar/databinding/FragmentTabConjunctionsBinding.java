/*
 * Maps the conjunctions tab layout onto typed fields: a title, a next label, two linear blocks for
 * the next and previous conjunction each with day, month and time text views, and a block of more
 * conjunctions. bind resolves all eleven children in a fixed order and builds the holder only when
 * every one is found; the first absent view aborts the lookup and is named in a
 * NullPointerException. The inflate overloads produce the view tree and delegate to bind, so all
 * three entry points share that check.
 */
package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrelix.calendar.R;

public final class FragmentTabConjunctionsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout moreConjunctions;

    @NonNull
    public final TextView next;

    /**
     * Container whose day, month and time text views are held as separate fields below, so callers
     * can fill them without searching inside it.
     */
    @NonNull
    public final LinearLayout nextConjunction;

    @NonNull
    public final TextView nextConjunctionDay;

    @NonNull
    public final TextView nextConjunctionMonth;

    @NonNull
    public final TextView nextConjunctionTime;

    /**
     * Counterpart of nextConjunction for the previous event, with the same three text fields.
     */
    @NonNull
    public final LinearLayout previousConjunction;

    @NonNull
    public final TextView previousConjunctionDay;

    @NonNull
    public final TextView previousConjunctionMonth;

    @NonNull
    public final TextView previousConjunctionTime;

    @NonNull
    public final TextView title;

    /**
     * Takes the views in the same order bind finds them; arguments of one type sit side by side,
     * so swapping two TextView parameters would still compile and wire the wrong fields.
     */
    private FragmentTabConjunctionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout moreConjunctions, @NonNull TextView next,
            @NonNull LinearLayout nextConjunction, @NonNull TextView nextConjunctionDay,
            @NonNull TextView nextConjunctionMonth, @NonNull TextView nextConjunctionTime,
            @NonNull LinearLayout previousConjunction, @NonNull TextView previousConjunctionDay,
            @NonNull TextView previousConjunctionMonth, @NonNull TextView previousConjunctionTime,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.moreConjunctions = moreConjunctions;
        this.next = next;
        this.nextConjunction = nextConjunction;
        this.nextConjunctionDay = nextConjunctionDay;
        this.nextConjunctionMonth = nextConjunctionMonth;
        this.nextConjunctionTime = nextConjunctionTime;
        this.previousConjunction = previousConjunction;
        this.previousConjunctionDay = previousConjunctionDay;
        this.previousConjunctionMonth = previousConjunctionMonth;
        this.previousConjunctionTime = previousConjunctionTime;
        this.title = title;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTabConjunctionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root is created detached and without
        // layout params from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTabConjunctionsBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attachToParent is true, because the view is added
        // by hand afterwards; letting the inflater attach it would make it return the parent
        // instead of the inflated root.
        View root = inflater.inflate(R.layout.fragment_tab_conjunctions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTabConjunctionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step sets id before the lookup so that a break leaves id pointing at the view
            // that was not found.
            id = R.id.moreConjunctions;
            LinearLayout moreConjunctions = ViewBindings.findChildViewById(rootView, id);
            if (moreConjunctions == null) {
                break missingId;
            }

            id = R.id.next;
            TextView next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.nextConjunction;
            LinearLayout nextConjunction = ViewBindings.findChildViewById(rootView, id);
            if (nextConjunction == null) {
                break missingId;
            }

            id = R.id.nextConjunctionDay;
            TextView nextConjunctionDay = ViewBindings.findChildViewById(rootView, id);
            if (nextConjunctionDay == null) {
                break missingId;
            }

            id = R.id.nextConjunctionMonth;
            TextView nextConjunctionMonth = ViewBindings.findChildViewById(rootView, id);
            if (nextConjunctionMonth == null) {
                break missingId;
            }

            id = R.id.nextConjunctionTime;
            TextView nextConjunctionTime = ViewBindings.findChildViewById(rootView, id);
            if (nextConjunctionTime == null) {
                break missingId;
            }

            id = R.id.previousConjunction;
            LinearLayout previousConjunction = ViewBindings.findChildViewById(rootView, id);
            if (previousConjunction == null) {
                break missingId;
            }

            id = R.id.previousConjunctionDay;
            TextView previousConjunctionDay = ViewBindings.findChildViewById(rootView, id);
            if (previousConjunctionDay == null) {
                break missingId;
            }

            id = R.id.previousConjunctionMonth;
            TextView previousConjunctionMonth = ViewBindings.findChildViewById(rootView, id);
            if (previousConjunctionMonth == null) {
                break missingId;
            }

            id = R.id.previousConjunctionTime;
            TextView previousConjunctionTime = ViewBindings.findChildViewById(rootView, id);
            if (previousConjunctionTime == null) {
                break missingId;
            }

            // title is checked last, so a layout missing only the title still passes ten lookups
            // before failing with the title's resource name.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned a view, so no field of the result is
            // null.
            return new FragmentTabConjunctionsBinding((ConstraintLayout) rootView, moreConjunctions,
                    next, nextConjunction, nextConjunctionDay, nextConjunctionMonth, nextConjunctionTime,
                    previousConjunction, previousConjunctionDay, previousConjunctionMonth, previousConjunctionTime,
                    title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
