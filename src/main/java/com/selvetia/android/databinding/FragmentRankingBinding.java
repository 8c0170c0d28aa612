/*
 * Holds typed references to the views of the fragment_ranking layout, so callers skip repeated
 * lookups. Callers get an instance from either inflate overload, which both end in bind, or by
 * passing an already inflated root straight to bind. bind resolves seven child views by ID and
 * reuses the root itself as layoutRanking. It then either builds an instance whose fields never
 * change or throws if a required view is absent.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class FragmentRankingBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a ConstraintLayout rather than
   * a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutFilter;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child, so
   * layoutRanking and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout layoutRanking;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewBeginning;

  @NonNull
  public final TextView textViewMonth;

  @NonNull
  public final TextView textViewToday;

  @NonNull
  public final TextView txtVersion;

  private FragmentRankingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout layoutFilter, @NonNull ConstraintLayout layoutRanking,
      @NonNull RecyclerView recyclerView, @NonNull TextView textViewBeginning,
      @NonNull TextView textViewMonth, @NonNull TextView textViewToday,
      @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layoutFilter = layoutFilter;
    this.layoutRanking = layoutRanking;
    this.recyclerView = recyclerView;
    this.textViewBeginning = textViewBeginning;
    this.textViewMonth = textViewMonth;
    this.textViewToday = textViewToday;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the inflated root gets no layout params
    // from a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // bind needs. Attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.fragment_ranking, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break leaves id naming the first view not
    // found. Because the lookups run in a fixed order, only the earliest missing view is reported.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_filter;
      LinearLayout layoutFilter = rootView.findViewById(R.id.layout_filter);
      if (layoutFilter == null) {
        break missingId;
      }

      // No lookup happens here. The root itself is cast, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout layoutRanking = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView_beginning;
      TextView textViewBeginning = rootView.findViewById(R.id.textView_beginning);
      if (textViewBeginning == null) {
        break missingId;
      }

      id = R.id.textView_month;
      TextView textViewMonth = rootView.findViewById(R.id.textView_month);
      if (textViewMonth == null) {
        break missingId;
      }

      id = R.id.textView_today;
      TextView textViewToday = rootView.findViewById(R.id.textView_today);
      if (textViewToday == null) {
        break missingId;
      }

      id = R.id.txt_version;
      TextView txtVersion = rootView.findViewById(R.id.txt_version);
      if (txtVersion == null) {
        break missingId;
      }

      return new FragmentRankingBinding((ConstraintLayout) rootView, imageView, layoutFilter,
          layoutRanking, recyclerView, textViewBeginning, textViewMonth, textViewToday, txtVersion);
    }
    // Example: if imageView and layout_filter resolve but recyclerView does not, id still holds
    // R.id.recyclerView, and the message ends with that entry's full resource name in
    // package:id/recyclerView form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
