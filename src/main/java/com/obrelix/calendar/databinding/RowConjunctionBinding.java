/*
 * Binds the row_conjunction layout, three TextViews (date, next, time) under a ConstraintLayout
 * root, to typed fields. The inflate overloads create the view tree and pass its root to bind.
 * bind looks the three children up by id and returns a binding only when all are present.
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

public final class RowConjunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView time;

  /**
   * Private, so instances come only from bind, which checks every child for null first.
   */
  private RowConjunctionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView next, @NonNull TextView time) {
    this.rootView = rootView;
    this.date = date;
    this.next = next;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowConjunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowConjunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachToRoot false keeps the row's own root as
    // the return value. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_conjunction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run date, next, time. The first null one ends the block, and its id names the error.
   */
  @NonNull
  public static RowConjunctionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new RowConjunctionBinding((ConstraintLayout) rootView, date, next, time);
    }
    // Turns the failing numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
