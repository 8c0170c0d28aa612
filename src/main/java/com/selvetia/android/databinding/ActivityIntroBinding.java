/*
 * Binds the activity_intro layout, whose root is itself the ExoPlayer PlayerView, so there are no
 * child lookups. inflate builds that single view and bind wraps it; the root and the
 * simpleExoPlayerView field refer to the same object.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.selvetia.android.R;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final PlayerView rootView;

  @NonNull
  public final PlayerView simpleExoPlayerView;

  private ActivityIntroBinding(@NonNull PlayerView rootView,
      @NonNull PlayerView simpleExoPlayerView) {
    this.rootView = rootView;
    this.simpleExoPlayerView = simpleExoPlayerView;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // No child lookup would fail on a null root here, so the null check is explicit and reports
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the player view, so it is cast rather than looked up; a root of any other type
    // throws ClassCastException.
    PlayerView simpleExoPlayerView = (PlayerView) rootView;

    return new ActivityIntroBinding((PlayerView) rootView, simpleExoPlayerView);
  }
}
