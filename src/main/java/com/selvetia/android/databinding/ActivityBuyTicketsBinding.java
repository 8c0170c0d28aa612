/*
 * Binds the activity_buy_tickets layout to twenty-three typed final fields. Twenty-two of them are
 * views; one is a nested binding for the included success or failure transaction panel. Both
 * inflate overloads finish in bind. bind looks up each id in declaration order, delegates the
 * included panel to its own binding's bind, and constructs this binding only when every lookup
 * succeeded. A missing id is reported by its resource name through a NullPointerException, and
 * getRoot always returns the top-level ConstraintLayout.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;

public final class ActivityBuyTicketsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actvFromGame;

  @NonNull
  public final ButtonView btnBack;

  @NonNull
  public final AppCompatTextView btnPayWithBalance;

  @NonNull
  public final AppCompatTextView btnPayWithBritoCoin;

  @NonNull
  public final AppCompatTextView btnPayWithCard;

  @NonNull
  public final ConstraintLayout contentPrize;

  @NonNull
  public final LinearLayoutCompat contentSuccessFailedTransaction;

  @NonNull
  public final LinearLayoutCompat contentTitle;

  /**
   * Holds a binding object rather than a view, so the panel's own children are reached through it,
   * and its top view through its getRoot.
   */
  @NonNull
  public final LayoutTransactionSuccessFailedBinding contentTransaction;

  @NonNull
  public final ImageView imageBrain;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final LinearLayout layoutSeparator;

  @NonNull
  public final ImageView logoSelvetiaText;

  @NonNull
  public final ImageView logoSelvetiaTexts;

  @NonNull
  public final AppCompatTextView txtCost;

  @NonNull
  public final AppCompatTextView txtCostBritoCoins;

  @NonNull
  public final AppCompatTextView txtCostTicket;

  @NonNull
  public final AppCompatTextView txtSubtitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Declared as plain View, so only View methods are available without a cast; the same holds for
   * viewLineRight.
   */
  @NonNull
  public final View viewLineLeft;

  @NonNull
  public final View viewLineRight;

  /**
   * Private, with many parameters of the same type. Arguments passed in the wrong order would
   * still compile and would silently connect fields to the wrong views, so this signature and the
   * call in bind must change together.
   */
  private ActivityBuyTicketsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actvFromGame, @NonNull ButtonView btnBack,
      @NonNull AppCompatTextView btnPayWithBalance,
      @NonNull AppCompatTextView btnPayWithBritoCoin,
      @NonNull AppCompatTextView btnPayWithCard, @NonNull ConstraintLayout contentPrize,
      @NonNull LinearLayoutCompat contentSuccessFailedTransaction,
      @NonNull LinearLayoutCompat contentTitle,
      @NonNull LayoutTransactionSuccessFailedBinding contentTransaction,
      @NonNull ImageView imageBrain, @NonNull ImageView imageView, @NonNull ImageView imvClose,
      @NonNull FrameLayout layoutProgress, @NonNull LinearLayout layoutSeparator,
      @NonNull ImageView logoSelvetiaText, @NonNull ImageView logoSelvetiaTexts,
      @NonNull AppCompatTextView txtCost, @NonNull AppCompatTextView txtCostBritoCoins,
      @NonNull AppCompatTextView txtCostTicket, @NonNull AppCompatTextView txtSubtitle,
      @NonNull AppCompatTextView txtTitle, @NonNull View viewLineLeft,
      @NonNull View viewLineRight) {
    this.rootView = rootView;
    this.actvFromGame = actvFromGame;
    this.btnBack = btnBack;
    this.btnPayWithBalance = btnPayWithBalance;
    this.btnPayWithBritoCoin = btnPayWithBritoCoin;
    this.btnPayWithCard = btnPayWithCard;
    this.contentPrize = contentPrize;
    this.contentSuccessFailedTransaction = contentSuccessFailedTransaction;
    this.contentTitle = contentTitle;
    this.contentTransaction = contentTransaction;
    this.imageBrain = imageBrain;
    this.imageView = imageView;
    this.imvClose = imvClose;
    this.layoutProgress = layoutProgress;
    this.layoutSeparator = layoutSeparator;
    this.logoSelvetiaText = logoSelvetiaText;
    this.logoSelvetiaTexts = logoSelvetiaTexts;
    this.txtCost = txtCost;
    this.txtCostBritoCoins = txtCostBritoCoins;
    this.txtCostTicket = txtCostTicket;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
    this.viewLineLeft = viewLineLeft;
    this.viewLineRight = viewLineRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout root itself and not the parent.
    // Attaching happens only through the following addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_buy_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyTicketsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      // Ids are matched exactly as named in the layout, mixed case included. actv_fromGame,
      // imageBrain and viewLineLeft differ in style from the snake_case ids around them, but they
      // must stay exactly as written.
      id = R.id.actv_fromGame;
      AppCompatTextView actvFromGame = rootView.findViewById(R.id.actv_fromGame);
      if (actvFromGame == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ButtonView btnBack = rootView.findViewById(R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_pay_with_balance;
      AppCompatTextView btnPayWithBalance = rootView.findViewById(R.id.btn_pay_with_balance);
      if (btnPayWithBalance == null) {
        break missingId;
      }

      id = R.id.btn_pay_with_brito_coin;
      AppCompatTextView btnPayWithBritoCoin = rootView.findViewById(R.id.btn_pay_with_brito_coin);
      if (btnPayWithBritoCoin == null) {
        break missingId;
      }

      id = R.id.btn_pay_with_card;
      AppCompatTextView btnPayWithCard = rootView.findViewById(R.id.btn_pay_with_card);
      if (btnPayWithCard == null) {
        break missingId;
      }

      id = R.id.content_prize;
      ConstraintLayout contentPrize = rootView.findViewById(R.id.content_prize);
      if (contentPrize == null) {
        break missingId;
      }

      id = R.id.content_success_failed_transaction;
      LinearLayoutCompat contentSuccessFailedTransaction = rootView.findViewById(R.id.content_success_failed_transaction);
      if (contentSuccessFailedTransaction == null) {
        break missingId;
      }

      id = R.id.content_title;
      LinearLayoutCompat contentTitle = rootView.findViewById(R.id.content_title);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.content_transaction;
      // The included panel's top view is fetched as a plain View, because its concrete type is
      // left to the nested binding.
      View contentTransaction = rootView.findViewById(R.id.content_transaction);
      if (contentTransaction == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind passes straight out of this method. It never
      // reaches the report below, so a missing child inside the panel is named by the nested
      // binding and not by this one.
      LayoutTransactionSuccessFailedBinding binding_contentTransaction = LayoutTransactionSuccessFailedBinding.bind(contentTransaction);

      // id moves on only after the nested bind has returned, so later failures still report their
      // own id.
      id = R.id.imageBrain;
      ImageView imageBrain = rootView.findViewById(R.id.imageBrain);
      if (imageBrain == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imv_close;
      ImageView imvClose = rootView.findViewById(R.id.imv_close);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(R.id.layout_progress);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layout_separator;
      LinearLayout layoutSeparator = rootView.findViewById(R.id.layout_separator);
      if (layoutSeparator == null) {
        break missingId;
      }

      id = R.id.logo_selvetia_text;
      ImageView logoSelvetiaText = rootView.findViewById(R.id.logo_selvetia_text);
      if (logoSelvetiaText == null) {
        break missingId;
      }

      id = R.id.logo_selvetia_texts;
      ImageView logoSelvetiaTexts = rootView.findViewById(R.id.logo_selvetia_texts);
      if (logoSelvetiaTexts == null) {
        break missingId;
      }

      id = R.id.txt_cost;
      AppCompatTextView txtCost = rootView.findViewById(R.id.txt_cost);
      if (txtCost == null) {
        break missingId;
      }

      id = R.id.txt_cost_brito_coins;
      AppCompatTextView txtCostBritoCoins = rootView.findViewById(R.id.txt_cost_brito_coins);
      if (txtCostBritoCoins == null) {
        break missingId;
      }

      id = R.id.txt_cost_ticket;
      AppCompatTextView txtCostTicket = rootView.findViewById(R.id.txt_cost_ticket);
      if (txtCostTicket == null) {
        break missingId;
      }

      id = R.id.txt_subtitle;
      AppCompatTextView txtSubtitle = rootView.findViewById(R.id.txt_subtitle);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = rootView.findViewById(R.id.txt_title);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewLineLeft;
      View viewLineLeft = rootView.findViewById(R.id.viewLineLeft);
      if (viewLineLeft == null) {
        break missingId;
      }

      id = R.id.viewLineRight;
      View viewLineRight = rootView.findViewById(R.id.viewLineRight);
      if (viewLineRight == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The nested binding is passed in
      // place of the raw contentTransaction view, and rootView must be a ConstraintLayout for the
      // cast to succeed.
      return new ActivityBuyTicketsBinding((ConstraintLayout) rootView, actvFromGame, btnBack,
          btnPayWithBalance, btnPayWithBritoCoin, btnPayWithCard, contentPrize,
          contentSuccessFailedTransaction, contentTitle, binding_contentTransaction, imageBrain,
          imageView, imvClose, layoutProgress, layoutSeparator, logoSelvetiaText, logoSelvetiaTexts,
          txtCost, txtCostBritoCoins, txtCostTicket, txtSubtitle, txtTitle, viewLineLeft,
          viewLineRight);
    }
    // Reached only through a break. If txt_cost_ticket were missing, id would still hold
    // R.id.txt_cost_ticket here and the message would end with
    // com.selvetia.android:id/txt_cost_ticket.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
