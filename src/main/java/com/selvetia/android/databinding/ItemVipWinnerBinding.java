/*
 * Exposes the child views of a VIP winner card layout as typed final fields. Both inflate
 * overloads inflate the layout detached, optionally add it to the parent, then hand the new view
 * to bind. bind resolves nine children by id and builds the binding. The layout's root must be a
 * CardView, since bind casts it and getRoot returns that type, and a binding is created only when
 * every lookup succeeds.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

/**
 * The Class ItemVipWinnerBinding implements ViewBinding
 */
public final class ItemVipWinnerBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, typed as CardView through a cast.
   */
  private final CardView rootView;

  public final LinearLayoutCompat contentPrize;

  public final ImageView imageViewUser;

  public final AppCompatTextView txtAnswerCount;

  public final AppCompatTextView txtBrito;

  public final AppCompatTextView txtBritoCoin;

  public final AppCompatTextView txtMoney;

  public final AppCompatTextView txtNamePlayer;

  public final AppCompatTextView txtSubtitleTransaction;

  public final AppCompatTextView txtTickets;

  private ItemVipWinnerBinding(CardView rootView, LinearLayoutCompat contentPrize,
      ImageView imageViewUser, AppCompatTextView txtAnswerCount, AppCompatTextView txtBrito,
      AppCompatTextView txtBritoCoin, AppCompatTextView txtMoney, AppCompatTextView txtNamePlayer,
      AppCompatTextView txtSubtitleTransaction, AppCompatTextView txtTickets) {
    this.rootView = rootView;
    this.contentPrize = contentPrize;
    this.imageViewUser = imageViewUser;
    this.txtAnswerCount = txtAnswerCount;
    this.txtBrito = txtBrito;
    this.txtBritoCoin = txtBritoCoin;
    this.txtMoney = txtMoney;
    this.txtNamePlayer = txtNamePlayer;
    this.txtSubtitleTransaction = txtSubtitleTransaction;
    this.txtTickets = txtTickets;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static ItemVipWinnerBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflated card gets no layout params from a parent and is not attached
    // anywhere, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static ItemVipWinnerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps the returned view as the
    // inflated card; inflating with true would return the parent instead, and bind would then be
    // applied to the parent.
    View root = inflater.inflate(R.layout.item_vip_winner, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise this call throws
      // NullPointerException after the layout has already been inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemVipWinnerBinding bind(View rootView) {
    // Look up each required view; on the first missing one, leave the block with its id.
    int id;
    missingId: {
      id = R.id.content_prize;
      LinearLayoutCompat contentPrize = rootView.findViewById(R.id.content_prize);
      if (contentPrize == null) {
        break missingId;
      }

      id = R.id.imageView_user;
      ImageView imageViewUser = rootView.findViewById(R.id.imageView_user);
      if (imageViewUser == null) {
        break missingId;
      }

      id = R.id.txt_answer_count;
      AppCompatTextView txtAnswerCount = rootView.findViewById(R.id.txt_answer_count);
      if (txtAnswerCount == null) {
        break missingId;
      }

      id = R.id.txt_brito;
      AppCompatTextView txtBrito = rootView.findViewById(R.id.txt_brito);
      if (txtBrito == null) {
        break missingId;
      }

      id = R.id.txt_brito_coin;
      AppCompatTextView txtBritoCoin = rootView.findViewById(R.id.txt_brito_coin);
      if (txtBritoCoin == null) {
        break missingId;
      }

      id = R.id.txt_money;
      AppCompatTextView txtMoney = rootView.findViewById(R.id.txt_money);
      if (txtMoney == null) {
        break missingId;
      }

      id = R.id.txt_name_player;
      AppCompatTextView txtNamePlayer = rootView.findViewById(R.id.txt_name_player);
      if (txtNamePlayer == null) {
        break missingId;
      }

      id = R.id.txt_subtitle_transaction;
      AppCompatTextView txtSubtitleTransaction = rootView.findViewById(R.id.txt_subtitle_transaction);
      if (txtSubtitleTransaction == null) {
        break missingId;
      }

      id = R.id.txt_tickets;
      AppCompatTextView txtTickets = rootView.findViewById(R.id.txt_tickets);
      if (txtTickets == null) {
        break missingId;
      }

      // The CardView cast runs only after all nine lookups succeed, so a root of another type
      // fails with ClassCastException instead of the missing-view error.
      return new ItemVipWinnerBinding((CardView) rootView, contentPrize, imageViewUser,
          txtAnswerCount, txtBrito, txtBritoCoin, txtMoney, txtNamePlayer, txtSubtitleTransaction,
          txtTickets);
    }
    // id holds the value assigned just before the break, naming the first missing view in lookup
    // order; a missing txt_money is reported even when txt_name_player is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
