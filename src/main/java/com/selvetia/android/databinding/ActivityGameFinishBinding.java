/*
 * Builds the finish screen from the activity_game_finish layout and exposes its four main children
 * as typed fields. inflate creates the view tree and hands its root to bind, which finds each
 * child by id and returns one holder whose fields cannot change. Three children are wrapped in
 * their own nested binding objects, so callers reach their inner views through those fields. The
 * progress container is held as a plain FrameLayout. If a lookup finds nothing, bind throws a
 * NullPointerException naming that id, so it never returns a partly filled holder.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class ActivityGameFinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding made from the view with id layout_game_finish_main; its own fields give
   * access to that part of the screen.
   */
  @NonNull
  public final LayoutGameFinishMainBinding layoutGameFinishMain;

  @NonNull
  public final LayoutGameFinishVipBinding layoutGameFinishVip;

  /**
   * Bound from the view with id layout_game_results but typed as LayoutGameAnimationBinding, so
   * callers reach those views through that binding's fields.
   */
  @NonNull
  public final LayoutGameAnimationBinding layoutGameResults;

  @NonNull
  public final FrameLayout layoutProgress;

  private ActivityGameFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutGameFinishMainBinding layoutGameFinishMain,
      @NonNull LayoutGameFinishVipBinding layoutGameFinishVip,
      @NonNull LayoutGameAnimationBinding layoutGameResults,
      @NonNull FrameLayout layoutProgress) {
    this.rootView = rootView;
    this.layoutGameFinishMain = layoutGameFinishMain;
    this.layoutGameFinishVip = layoutGameFinishVip;
    this.layoutGameResults = layoutGameResults;
    this.layoutProgress = layoutProgress;
  }

  /**
   * Returns the same object that bind cast from its argument, so all fields hold descendants of
   * this root or, for nested bindings, wrap them.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false for attaching, so parent only supplies layout parameters and the
   * attach is done here with addView. Passing true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityGameFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_game_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameFinishBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.layout_game_finish_main;
      View layoutGameFinishMain = rootView.findViewById(id);
      if (layoutGameFinishMain == null) {
        break missingId;
      }
      // The nested bind runs straight after the lookup, so any exception it throws surfaces before
      // the later ids are checked.
      LayoutGameFinishMainBinding binding_layoutGameFinishMain = LayoutGameFinishMainBinding.bind(layoutGameFinishMain);

      id = R.id.layout_game_finish_vip;
      View layoutGameFinishVip = rootView.findViewById(id);
      if (layoutGameFinishVip == null) {
        break missingId;
      }
      LayoutGameFinishVipBinding binding_layoutGameFinishVip = LayoutGameFinishVipBinding.bind(layoutGameFinishVip);

      id = R.id.layout_game_results;
      View layoutGameResults = rootView.findViewById(id);
      if (layoutGameResults == null) {
        break missingId;
      }
      LayoutGameAnimationBinding binding_layoutGameResults = LayoutGameAnimationBinding.bind(layoutGameResults);

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout; the
      // missing-id path does not catch this.
      return new ActivityGameFinishBinding((ConstraintLayout) rootView, binding_layoutGameFinishMain,
          binding_layoutGameFinishVip, binding_layoutGameResults, layoutProgress);
    }
    // If only layout_progress is missing, id still holds R.id.layout_progress and the message ends
    // with its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
