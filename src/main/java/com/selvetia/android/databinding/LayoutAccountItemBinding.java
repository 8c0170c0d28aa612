/*
 * Binds an account option row whose layout is inflated directly into a caller-given parent, so
 * that parent becomes the binding's root. bind looks up three child views by id, an option image,
 * a second image and an option label. It either returns them wrapped together or throws with the
 * resource name of the first one it cannot find.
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
 * The Class LayoutAccountItemBinding implements ViewBinding
 */
public final class LayoutAccountItemBinding implements ViewBinding {
  private final View rootView;

  public final ImageView imageViewOption;

  /**
   * Looked up by the textView_arrow id and held as an ImageView.
   */
  public final ImageView textViewArrow;

  public final TextView textViewOption;

  private LayoutAccountItemBinding(View rootView, ImageView imageViewOption, ImageView textViewArrow,
      TextView textViewOption) {
    this.rootView = rootView;
    this.imageViewOption = imageViewOption;
    this.textViewArrow = textViewArrow;
    this.textViewOption = textViewOption;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayoutAccountItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent fails here with "parent" as the message, before the layout is inflated.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_account_item, parent);
    // The parent is bound rather than a new view because the two-argument inflate adds the
    // layout's content to parent.
    return bind(parent);
  }

  public static LayoutAccountItemBinding bind(View rootView) {
    // Look up each required view; on the first missing one, leave the block with its id.
    int id;
    missingId: {
      id = R.id.imageView_option;
      ImageView imageViewOption = rootView.findViewById(R.id.imageView_option);
      if (imageViewOption == null) {
        break missingId;
      }

      id = R.id.textView_arrow;
      ImageView textViewArrow = rootView.findViewById(R.id.textView_arrow);
      if (textViewArrow == null) {
        break missingId;
      }

      id = R.id.textView_option;
      TextView textViewOption = rootView.findViewById(R.id.textView_option);
      if (textViewOption == null) {
        break missingId;
      }

      return new LayoutAccountItemBinding(rootView, imageViewOption, textViewArrow, textViewOption);
    }
    // The name comes from the id left by the failed lookup, so only the first missing view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
