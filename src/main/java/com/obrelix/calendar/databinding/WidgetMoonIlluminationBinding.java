/*
 * Binds the widget_moon_illumination layout, exposing its root FrameLayout, the illumination
 * TextView and the moon ImageView as final fields. inflate turns the layout into views and
 * delegates to bind, which resolves each child by ID in a fixed order, illumination then moon. The
 * first child not found stops the lookup, and its resource name goes into the thrown
 * NullPointerException.
 */
package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrelix.calendar.R;

public final class WidgetMoonIlluminationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView illumination;

  @NonNull
  public final ImageView moon;

  private WidgetMoonIlluminationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView illumination, @NonNull ImageView moon) {
    this.rootView = rootView;
    this.illumination = illumination;
    this.moon = moon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMoonIlluminationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMoonIlluminationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_moon_illumination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMoonIlluminationBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID reported in the exception.
    int id;
    // Each failed lookup breaks out with id still set to that child's ID; if both children are
    // absent, only illumination is reported because it is checked first.
    missingId: {
      id = R.id.illumination;
      TextView illumination = ViewBindings.findChildViewById(rootView, id);
      if (illumination == null) {
        break missingId;
      }

      id = R.id.moon;
      ImageView moon = ViewBindings.findChildViewById(rootView, id);
      if (moon == null) {
        break missingId;
      }

      // The root passed in must itself be a FrameLayout, otherwise this cast throws
      // ClassCastException even though both children were found.
      return new WidgetMoonIlluminationBinding((FrameLayout) rootView, illumination, moon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
