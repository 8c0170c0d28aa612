/*
 * Binds the activity_admin_withdraws layout into typed fields: two buttons, a
 * WithdrawsRecyclerView, a title TextView and a progress FrameLayout. The inflate overloads
 * inflate the layout and hand the root to bind. bind checks each child by id in order and throws a
 * NullPointerException naming the first missing one.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui.admin.rv.WithdrawsRecyclerView;

public final class ActivityAdminWithdrawsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAll;

  @NonNull
  public final Button buttonPending;

  /**
   * This field holds the layout root itself, not a child, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout layoutCreateGame;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final WithdrawsRecyclerView recyclerViewWithdraw;

  @NonNull
  public final TextView textViewTitle;

  private ActivityAdminWithdrawsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAll, @NonNull Button buttonPending,
      @NonNull ConstraintLayout layoutCreateGame, @NonNull FrameLayout layoutProgress,
      @NonNull WithdrawsRecyclerView recyclerViewWithdraw, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonAll = buttonAll;
    this.buttonPending = buttonPending;
    this.layoutCreateGame = layoutCreateGame;
    this.layoutProgress = layoutProgress;
    this.recyclerViewWithdraw = recyclerViewWithdraw;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdminWithdrawsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminWithdrawsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; with attachToRoot false, inflate returns
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_admin_withdraws, parent, false);
    // If this is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdminWithdrawsBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    // For example, if both button_pending and textView_title are missing, the error names
    // button_pending because it is checked first.
    missingId: {
      id = R.id.button_all;
      Button buttonAll = rootView.findViewById(id);
      if (buttonAll == null) {
        break missingId;
      }

      id = R.id.button_pending;
      Button buttonPending = rootView.findViewById(id);
      if (buttonPending == null) {
        break missingId;
      }

      // The root is cast instead of being found by id, so there is no null check. A root that is
      // not a ConstraintLayout throws a ClassCastException here.
      ConstraintLayout layoutCreateGame = (ConstraintLayout) rootView;

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.recyclerView_withdraw;
      // The view under this id must be an instance of WithdrawsRecyclerView; a plain RecyclerView
      // would fail the assignment with a ClassCastException.
      WithdrawsRecyclerView recyclerViewWithdraw = rootView.findViewById(id);
      if (recyclerViewWithdraw == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new ActivityAdminWithdrawsBinding((ConstraintLayout) rootView, buttonAll,
          buttonPending, layoutCreateGame, layoutProgress, recyclerViewWithdraw, textViewTitle);
    }
    // This is reached only after a break; id still holds the failed lookup, and it is turned into
    // a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
