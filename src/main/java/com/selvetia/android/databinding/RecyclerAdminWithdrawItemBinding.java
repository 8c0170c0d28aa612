/*
 * Holds typed references to the button and text view of the withdraw-record row layout. Both
 * inflate overloads inflate R.layout.recycler_admin_withdraw_item and pass its root to bind. bind
 * looks each child up by ID and builds the binding, or throws a NullPointerException naming the
 * first ID it cannot find.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class RecyclerAdminWithdrawItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final TextView textViewWithdrawRecord;

  private RecyclerAdminWithdrawItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDone, @NonNull TextView textViewWithdrawRecord) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.textViewWithdrawRecord = textViewWithdrawRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerAdminWithdrawItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerAdminWithdrawItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the inflater build layout params from parent without
    // adding the view. addView then attaches it only on request, and in that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.recycler_admin_withdraw_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerAdminWithdrawItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // A break skips the return and lands on the throw, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.button_done;
      Button buttonDone = rootView.findViewById(id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.textView_withdraw_record;
      TextView textViewWithdrawRecord = rootView.findViewById(id);
      if (textViewWithdrawRecord == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new RecyclerAdminWithdrawItemBinding((ConstraintLayout) rootView, buttonDone,
          textViewWithdrawRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
