/*
 * Binds the widget_calendar layout to typed fields. The LinearLayout root also serves as the
 * calendar field, and twelve children are found by id: two texts, a month list, a no-work-days
 * text, seven weekday headers and a years text. inflate creates the view tree and passes its root
 * to bind. bind casts the root, checks each child in order, and returns the binding or throws
 * naming the first id not found.
 */
package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrelix.calendar.R;
import com.obrelix.calendar.ui.BlockableRecyclerView;

public final class WidgetCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root to it instead of looking a child up.
   */
  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final TextView mode;

  @NonNull
  public final TextView monthText;

  /**
   * The app's BlockableRecyclerView; bind throws ClassCastException if the months id resolves to
   * another view type.
   */
  @NonNull
  public final BlockableRecyclerView months;

  /**
   * Filled from the id no_work_days, so the field name and resource id differ in spelling.
   */
  @NonNull
  public final TextView noWorkDays;

  /**
   * weekday1 to weekday7 are seven separate fields, each checked on its own in bind.
   */
  @NonNull
  public final TextView weekday1;

  @NonNull
  public final TextView weekday2;

  @NonNull
  public final TextView weekday3;

  @NonNull
  public final TextView weekday4;

  @NonNull
  public final TextView weekday5;

  @NonNull
  public final TextView weekday6;

  @NonNull
  public final TextView weekday7;

  @NonNull
  public final TextView years;

  /**
   * Private; bind passes the root twice, as rootView and as calendar.
   */
  private WidgetCalendarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout calendar,
      @NonNull TextView mode, @NonNull TextView monthText,
      @NonNull BlockableRecyclerView months, @NonNull TextView noWorkDays,
      @NonNull TextView weekday1, @NonNull TextView weekday2, @NonNull TextView weekday3,
      @NonNull TextView weekday4, @NonNull TextView weekday5, @NonNull TextView weekday6,
      @NonNull TextView weekday7, @NonNull TextView years) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.mode = mode;
    this.monthText = monthText;
    this.months = months;
    this.noWorkDays = noWorkDays;
    this.weekday1 = weekday1;
    this.weekday2 = weekday2;
    this.weekday3 = weekday3;
    this.weekday4 = weekday4;
    this.weekday5 = weekday5;
    this.weekday6 = weekday6;
    this.weekday7 = weekday7;
    this.years = years;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the LinearLayout root as the return value for bind. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.widget_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast comes first, so a non-LinearLayout root throws ClassCastException before any id
   * is checked. The lookups then run mode, monthText, months, no_work_days, weekday1 to weekday7,
   * years, and the first missing one is reported.
   */
  @NonNull
  public static WidgetCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // calendar needs no lookup and cannot cause the break, so id is only set from mode onward.
      LinearLayout calendar = (LinearLayout) rootView;

      id = R.id.mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.monthText;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.months;
      BlockableRecyclerView months = ViewBindings.findChildViewById(rootView, id);
      if (months == null) {
        break missingId;
      }

      // The snake-case id is the one reported if this view is missing.
      id = R.id.no_work_days;
      TextView noWorkDays = ViewBindings.findChildViewById(rootView, id);
      if (noWorkDays == null) {
        break missingId;
      }

      id = R.id.weekday1;
      TextView weekday1 = ViewBindings.findChildViewById(rootView, id);
      if (weekday1 == null) {
        break missingId;
      }

      id = R.id.weekday2;
      TextView weekday2 = ViewBindings.findChildViewById(rootView, id);
      if (weekday2 == null) {
        break missingId;
      }

      id = R.id.weekday3;
      TextView weekday3 = ViewBindings.findChildViewById(rootView, id);
      if (weekday3 == null) {
        break missingId;
      }

      id = R.id.weekday4;
      TextView weekday4 = ViewBindings.findChildViewById(rootView, id);
      if (weekday4 == null) {
        break missingId;
      }

      id = R.id.weekday5;
      TextView weekday5 = ViewBindings.findChildViewById(rootView, id);
      if (weekday5 == null) {
        break missingId;
      }

      id = R.id.weekday6;
      TextView weekday6 = ViewBindings.findChildViewById(rootView, id);
      if (weekday6 == null) {
        break missingId;
      }

      id = R.id.weekday7;
      TextView weekday7 = ViewBindings.findChildViewById(rootView, id);
      if (weekday7 == null) {
        break missingId;
      }

      id = R.id.years;
      TextView years = ViewBindings.findChildViewById(rootView, id);
      if (years == null) {
        break missingId;
      }

      // The root is passed again as rootView; the cast cannot fail here because the same cast
      // already succeeded for calendar.
      return new WidgetCalendarBinding((LinearLayout) rootView, calendar, mode, monthText, months,
          noWorkDays, weekday1, weekday2, weekday3, weekday4, weekday5, weekday6, weekday7, years);
    }
    // Only reached by a break, and every break follows an id assignment, so id always names the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
