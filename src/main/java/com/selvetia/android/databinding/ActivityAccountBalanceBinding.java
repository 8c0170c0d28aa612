/*
 * Connects the views of the account balance layout to typed, final fields so callers can use them
 * without looking them up by id. Callers enter through either inflate overload, which inflates the
 * layout and passes its root to bind. bind looks up every required child view in a fixed order and
 * builds the binding only when all of them are found. If any view is missing, bind throws instead.
 * getRoot returns the inflated root so an activity can set it as its content view.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;
import com.selvetia.android.ui._view.ToolbarView;
import com.selvetia.android.ui.balance.BalanceRecyclerView;

/**
 * Instances hold the views found during one bind call, and the fields never change afterwards.
 */
public final class ActivityAccountBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonView btnvReceivePending;

  @NonNull
  public final ButtonView buttonWithdraw;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final BalanceRecyclerView recyclerWithdrawRecords;

  @NonNull
  public final Space space;

  @NonNull
  public final Space spaceBalance;

  @NonNull
  public final TextView textViewBalance;

  @NonNull
  public final TextView textViewEmpty;

  @NonNull
  public final TextView textViewWithdrawRecord;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final View viewBackgroundBottom;

  @NonNull
  public final View viewBackgroundTop;

  /**
   * The constructor is private, so bind is the only way to create an instance. bind calls it only
   * after every lookup returned a view, which keeps all fields non-null.
   */
  private ActivityAccountBalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonView btnvReceivePending, @NonNull ButtonView buttonWithdraw,
      @NonNull FrameLayout layoutProgress, @NonNull BalanceRecyclerView recyclerWithdrawRecords,
      @NonNull Space space, @NonNull Space spaceBalance, @NonNull TextView textViewBalance,
      @NonNull TextView textViewEmpty, @NonNull TextView textViewWithdrawRecord,
      @NonNull ToolbarView toolbar, @NonNull View viewBackgroundBottom,
      @NonNull View viewBackgroundTop) {
    this.rootView = rootView;
    this.btnvReceivePending = btnvReceivePending;
    this.buttonWithdraw = buttonWithdraw;
    this.layoutProgress = layoutProgress;
    this.recyclerWithdrawRecords = recyclerWithdrawRecords;
    this.space = space;
    this.spaceBalance = spaceBalance;
    this.textViewBalance = textViewBalance;
    this.textViewEmpty = textViewEmpty;
    this.textViewWithdrawRecord = textViewWithdrawRecord;
    this.toolbar = toolbar;
    this.viewBackgroundBottom = viewBackgroundBottom;
    this.viewBackgroundTop = viewBackgroundTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters are not resolved against any container. This
    // suits a view that is later set as an activity's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and added by hand afterwards. This
    // way the view passed to bind is the layout's own root. With attach set to true,
    // LayoutInflater would return the parent instead. If attachToParent is true, parent must not
    // be null, or addView fails.
    View root = inflater.inflate(R.layout.activity_account_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBalanceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block. The successful path returns from
    // inside the block, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.btnv_receivePending;
      // findViewById searches the root and all of its descendants and returns the first view with
      // a matching id.
      ButtonView btnvReceivePending = rootView.findViewById(id);
      if (btnvReceivePending == null) {
        break missingId;
      }

      id = R.id.button_withdraw;
      ButtonView buttonWithdraw = rootView.findViewById(id);
      if (buttonWithdraw == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.recycler_withdraw_records;
      BalanceRecyclerView recyclerWithdrawRecords = rootView.findViewById(id);
      if (recyclerWithdrawRecords == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.space_balance;
      Space spaceBalance = rootView.findViewById(id);
      if (spaceBalance == null) {
        break missingId;
      }

      id = R.id.textView_balance;
      TextView textViewBalance = rootView.findViewById(id);
      if (textViewBalance == null) {
        break missingId;
      }

      id = R.id.textView_empty;
      TextView textViewEmpty = rootView.findViewById(id);
      if (textViewEmpty == null) {
        break missingId;
      }

      id = R.id.textView_withdraw_record;
      TextView textViewWithdrawRecord = rootView.findViewById(id);
      if (textViewWithdrawRecord == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_background_bottom;
      View viewBackgroundBottom = rootView.findViewById(id);
      if (viewBackgroundBottom == null) {
        break missingId;
      }

      id = R.id.view_background_top;
      View viewBackgroundTop = rootView.findViewById(id);
      if (viewBackgroundTop == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException. The
      // cast runs only after all twelve lookups have succeeded.
      return new ActivityAccountBalanceBinding((ConstraintLayout) rootView, btnvReceivePending,
          buttonWithdraw, layoutProgress, recyclerWithdrawRecords, space, spaceBalance,
          textViewBalance, textViewEmpty, textViewWithdrawRecord, toolbar, viewBackgroundBottom,
          viewBackgroundTop);
    }
    // The resource name has the form "package:type/entry", e.g. "com.selvetia.android:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first missing view, so only that id is named, even if later views are
    // also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
