/*
 * Binds the row_month layout, a FrameLayout root containing the app's MonthView, to typed fields.
 * inflate creates the view tree and passes the root to bind. bind finds the MonthView by id and
 * returns a binding, or throws naming the missing id.
 */
package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrelix.calendar.R;
import com.obrelix.calendar.ui.view.MonthView;

public final class RowMonthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MonthView monthView;

  /**
   * Private constructor; bind is the only path in and has already null-checked monthView.
   */
  private RowMonthBinding(@NonNull FrameLayout rootView, @NonNull MonthView monthView) {
    this.rootView = rootView;
    this.monthView = monthView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's FrameLayout root, not the parent, because attachToRoot is false. A
    // separate addView does the attach.
    View root = inflater.inflate(R.layout.row_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * One lookup, so failure means either no view with id monthView (NullPointerException naming it)
   * or a root that is not a FrameLayout (ClassCastException).
   */
  @NonNull
  public static RowMonthBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.monthView;
      // A view with this id that is not a MonthView throws ClassCastException at this assignment.
      MonthView monthView = ViewBindings.findChildViewById(rootView, id);
      if (monthView == null) {
        break missingId;
      }

      return new RowMonthBinding((FrameLayout) rootView, monthView);
    }
    // id here can only be R.id.monthView, the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
