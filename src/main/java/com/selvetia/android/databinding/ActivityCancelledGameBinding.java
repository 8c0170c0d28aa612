/*
 * Binds the activity_cancelled_game layout, whose only looked-up child is an ExoPlayer PlayerView.
 * It follows the same path as the other bindings: either inflate overload calls bind, and bind
 * returns a binding only if the player view is found, throwing with its resource name otherwise.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.selvetia.android.R;

public final class ActivityCancelledGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerView simpleExoPlayerView;

  /**
   * Only bind calls this, so simpleExoPlayerView is never null once stored.
   */
  private ActivityCancelledGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView simpleExoPlayerView) {
    this.rootView = rootView;
    this.simpleExoPlayerView = simpleExoPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelledGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelledGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. A true attachToParent needs a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.activity_cancelled_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelledGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      id = R.id.simpleExoPlayerView;
      PlayerView simpleExoPlayerView = rootView.findViewById(R.id.simpleExoPlayerView);
      if (simpleExoPlayerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityCancelledGameBinding((ConstraintLayout) rootView, simpleExoPlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
