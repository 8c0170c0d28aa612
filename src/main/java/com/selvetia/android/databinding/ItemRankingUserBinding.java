/*
 * Wraps the views of a ranking row layout in typed public fields so callers can reach them without
 * repeated lookups. inflate expands the layout straight into a caller-supplied parent and then
 * binds against that same parent, so the binding's root is the parent itself rather than a newly
 * created view. bind can also be used alone on a tree that is already inflated. It either returns
 * a binding with every field set or throws, and the fields are never reassigned afterwards.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

import java.util.Objects;

/**
 * The Class ItemRankingUserBinding implements ViewBinding
 */
public final class ItemRankingUserBinding implements ViewBinding {
  /**
   * The view given to bind; for bindings made by inflate this is the parent ViewGroup.
   */
  private final View rootView;

  public final ImageView imageViewUser;

  public final TextView textViewEarnings;

  public final TextView textViewEarningsVertical;

  public final TextView textViewNumber;

  public final TextView textViewUserName;

  public final TextView textViewUserNameVertical;

  private ItemRankingUserBinding(View rootView, ImageView imageViewUser, TextView textViewEarnings,
      TextView textViewEarningsVertical, TextView textViewNumber, TextView textViewUserName,
      TextView textViewUserNameVertical) {
    this.rootView = rootView;
    this.imageViewUser = imageViewUser;
    this.textViewEarnings = textViewEarnings;
    this.textViewEarningsVertical = textViewEarningsVertical;
    this.textViewNumber = textViewNumber;
    this.textViewUserName = textViewUserName;
    this.textViewUserNameVertical = textViewUserNameVertical;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null because the layout's children are added directly into it and it then
   * serves as the root; a null parent throws NullPointerException with the message "parent" before
   * anything is inflated.
   */
  public static ItemRankingUserBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.item_ranking_user, parent);
    // findViewById searches the parent's whole subtree, so the lookups also cover any views the
    // parent already held.
    return bind(parent);
  }

  public static ItemRankingUserBinding bind(View rootView) {
    // Look up each required view; on the first missing one, leave the block with its id.
    int id;
    missingId: {
      id = R.id.imageView_user;
      ImageView imageViewUser = rootView.findViewById(R.id.imageView_user);
      if (imageViewUser == null) {
        break missingId;
      }

      id = R.id.textView_earnings;
      TextView textViewEarnings = rootView.findViewById(R.id.textView_earnings);
      if (textViewEarnings == null) {
        break missingId;
      }

      id = R.id.textView_earnings_vertical;
      TextView textViewEarningsVertical = rootView.findViewById(R.id.textView_earnings_vertical);
      if (textViewEarningsVertical == null) {
        break missingId;
      }

      id = R.id.textView_number;
      TextView textViewNumber = rootView.findViewById(R.id.textView_number);
      if (textViewNumber == null) {
        break missingId;
      }

      id = R.id.textView_user_name;
      TextView textViewUserName = rootView.findViewById(R.id.textView_user_name);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.textView_user_name_vertical;
      TextView textViewUserNameVertical = rootView.findViewById(R.id.textView_user_name_vertical);
      if (textViewUserNameVertical == null) {
        break missingId;
      }

      return new ItemRankingUserBinding(rootView, imageViewUser, textViewEarnings,
          textViewEarningsVertical, textViewNumber, textViewUserName, textViewUserNameVertical);
    }
    // Reached only through a break, when id holds the first missing view in lookup order; if
    // textView_number is absent, the message names that resource even when the two user-name views
    // after it are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
