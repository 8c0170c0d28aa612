/*
 * Binds a button layout built from a front LinearLayout, a back FrameLayout, two images and a text
 * view. inflate adds the layout's content straight into a required parent and binds that parent,
 * so getRoot returns the caller's parent rather than a new view. bind looks up the five children
 * in order and throws naming the first one missing.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

import java.util.Objects;

/**
 * The Class LayoutButtonBinding implements ViewBinding
 */
public final class LayoutButtonBinding implements ViewBinding {
  /**
   * The view passed to bind; after inflate this is the parent the content was added to.
   */
  private final View rootView;

  public final ImageView imageView;

  public final ImageView ivLeft;

  public final FrameLayout layoutBack;

  public final LinearLayout layoutFront;

  public final TextView textView;

  private LayoutButtonBinding(View rootView, ImageView imageView, ImageView ivLeft,
      FrameLayout layoutBack, LinearLayout layoutFront, TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivLeft = ivLeft;
    this.layoutBack = layoutBack;
    this.layoutFront = layoutFront;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayoutButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The parent is mandatory here; null fails with message "parent" before inflation.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_button, parent);
    // The parent is bound because the two-argument inflate attaches the layout's content to it and
    // returns the parent.
    return bind(parent);
  }

  public static LayoutButtonBinding bind(View rootView) {
    // Look up each required view; on the first missing one, leave the block with its id.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(R.id.iv_left);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.layout_back;
      FrameLayout layoutBack = rootView.findViewById(R.id.layout_back);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.layout_front;
      LinearLayout layoutFront = rootView.findViewById(R.id.layout_front);
      if (layoutFront == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missingId;
      }

      return new LayoutButtonBinding(rootView, imageView, ivLeft, layoutBack, layoutFront, textView);
    }
    // On failure id holds the first missing view's id; if iv_left is absent, the message names
    // iv_left even when layout_back is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
