/*
 * Provides typed references to the views of one game_created_item layout, rooted at a
 * MaterialCardView, covering three buttons, an inner ConstraintLayout and five text views.
 * Instances come from either inflate overload or from binding a root inflated elsewhere, and both
 * paths end in bind. bind checks the nine views in declaration order and throws on the first
 * missing one, so a returned instance has every field set.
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

import com.google.android.material.card.MaterialCardView;
import com.selvetia.android.R;

public final class GameCreatedItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button btnDeleteGame;

  @NonNull
  public final Button btnEditGame;

  @NonNull
  public final Button btnStartGame;

  /**
   * Found by lookup rather than taken from the root, so it is a view inside the card, not the card
   * itself.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuestionCount;

  @NonNull
  public final TextView tvStartedGame;

  private GameCreatedItemBinding(@NonNull MaterialCardView rootView,
      @NonNull Button btnDeleteGame, @NonNull Button btnEditGame, @NonNull Button btnStartGame,
      @NonNull ConstraintLayout clItem, @NonNull TextView tvDate, @NonNull TextView tvId,
      @NonNull TextView tvPrice, @NonNull TextView tvQuestionCount,
      @NonNull TextView tvStartedGame) {
    this.rootView = rootView;
    this.btnDeleteGame = btnDeleteGame;
    this.btnEditGame = btnEditGame;
    this.btnStartGame = btnStartGame;
    this.clItem = clItem;
    this.tvDate = tvDate;
    this.tvId = tvId;
    this.tvPrice = tvPrice;
    this.tvQuestionCount = tvQuestionCount;
    this.tvStartedGame = tvStartedGame;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GameCreatedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameCreatedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view equal to the card root, which
    // bind casts to MaterialCardView. The explicit addView below then attaches it if requested.
    View root = inflater.inflate(R.layout.game_created_item, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameCreatedItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a check breaks out it still holds the ID that
    // failed, for use in the message below.
    missingId: {
      id = R.id.btn_delete_game;
      Button btnDeleteGame = rootView.findViewById(R.id.btn_delete_game);
      if (btnDeleteGame == null) {
        break missingId;
      }

      id = R.id.btn_edit_game;
      Button btnEditGame = rootView.findViewById(R.id.btn_edit_game);
      if (btnEditGame == null) {
        break missingId;
      }

      id = R.id.btn_start_game;
      Button btnStartGame = rootView.findViewById(R.id.btn_start_game);
      if (btnStartGame == null) {
        break missingId;
      }

      id = R.id.cl_item;
      ConstraintLayout clItem = rootView.findViewById(R.id.cl_item);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(R.id.tv_date);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = rootView.findViewById(R.id.tv_id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(R.id.tv_price);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_question_count;
      TextView tvQuestionCount = rootView.findViewById(R.id.tv_question_count);
      if (tvQuestionCount == null) {
        break missingId;
      }

      id = R.id.tv_started_game;
      TextView tvStartedGame = rootView.findViewById(R.id.tv_started_game);
      if (tvStartedGame == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast still throws
      // ClassCastException if the layout root is not a MaterialCardView.
      return new GameCreatedItemBinding((MaterialCardView) rootView, btnDeleteGame, btnEditGame,
          btnStartGame, clItem, tvDate, tvId, tvPrice, tvQuestionCount, tvStartedGame);
    }
    // Example: if btn_delete_game and btn_edit_game exist but btn_start_game does not, id is
    // R.id.btn_start_game, and the thrown message names that resource in full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
