/*
 * Binds the views of the VIP game-finish layout to typed fields. Both inflate variants inflate
 * R.layout.layout_game_finish_vip and pass the root to bind. bind looks up each required child in
 * field order and calls the private constructor only when all are found; a missing view ends in a
 * NullPointerException naming it. contentBg is not looked up but is the root cast to
 * ConstraintLayout, so it and getRoot return the same object. Every field is final and set once,
 * so a binding keeps pointing at the views it was bound to even if the tree later changes.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;

public final class LayoutGameFinishVipBinding implements ViewBinding {
  /**
   * Root of the bound tree; returned by getRoot and identical to contentBg.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgKonfeti;

  @NonNull
  public final ButtonView btnShowPlayers;

  @NonNull
  public final ButtonView buttonGoHome;

  @NonNull
  public final ButtonView buttonShowResults;

  @NonNull
  public final CardView cardPlayer;

  @NonNull
  public final ConstraintLayout contentBg;

  @NonNull
  public final LinearLayoutCompat contentPrizes;

  @NonNull
  public final ImageView imageViewUserPhoto;

  @NonNull
  public final ImageView logoSelvetiaTextSuccess;

  @NonNull
  public final AppCompatTextView txtAmount;

  @NonNull
  public final AppCompatTextView txtBrito;

  @NonNull
  public final AppCompatTextView txtBritoCoins;

  @NonNull
  public final AppCompatTextView txtDescriptionTransaction;

  @NonNull
  public final AppCompatTextView txtNamePlayer;

  @NonNull
  public final AppCompatTextView txtSubtitleTransaction;

  @NonNull
  public final AppCompatTextView txtTickets;

  /**
   * Only bind calls this, after confirming each view exists; it stores references and performs no
   * checks.
   */
  private LayoutGameFinishVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgKonfeti,
      @NonNull ButtonView btnShowPlayers, @NonNull ButtonView buttonGoHome,
      @NonNull ButtonView buttonShowResults, @NonNull CardView cardPlayer,
      @NonNull ConstraintLayout contentBg, @NonNull LinearLayoutCompat contentPrizes,
      @NonNull ImageView imageViewUserPhoto, @NonNull ImageView logoSelvetiaTextSuccess,
      @NonNull AppCompatTextView txtAmount, @NonNull AppCompatTextView txtBrito,
      @NonNull AppCompatTextView txtBritoCoins,
      @NonNull AppCompatTextView txtDescriptionTransaction,
      @NonNull AppCompatTextView txtNamePlayer,
      @NonNull AppCompatTextView txtSubtitleTransaction, @NonNull AppCompatTextView txtTickets) {
    this.rootView = rootView;
    this.bgKonfeti = bgKonfeti;
    this.btnShowPlayers = btnShowPlayers;
    this.buttonGoHome = buttonGoHome;
    this.buttonShowResults = buttonShowResults;
    this.cardPlayer = cardPlayer;
    this.contentBg = contentBg;
    this.contentPrizes = contentPrizes;
    this.imageViewUserPhoto = imageViewUserPhoto;
    this.logoSelvetiaTextSuccess = logoSelvetiaTextSuccess;
    this.txtAmount = txtAmount;
    this.txtBrito = txtBrito;
    this.txtBritoCoins = txtBritoCoins;
    this.txtDescriptionTransaction = txtDescriptionTransaction;
    this.txtNamePlayer = txtNamePlayer;
    this.txtSubtitleTransaction = txtSubtitleTransaction;
    this.txtTickets = txtTickets;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameFinishVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller then adds getRoot() wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameFinishVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, because attaching there would make it return
    // the parent instead of the layout's root. The root is added with addView only when
    // attachToParent is true, and bind then runs on that root either way.
    View root = inflater.inflate(R.layout.layout_game_finish_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameFinishVipBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each lookup overwrites id before searching, so on a break id is the first absent ID in this
    // order. For example, a tree lacking both txt_amount and txt_tickets reports txt_amount.
    missingId: {
      id = R.id.bg_konfeti;
      ImageView bgKonfeti = rootView.findViewById(id);
      if (bgKonfeti == null) {
        break missingId;
      }

      id = R.id.btn_show_players;
      ButtonView btnShowPlayers = rootView.findViewById(id);
      if (btnShowPlayers == null) {
        break missingId;
      }

      id = R.id.button_go_home;
      ButtonView buttonGoHome = rootView.findViewById(id);
      if (buttonGoHome == null) {
        break missingId;
      }

      id = R.id.button_show_results;
      ButtonView buttonShowResults = rootView.findViewById(id);
      if (buttonShowResults == null) {
        break missingId;
      }

      id = R.id.card_player;
      CardView cardPlayer = rootView.findViewById(id);
      if (cardPlayer == null) {
        break missingId;
      }

      // Taken from the root rather than found by ID. The cast throws ClassCastException if the
      // root is not a ConstraintLayout, which can happen only once bg_konfeti through card_player
      // have been found.
      ConstraintLayout contentBg = (ConstraintLayout) rootView;

      id = R.id.content_prizes;
      LinearLayoutCompat contentPrizes = rootView.findViewById(id);
      if (contentPrizes == null) {
        break missingId;
      }

      id = R.id.imageView_user_photo;
      ImageView imageViewUserPhoto = rootView.findViewById(id);
      if (imageViewUserPhoto == null) {
        break missingId;
      }

      id = R.id.logo_selvetia_text_success;
      ImageView logoSelvetiaTextSuccess = rootView.findViewById(id);
      if (logoSelvetiaTextSuccess == null) {
        break missingId;
      }

      id = R.id.txt_amount;
      AppCompatTextView txtAmount = rootView.findViewById(id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txt_brito;
      AppCompatTextView txtBrito = rootView.findViewById(id);
      if (txtBrito == null) {
        break missingId;
      }

      id = R.id.txt_brito_coins;
      AppCompatTextView txtBritoCoins = rootView.findViewById(id);
      if (txtBritoCoins == null) {
        break missingId;
      }

      id = R.id.txt_description_transaction;
      AppCompatTextView txtDescriptionTransaction = rootView.findViewById(id);
      if (txtDescriptionTransaction == null) {
        break missingId;
      }

      id = R.id.txt_name_player;
      AppCompatTextView txtNamePlayer = rootView.findViewById(id);
      if (txtNamePlayer == null) {
        break missingId;
      }

      id = R.id.txt_subtitle_transaction;
      AppCompatTextView txtSubtitleTransaction = rootView.findViewById(id);
      if (txtSubtitleTransaction == null) {
        break missingId;
      }

      id = R.id.txt_tickets;
      AppCompatTextView txtTickets = rootView.findViewById(id);
      if (txtTickets == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, giving the constructor the same object
      // it also receives as contentBg.
      return new LayoutGameFinishVipBinding((ConstraintLayout) rootView, bgKonfeti, btnShowPlayers,
          buttonGoHome, buttonShowResults, cardPlayer, contentBg, contentPrizes, imageViewUserPhoto,
          logoSelvetiaTextSuccess, txtAmount, txtBrito, txtBritoCoins, txtDescriptionTransaction,
          txtNamePlayer, txtSubtitleTransaction, txtTickets);
    }
    // Only reached on a break; getResourceName converts the integer ID to its package-qualified
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
