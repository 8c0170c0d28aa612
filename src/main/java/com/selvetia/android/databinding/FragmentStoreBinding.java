/*
 * Gives typed, non-null access to the fragment_store layout. Besides standard widgets and a
 * RecyclerView, it covers two app-specific view types, BalanceWidget and TextViewBordered. Both
 * inflate overloads inflate the layout unattached and finish in bind, and bind can also wrap a
 * root inflated elsewhere. bind resolves seven views in a fixed order, then either builds the
 * binding or throws naming the first ID it could not find.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.balance.BalanceWidget;
import com.selvetia.android.ui._view.textViewBorder.TextViewBordered;

public final class FragmentStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BalanceWidget balanceWidget;

  @NonNull
  public final AppCompatImageView iconCoin;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final TextViewBordered logoSelvetiaText;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView tvTitleBritoHelpCount;

  private FragmentStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull BalanceWidget balanceWidget, @NonNull AppCompatImageView iconCoin,
      @NonNull ImageView imageView, @NonNull FrameLayout layoutProgress,
      @NonNull TextViewBordered logoSelvetiaText, @NonNull RecyclerView rvProducts,
      @NonNull TextView tvTitleBritoHelpCount) {
    this.rootView = rootView;
    this.balanceWidget = balanceWidget;
    this.iconCoin = iconCoin;
    this.imageView = imageView;
    this.layoutProgress = layoutProgress;
    this.logoSelvetiaText = logoSelvetiaText;
    this.rvProducts = rvProducts;
    this.tvTitleBritoHelpCount = tvTitleBritoHelpCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for callers without a parent; it behaves exactly like inflate(inflater,
    // null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the layout root as the return value, while a non-null parent still
    // supplies its layout params. Attaching happens below only when asked for.
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
    // Calling with attachToParent true and a null parent fails here, since addView is invoked on
    // parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block replaces nested ifs. Any failed lookup breaks straight to the error path
    // with id already set to that view's ID, while full success returns from inside the block.
    missingId: {
      id = R.id.balance_widget;
      // findViewById infers its type from the assignment, so a view with this ID but an unrelated
      // class fails with ClassCastException here rather than reaching the missing-view path.
      BalanceWidget balanceWidget = rootView.findViewById(R.id.balance_widget);
      if (balanceWidget == null) {
        break missingId;
      }

      id = R.id.icon_coin;
      AppCompatImageView iconCoin = rootView.findViewById(R.id.icon_coin);
      if (iconCoin == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(R.id.layout_progress);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.logo_selvetia_text;
      TextViewBordered logoSelvetiaText = rootView.findViewById(R.id.logo_selvetia_text);
      if (logoSelvetiaText == null) {
        break missingId;
      }

      id = R.id.rv_products;
      RecyclerView rvProducts = rootView.findViewById(R.id.rv_products);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.tv_title_brito_help_count;
      TextView tvTitleBritoHelpCount = rootView.findViewById(R.id.tv_title_brito_help_count);
      if (tvTitleBritoHelpCount == null) {
        break missingId;
      }

      // The root cast is separate from the lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException even when all seven views exist.
      return new FragmentStoreBinding((ConstraintLayout) rootView, balanceWidget, iconCoin,
          imageView, layoutProgress, logoSelvetiaText, rvProducts, tvTitleBritoHelpCount);
    }
    // Example: if only rv_products is absent, the first five checks pass, id holds
    // R.id.rv_products, and the exception message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
