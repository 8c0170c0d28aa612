/*
 * Binds a balance widget layout made of three AppCompat icons and a LinearLayout container under a
 * ConstraintLayout root. The inflate overloads inflate it detached, optionally add it to parent,
 * and pass the new view to bind. bind finds the four children by id in a fixed order and casts the
 * root, so it returns a complete binding or throws naming the first missing view.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

/**
 * The Class LayoutBalanceWidgetBinding implements ViewBinding
 */
public final class LayoutBalanceWidgetBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView iconBrito;

  public final AppCompatImageView iconCoin;

  public final AppCompatImageView iconTicket;

  /**
   * Looked up as a plain LinearLayout, unlike the AppCompat icon views.
   */
  public final LinearLayout vipView;

  private LayoutBalanceWidgetBinding(ConstraintLayout rootView, AppCompatImageView iconBrito,
      AppCompatImageView iconCoin, AppCompatImageView iconTicket, LinearLayout vipView) {
    this.rootView = rootView;
    this.iconBrito = iconBrito;
    this.iconCoin = iconCoin;
    this.iconTicket = iconTicket;
    this.vipView = vipView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutBalanceWidgetBinding inflate(LayoutInflater inflater) {
    // Without a parent the widget is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  public static LayoutBalanceWidgetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_balance_widget, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutBalanceWidgetBinding bind(View rootView) {
    // Look up each required view; on the first missing one, leave the block with its id.
    int id;
    missingId: {
      id = R.id.icon_brito;
      AppCompatImageView iconBrito = rootView.findViewById(R.id.icon_brito);
      if (iconBrito == null) {
        break missingId;
      }

      id = R.id.icon_coin;
      AppCompatImageView iconCoin = rootView.findViewById(R.id.icon_coin);
      if (iconCoin == null) {
        break missingId;
      }

      id = R.id.icon_ticket;
      AppCompatImageView iconTicket = rootView.findViewById(R.id.icon_ticket);
      if (iconTicket == null) {
        break missingId;
      }

      id = R.id.vip_view;
      LinearLayout vipView = rootView.findViewById(R.id.vip_view);
      if (vipView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only once all four lookups have succeeded.
      return new LayoutBalanceWidgetBinding((ConstraintLayout) rootView, iconBrito, iconCoin,
          iconTicket, vipView);
    }
    // id names the first child that was not found; with both icon_coin and vip_view missing, only
    // icon_coin appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
