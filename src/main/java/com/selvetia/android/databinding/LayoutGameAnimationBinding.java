/*
 * Binds a layout with a ConstraintLayout root and a VideoView child. inflate creates the view
 * detached, optionally adds it to parent, and hands it to bind. bind uses the root itself as
 * clLobby and looks up only the VideoView by id, so a root of another type fails with
 * ClassCastException before that lookup.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class LayoutGameAnimationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The same ConstraintLayout object as rootView, not a separate child view.
   */
  public final ConstraintLayout clLobby;

  public final VideoView videoViewAnimation;

  private LayoutGameAnimationBinding(ConstraintLayout rootView,
      ConstraintLayout clLobby, VideoView videoViewAnimation) {
    this.rootView = rootView;
    this.clLobby = clLobby;
    this.videoViewAnimation = videoViewAnimation;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutGameAnimationBinding inflate(LayoutInflater inflater) {
    // Detached result; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  public static LayoutGameAnimationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_game_animation, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutGameAnimationBinding bind(View rootView) {
    // Look up the required view; if it is missing, leave the block with its id.
    int id;
    missingId: {
      // This cast precedes the lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout clLobby = (ConstraintLayout) rootView;

      id = R.id.videoViewAnimation;
      VideoView videoViewAnimation = rootView.findViewById(R.id.videoViewAnimation);
      if (videoViewAnimation == null) {
        break missingId;
      }

      return new LayoutGameAnimationBinding((ConstraintLayout) rootView, clLobby,
          videoViewAnimation);
    }
    // Only the VideoView can be missing here, so the message always names videoViewAnimation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
