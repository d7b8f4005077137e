/*
 * Binds the row_help layout, a FrameLayout root holding one TextView, to typed fields. inflate
 * creates the view tree and passes its root to bind. bind finds the TextView by id and returns a
 * binding, or throws naming the id if it is absent.
 */
package com.obrelix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrelix.calendar.R;

public final class RowHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * Private so instances come only from bind after the lookup succeeded.
   */
  private RowHelpBinding(@NonNull FrameLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false hands back the FrameLayout root for bind. Attaching is done afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A single lookup: a missing textView id throws NullPointerException with the resource name, and
   * a root that is not a FrameLayout throws ClassCastException.
   */
  @NonNull
  public static RowHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root and textView are distinct views here, unlike layouts whose root is the bound
      // view.
      return new RowHelpBinding((FrameLayout) rootView, textView);
    }
    // Runs only after the break, so id is R.id.textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
