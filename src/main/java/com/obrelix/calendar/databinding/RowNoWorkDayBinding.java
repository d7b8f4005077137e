/*
 * Binds the row_no_work_day layout, a ConstraintLayout root with seven children, to typed fields.
 * The inflate overloads build the view tree and pass the root to bind. bind looks up each child by
 * id in order and either constructs the binding with all seven or throws naming the first absent
 * id. The two highlight fields are plain View, so their lookups accept a view of any type.
 */
package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrelix.calendar.R;

public final class RowNoWorkDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed LinearLayout, so bind throws ClassCastException if the view with id day is of another
   * type.
   */
  @NonNull
  public final LinearLayout day;

  @NonNull
  public final ImageView noDawnWarning;

  @NonNull
  public final TextView number;

  /**
   * Declared as plain View, so no widget type is required of this child.
   */
  @NonNull
  public final View primaryHighlight;

  @NonNull
  public final TextView primaryText;

  /**
   * Also plain View; only its presence is checked.
   */
  @NonNull
  public final View secondaryHighlight;

  @NonNull
  public final TextView secondaryText;

  /**
   * Private; only bind calls it, after all seven lookups returned non-null.
   */
  private RowNoWorkDayBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout day,
      @NonNull ImageView noDawnWarning, @NonNull TextView number,
      @NonNull View primaryHighlight, @NonNull TextView primaryText,
      @NonNull View secondaryHighlight, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.day = day;
    this.noDawnWarning = noDawnWarning;
    this.number = number;
    this.primaryHighlight = primaryHighlight;
    this.primaryText = primaryText;
    this.secondaryHighlight = secondaryHighlight;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNoWorkDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNoWorkDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the ConstraintLayout root for bind. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.row_no_work_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is day, noDawnWarning, number, primaryHighlight, primaryText, secondaryHighlight,
   * secondaryText. If noDawnWarning and number are both absent, the message names noDawnWarning
   * only.
   */
  @NonNull
  public static RowNoWorkDayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.day;
      LinearLayout day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.noDawnWarning;
      ImageView noDawnWarning = ViewBindings.findChildViewById(rootView, id);
      if (noDawnWarning == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.primaryHighlight;
      // Any view type satisfies this lookup, so the only failure here is the id being absent.
      View primaryHighlight = ViewBindings.findChildViewById(rootView, id);
      if (primaryHighlight == null) {
        break missingId;
      }

      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryHighlight;
      View secondaryHighlight = ViewBindings.findChildViewById(rootView, id);
      if (secondaryHighlight == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Every child is checked before this cast, so a non-ConstraintLayout root still gets through
      // all seven lookups before throwing ClassCastException.
      return new RowNoWorkDayBinding((ConstraintLayout) rootView, day, noDawnWarning, number,
          primaryHighlight, primaryText, secondaryHighlight, secondaryText);
    }
    // id is whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
