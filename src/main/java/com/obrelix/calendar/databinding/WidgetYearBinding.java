/*
 * Binds the widget_year layout, giving typed access to its ConstraintLayout root, thirteen
 * MonthThumbnailView children named month1 through month13 and the yearNumberView TextView. The
 * inflate overloads inflate the layout and pass its root to bind, the only place that builds an
 * instance through the private constructor. bind looks up every child by ID and either returns a
 * binding holding all fourteen views or throws a NullPointerException naming the first one it
 * could not find.
 */
package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrelix.calendar.R;
import com.obrelix.calendar.ui.view.MonthThumbnailView;

public final class WidgetYearBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields, constructor parameters and lookups all follow the string order of the IDs, so month10
   * to month13 sit between month1 and month2; adding or renaming a month view means keeping all
   * three in step.
   */
  @NonNull
  public final MonthThumbnailView month1;

  @NonNull
  public final MonthThumbnailView month10;

  @NonNull
  public final MonthThumbnailView month11;

  @NonNull
  public final MonthThumbnailView month12;

  @NonNull
  public final MonthThumbnailView month13;

  @NonNull
  public final MonthThumbnailView month2;

  @NonNull
  public final MonthThumbnailView month3;

  @NonNull
  public final MonthThumbnailView month4;

  @NonNull
  public final MonthThumbnailView month5;

  @NonNull
  public final MonthThumbnailView month6;

  @NonNull
  public final MonthThumbnailView month7;

  @NonNull
  public final MonthThumbnailView month8;

  @NonNull
  public final MonthThumbnailView month9;

  @NonNull
  public final TextView yearNumberView;

  /**
   * Takes the views in the same string order bind passes them; since thirteen parameters share the
   * MonthThumbnailView type, swapping two would still compile and put the wrong thumbnail in a
   * field.
   */
  private WidgetYearBinding(@NonNull ConstraintLayout rootView, @NonNull MonthThumbnailView month1,
      @NonNull MonthThumbnailView month10, @NonNull MonthThumbnailView month11,
      @NonNull MonthThumbnailView month12, @NonNull MonthThumbnailView month13,
      @NonNull MonthThumbnailView month2, @NonNull MonthThumbnailView month3,
      @NonNull MonthThumbnailView month4, @NonNull MonthThumbnailView month5,
      @NonNull MonthThumbnailView month6, @NonNull MonthThumbnailView month7,
      @NonNull MonthThumbnailView month8, @NonNull MonthThumbnailView month9,
      @NonNull TextView yearNumberView) {
    this.rootView = rootView;
    this.month1 = month1;
    this.month10 = month10;
    this.month11 = month11;
    this.month12 = month12;
    this.month13 = month13;
    this.month2 = month2;
    this.month3 = month3;
    this.month4 = month4;
    this.month5 = month5;
    this.month6 = month6;
    this.month7 = month7;
    this.month8 = month8;
    this.month9 = month9;
    this.yearNumberView = yearNumberView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root instead of parent, which
    // is the view bind must search; attaching, when asked, is a separate addView afterwards.
    View root = inflater.inflate(R.layout.widget_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetYearBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID reported in the exception.
    int id;
    // Lookups run month1, month10 to month13, month2 to month9, then yearNumberView, each
    // overwriting id before its search; for example, with month3 and yearNumberView both absent,
    // id still holds R.id.month3 at the break, so only month3 is reported.
    missingId: {
      id = R.id.month1;
      MonthThumbnailView month1 = ViewBindings.findChildViewById(rootView, id);
      if (month1 == null) {
        break missingId;
      }

      id = R.id.month10;
      MonthThumbnailView month10 = ViewBindings.findChildViewById(rootView, id);
      if (month10 == null) {
        break missingId;
      }

      id = R.id.month11;
      MonthThumbnailView month11 = ViewBindings.findChildViewById(rootView, id);
      if (month11 == null) {
        break missingId;
      }

      id = R.id.month12;
      MonthThumbnailView month12 = ViewBindings.findChildViewById(rootView, id);
      if (month12 == null) {
        break missingId;
      }

      id = R.id.month13;
      MonthThumbnailView month13 = ViewBindings.findChildViewById(rootView, id);
      if (month13 == null) {
        break missingId;
      }

      id = R.id.month2;
      MonthThumbnailView month2 = ViewBindings.findChildViewById(rootView, id);
      if (month2 == null) {
        break missingId;
      }

      id = R.id.month3;
      MonthThumbnailView month3 = ViewBindings.findChildViewById(rootView, id);
      if (month3 == null) {
        break missingId;
      }

      id = R.id.month4;
      MonthThumbnailView month4 = ViewBindings.findChildViewById(rootView, id);
      if (month4 == null) {
        break missingId;
      }

      id = R.id.month5;
      MonthThumbnailView month5 = ViewBindings.findChildViewById(rootView, id);
      if (month5 == null) {
        break missingId;
      }

      id = R.id.month6;
      MonthThumbnailView month6 = ViewBindings.findChildViewById(rootView, id);
      if (month6 == null) {
        break missingId;
      }

      id = R.id.month7;
      MonthThumbnailView month7 = ViewBindings.findChildViewById(rootView, id);
      if (month7 == null) {
        break missingId;
      }

      id = R.id.month8;
      MonthThumbnailView month8 = ViewBindings.findChildViewById(rootView, id);
      if (month8 == null) {
        break missingId;
      }

      id = R.id.month9;
      MonthThumbnailView month9 = ViewBindings.findChildViewById(rootView, id);
      if (month9 == null) {
        break missingId;
      }

      id = R.id.yearNumberView;
      TextView yearNumberView = ViewBindings.findChildViewById(rootView, id);
      if (yearNumberView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root must be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new WidgetYearBinding((ConstraintLayout) rootView, month1, month10, month11, month12,
          month13, month2, month3, month4, month5, month6, month7, month8, month9, yearNumberView);
    }
    // getResourceName turns the int ID into its package:type/entry name, so the message ends in a
    // readable name such as id/month3 rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
