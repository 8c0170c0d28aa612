/*
 * Wraps a balance list item layout whose ConstraintLayout root holds two LinearLayoutCompat
 * containers, an icon and two text views. Both inflate overloads create the view detached and pass
 * it to bind, and the attach flag only decides whether the view is then added to parent. bind
 * resolves the five children in a fixed order, casts the root, and throws on the first missing
 * child.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

/**
 * The Class LayoutBalanceItemBinding implements ViewBinding
 */
public final class LayoutBalanceItemBinding implements ViewBinding {
  /**
   * The root given to bind, typed by a cast, so the layout's root element must be a
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final LinearLayoutCompat contentIcon;

  public final LinearLayoutCompat contentIconEnd;

  public final AppCompatImageView icon;

  public final TextView txtIcon;

  public final TextView txtItem;

  private LayoutBalanceItemBinding(ConstraintLayout rootView, LinearLayoutCompat contentIcon,
      LinearLayoutCompat contentIconEnd, AppCompatImageView icon, TextView txtIcon,
      TextView txtItem) {
    this.rootView = rootView;
    this.contentIcon = contentIcon;
    this.contentIconEnd = contentIconEnd;
    this.icon = icon;
    this.txtIcon = txtIcon;
    this.txtItem = txtItem;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutBalanceItemBinding inflate(LayoutInflater inflater) {
    // Returns a detached item that the caller must add to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static LayoutBalanceItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_balance_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutBalanceItemBinding bind(View rootView) {
    // Look up each required view; on the first missing one, leave the block with its id.
    int id;
    missingId: {
      id = R.id.content_icon;
      LinearLayoutCompat contentIcon = rootView.findViewById(R.id.content_icon);
      if (contentIcon == null) {
        break missingId;
      }

      id = R.id.content_icon_end;
      LinearLayoutCompat contentIconEnd = rootView.findViewById(R.id.content_icon_end);
      if (contentIconEnd == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.txt_icon;
      TextView txtIcon = rootView.findViewById(R.id.txt_icon);
      if (txtIcon == null) {
        break missingId;
      }

      id = R.id.txt_item;
      TextView txtItem = rootView.findViewById(R.id.txt_item);
      if (txtItem == null) {
        break missingId;
      }

      // The cast comes after all five lookups, so a wrongly typed root surfaces as
      // ClassCastException only when every child was found.
      return new LayoutBalanceItemBinding((ConstraintLayout) rootView, contentIcon, contentIconEnd,
          icon, txtIcon, txtItem);
    }
    // If icon is missing, id holds R.id.icon and the message names it even when txt_icon and
    // txt_item are missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
