/*
 * Gives the created-games list screen typed references to its FrameLayout, RecyclerView and title
 * TextView. Both inflate overloads inflate the layout and hand the root to bind. bind looks up the
 * three ids in order and returns a binding, or throws a NullPointerException naming the first id
 * it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

@SuppressWarnings("UnusedDeclaration")
public final class ActivityCreatedGameListBinding implements ViewBinding {
  /**
   * Returned by getRoot; no other member exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final RecyclerView recyclerGames;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private ActivityCreatedGameListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutProgress, @NonNull RecyclerView recyclerGames,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.layoutProgress = layoutProgress;
    this.recyclerGames = recyclerGames;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatedGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatedGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root, still sized with parent's
    // layout params, instead of returning parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_created_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatedGameListBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id in "id".
    int id;
    // Example: if layout_progress and recycler_games are found but txt_title is not, id holds
    // R.id.txt_title when the block is left, and that id is the one named in the exception.
    missingId: {
      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.recycler_games;
      RecyclerView recyclerGames = rootView.findViewById(id);
      if (recyclerGames == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ActivityCreatedGameListBinding((ConstraintLayout) rootView, layoutProgress,
          recyclerGames, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
