/*
 * Binds the row_year layout, whose root is itself the app's YearView, so the yearView field and
 * the root are one object. bind does no child lookup; it only null-checks and casts the view it
 * receives.
 */
package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrelix.calendar.R;
import com.obrelix.calendar.ui.view.YearView;

public final class RowYearBinding implements ViewBinding {
  @NonNull
  private final YearView rootView;

  @NonNull
  public final YearView yearView;

  /**
   * Both parameters receive the same view from bind.
   */
  private RowYearBinding(@NonNull YearView rootView, @NonNull YearView yearView) {
    this.rootView = rootView;
    this.yearView = yearView;
  }

  @Override
  @NonNull
  public YearView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the YearView itself, which bind needs as its
    // root.
    View root = inflater.inflate(R.layout.row_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowYearBinding bind(@NonNull View rootView) {
    // No lookups follow, so a null root is reported here instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a YearView, or this cast throws ClassCastException.
    YearView yearView = (YearView) rootView;

    return new RowYearBinding((YearView) rootView, yearView);
  }
}
