/*
 * Binds the fragment_tab_sun layout to typed fields. inflate builds the view tree from that layout
 * and hands its root to bind. bind finds ten children by id (eight TextViews and two ImageViews),
 * casts the root to ConstraintLayout and passes them all to the private constructor. A caller
 * either gets a binding whose fields are all set or an exception, never a partly filled binding.
 */
package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrelix.calendar.R;

public final class FragmentTabSunBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dawn;

  @NonNull
  public final TextView dawnLabel;

  @NonNull
  public final TextView dusk;

  @NonNull
  public final TextView duskLabel;

  @NonNull
  public final TextView rise;

  @NonNull
  public final TextView riseLabel;

  @NonNull
  public final TextView set;

  @NonNull
  public final TextView setLabel;

  @NonNull
  public final ImageView sunImage;

  @NonNull
  public final ImageView warning;

  private FragmentTabSunBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dawn,
      @NonNull TextView dawnLabel, @NonNull TextView dusk, @NonNull TextView duskLabel,
      @NonNull TextView rise, @NonNull TextView riseLabel, @NonNull TextView set,
      @NonNull TextView setLabel, @NonNull ImageView sunImage, @NonNull ImageView warning) {
    this.rootView = rootView;
    this.dawn = dawn;
    this.dawnLabel = dawnLabel;
    this.dusk = dusk;
    this.duskLabel = duskLabel;
    this.rise = rise;
    this.riseLabel = riseLabel;
    this.set = set;
    this.setLabel = setLabel;
    this.sunImage = sunImage;
    this.warning = warning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root has no parent and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentTabSunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls addView on
   * it.
   */
  @NonNull
  public static FragmentTabSunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, and parent only supplies
    // layout params. Attaching inside inflate would return the parent instead, and bind would then
    // search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_tab_sun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required children in declaration order and stops at the first one not found. For
   * example, if both dawn and dusk are missing, the message names only dawn.
   */
  @NonNull
  public static FragmentTabSunBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.dawn;
      TextView dawn = ViewBindings.findChildViewById(rootView, id);
      if (dawn == null) {
        break missingId;
      }

      id = R.id.dawnLabel;
      TextView dawnLabel = ViewBindings.findChildViewById(rootView, id);
      if (dawnLabel == null) {
        break missingId;
      }

      id = R.id.dusk;
      TextView dusk = ViewBindings.findChildViewById(rootView, id);
      if (dusk == null) {
        break missingId;
      }

      id = R.id.duskLabel;
      TextView duskLabel = ViewBindings.findChildViewById(rootView, id);
      if (duskLabel == null) {
        break missingId;
      }

      id = R.id.rise;
      TextView rise = ViewBindings.findChildViewById(rootView, id);
      if (rise == null) {
        break missingId;
      }

      id = R.id.riseLabel;
      TextView riseLabel = ViewBindings.findChildViewById(rootView, id);
      if (riseLabel == null) {
        break missingId;
      }

      id = R.id.set;
      TextView set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.setLabel;
      TextView setLabel = ViewBindings.findChildViewById(rootView, id);
      if (setLabel == null) {
        break missingId;
      }

      id = R.id.sunImage;
      ImageView sunImage = ViewBindings.findChildViewById(rootView, id);
      if (sunImage == null) {
        break missingId;
      }

      id = R.id.warning;
      ImageView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // ten children were found.
      return new FragmentTabSunBinding((ConstraintLayout) rootView, dawn, dawnLabel, dusk,
          duskLabel, rise, riseLabel, set, setLabel, sunImage, warning);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
