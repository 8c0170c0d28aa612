/*
 * Holds typed references to the image and name text of the winner card layout, whose root is a
 * CardView. inflate builds R.layout.recycler_winner_item and forwards its root to bind. bind finds
 * imageView_winner, then textView_winner_name, and fails with a NullPointerException naming
 * whichever is missing first.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class RecyclerWinnerItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageViewWinner;

  @NonNull
  public final TextView textViewWinnerName;

  private RecyclerWinnerItemBinding(@NonNull CardView rootView,
      @NonNull ImageView imageViewWinner, @NonNull TextView textViewWinnerName) {
    this.rootView = rootView;
    this.imageViewWinner = imageViewWinner;
    this.textViewWinnerName = textViewWinnerName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerWinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerWinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for its layout params. It joins parent through
    // addView when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_winner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerWinnerItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.imageView_winner;
      ImageView imageViewWinner = rootView.findViewById(id);
      if (imageViewWinner == null) {
        break missingId;
      }

      // Reached only when imageView_winner was found, so a failure from here reports
      // textView_winner_name.
      id = R.id.textView_winner_name;
      TextView textViewWinnerName = rootView.findViewById(id);
      if (textViewWinnerName == null) {
        break missingId;
      }

      // A root that is not a CardView makes this cast throw ClassCastException even though both
      // children were found.
      return new RecyclerWinnerItemBinding((CardView) rootView, imageViewWinner, textViewWinnerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
