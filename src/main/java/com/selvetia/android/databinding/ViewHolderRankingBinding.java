/*
 * Holds typed references to a ranking layout with three image views, three tag views and a
 * RankingPositionView. inflate creates R.layout.view_holder_ranking and passes the root to bind,
 * which runs seven ID lookups in a fixed order and builds the binding only when all succeed. The
 * first missing ID stops the lookups and is named in the thrown NullPointerException.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.RankingPositionView;

public final class ViewHolderRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewUserFirstPlace;

  @NonNull
  public final ImageView imageViewUserSecondPlace;

  @NonNull
  public final ImageView imageViewUserThirdPlace;

  /**
   * Declared as RankingPositionView, so the view under textView_user_name must be of that type.
   */
  @NonNull
  public final RankingPositionView textViewUserName;

  @NonNull
  public final View viewTagFirstPlace;

  @NonNull
  public final View viewTagSecondPlace;

  @NonNull
  public final View viewTagThirdPlace;

  private ViewHolderRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewUserFirstPlace, @NonNull ImageView imageViewUserSecondPlace,
      @NonNull ImageView imageViewUserThirdPlace,
      @NonNull RankingPositionView textViewUserName, @NonNull View viewTagFirstPlace,
      @NonNull View viewTagSecondPlace, @NonNull View viewTagThirdPlace) {
    this.rootView = rootView;
    this.imageViewUserFirstPlace = imageViewUserFirstPlace;
    this.imageViewUserSecondPlace = imageViewUserSecondPlace;
    this.imageViewUserThirdPlace = imageViewUserThirdPlace;
    this.textViewUserName = textViewUserName;
    this.viewTagFirstPlace = viewTagFirstPlace;
    this.viewTagSecondPlace = viewTagSecondPlace;
    this.viewTagThirdPlace = viewTagThirdPlace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends the root its layout params without adopting it. addView attaches it only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_holder_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderRankingBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run through the first-place, second-place and third-place images, then the name
      // view, then the three tags. For example, with view_tag_second_place and
      // imageView_user_third_place both missing, the image check fails first and that ID is
      // reported.
      id = R.id.imageView_user_first_place;
      ImageView imageViewUserFirstPlace = rootView.findViewById(id);
      if (imageViewUserFirstPlace == null) {
        break missingId;
      }

      id = R.id.imageView_user_second_place;
      ImageView imageViewUserSecondPlace = rootView.findViewById(id);
      if (imageViewUserSecondPlace == null) {
        break missingId;
      }

      id = R.id.imageView_user_third_place;
      ImageView imageViewUserThirdPlace = rootView.findViewById(id);
      if (imageViewUserThirdPlace == null) {
        break missingId;
      }

      id = R.id.textView_user_name;
      // A view under textView_user_name that is not a RankingPositionView throws
      // ClassCastException at this assignment, not the missing-view NullPointerException.
      RankingPositionView textViewUserName = rootView.findViewById(id);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.view_tag_first_place;
      View viewTagFirstPlace = rootView.findViewById(id);
      if (viewTagFirstPlace == null) {
        break missingId;
      }

      id = R.id.view_tag_second_place;
      View viewTagSecondPlace = rootView.findViewById(id);
      if (viewTagSecondPlace == null) {
        break missingId;
      }

      id = R.id.view_tag_third_place;
      View viewTagThirdPlace = rootView.findViewById(id);
      if (viewTagThirdPlace == null) {
        break missingId;
      }

      // All seven views were found; the root must also be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new ViewHolderRankingBinding((ConstraintLayout) rootView, imageViewUserFirstPlace,
          imageViewUserSecondPlace, imageViewUserThirdPlace, textViewUserName, viewTagFirstPlace,
          viewTagSecondPlace, viewTagThirdPlace);
    }
    // Runs only after a break; getResourceName turns the failed numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
