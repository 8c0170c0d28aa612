/*
 * Binds the home screen layout, activity_home, to typed fields: five icon views, a FrameLayout
 * container, two plain views and the root. inflate builds the tree and passes its root to bind.
 * bind looks each child up by id in a fixed order and reuses the root for layoutRoot. A missing id
 * ends bind with a NullPointerException that names it, and the resulting holder's fields never
 * change after construction.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewAccount;

  @NonNull
  public final ImageView imageViewHome;

  @NonNull
  public final ImageView imageViewRanking;

  @NonNull
  public final ImageView imageViewStore;

  @NonNull
  public final ImageView imageViewTrainer;

  /**
   * A FrameLayout found by id; bind puts nothing into it, so any content shown there is added by
   * the caller.
   */
  @NonNull
  public final FrameLayout layoutContainer;

  /**
   * Not found by id: bind takes it from the root, so layoutRoot and getRoot() are the same object.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final View viewBackgroundBottom;

  @NonNull
  public final View viewIndicator;

  /**
   * Private, so only bind creates instances, and only after all eight id lookups have succeeded.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewAccount, @NonNull ImageView imageViewHome,
      @NonNull ImageView imageViewRanking, @NonNull ImageView imageViewStore,
      @NonNull ImageView imageViewTrainer, @NonNull FrameLayout layoutContainer,
      @NonNull ConstraintLayout layoutRoot, @NonNull View viewBackgroundBottom,
      @NonNull View viewIndicator) {
    this.rootView = rootView;
    this.imageViewAccount = imageViewAccount;
    this.imageViewHome = imageViewHome;
    this.imageViewRanking = imageViewRanking;
    this.imageViewStore = imageViewStore;
    this.imageViewTrainer = imageViewTrainer;
    this.layoutContainer = layoutContainer;
    this.layoutRoot = layoutRoot;
    this.viewBackgroundBottom = viewBackgroundBottom;
    this.viewIndicator = viewIndicator;
  }

  /**
   * Returns the object bind received as its argument, cast to ConstraintLayout; layoutRoot holds
   * the same reference.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so parent only supplies layout parameters; addView
   * attaches only when asked. With attachToParent true and a null parent, addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // The five icons are checked first, then the container and the two views, so the first missing
    // one in that order is reported and later ids are not checked.
    missingId: {
      // Each typed local adds a checked cast to the generic findViewById result, so a view of
      // another class with this id throws ClassCastException instead of breaking out.
      id = R.id.imageView_account;
      ImageView imageViewAccount = rootView.findViewById(id);
      if (imageViewAccount == null) {
        break missingId;
      }

      id = R.id.imageView_home;
      ImageView imageViewHome = rootView.findViewById(id);
      if (imageViewHome == null) {
        break missingId;
      }

      id = R.id.imageView_ranking;
      ImageView imageViewRanking = rootView.findViewById(id);
      if (imageViewRanking == null) {
        break missingId;
      }

      id = R.id.imageView_store;
      ImageView imageViewStore = rootView.findViewById(id);
      if (imageViewStore == null) {
        break missingId;
      }

      id = R.id.imageView_trainer;
      ImageView imageViewTrainer = rootView.findViewById(id);
      if (imageViewTrainer == null) {
        break missingId;
      }

      id = R.id.layout_container;
      FrameLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      // Casting here, before view_background_bottom is looked up, means a root that is not a
      // ConstraintLayout fails with ClassCastException ahead of any missing-id report for the last
      // two views.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.view_background_bottom;
      View viewBackgroundBottom = rootView.findViewById(id);
      if (viewBackgroundBottom == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      View viewIndicator = rootView.findViewById(id);
      if (viewIndicator == null) {
        break missingId;
      }

      return new ActivityHomeBinding((ConstraintLayout) rootView, imageViewAccount, imageViewHome,
          imageViewRanking, imageViewStore, imageViewTrainer, layoutContainer, layoutRoot,
          viewBackgroundBottom, viewIndicator);
    }
    // Example: if imageView_store is absent, the account, home and ranking lookups succeed, id
    // holds R.id.imageView_store, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
