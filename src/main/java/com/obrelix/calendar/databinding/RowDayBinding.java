/*
 * Binds the row_day layout, a FrameLayout root holding one DayView, to typed fields. inflate
 * creates the view tree and passes it to bind, which finds the DayView by id and wraps both views
 * in a binding.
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
import com.obrelix.calendar.ui.view.DayView;

public final class RowDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DayView day;

  /**
   * Private so every instance comes from bind, where the DayView has already been checked for
   * null.
   */
  private RowDayBinding(@NonNull FrameLayout rootView, @NonNull DayView day) {
    this.rootView = rootView;
    this.day = day;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the FrameLayout root itself, not the parent.
    View root = inflater.inflate(R.layout.row_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Has one lookup, so the only failures are a missing day id, which throws NullPointerException
   * with its name, or a root that is not a FrameLayout.
   */
  @NonNull
  public static RowDayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.day;
      // If the view with id day is not a DayView, assigning it here throws ClassCastException.
      DayView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new RowDayBinding((FrameLayout) rootView, day);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
