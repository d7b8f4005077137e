/*
 * Binds the row_header layout, whose root is itself a TextView, so the binding's text field and
 * its root are the same object. No child lookup happens; bind only null-checks and casts the view
 * it is given.
 */
package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrelix.calendar.R;

public final class RowHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private RowHeaderBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHeaderBinding bind(@NonNull View rootView) {
    // bind has no id lookups, so a null root is rejected here by name rather than failing later
    // inside a lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view. A root of any other type throws ClassCastException here.
    TextView text = (TextView) rootView;

    // Both arguments are the same view, so getRoot() and text refer to one TextView.
    return new RowHeaderBinding((TextView) rootView, text);
  }
}
