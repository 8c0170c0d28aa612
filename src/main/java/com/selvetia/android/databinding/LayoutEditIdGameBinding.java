/*
 * Binds a layout whose ConstraintLayout root holds a single EditText. inflate creates the layout
 * detached, adds it to parent only when asked, and passes the new view to bind. bind either
 * returns the binding or throws with the EditText's resource name when it is absent.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

/**
 * The Class LayoutEditIdGameBinding implements ViewBinding
 */
public final class LayoutEditIdGameBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EditText etGameId;

  private LayoutEditIdGameBinding(ConstraintLayout rootView, EditText etGameId) {
    this.rootView = rootView;
    this.etGameId = etGameId;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutEditIdGameBinding inflate(LayoutInflater inflater) {
    // The returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  public static LayoutEditIdGameBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_edit_id_game, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutEditIdGameBinding bind(View rootView) {
    // Look up the required view; if it is missing, leave the block with its id.
    int id;
    missingId: {
      id = R.id.etGameId;
      EditText etGameId = rootView.findViewById(R.id.etGameId);
      if (etGameId == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after the EditText was found.
      return new LayoutEditIdGameBinding((ConstraintLayout) rootView, etGameId);
    }
    // id can only be R.id.etGameId here, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
