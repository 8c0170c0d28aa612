/*
 * Binds the four views of the game answer layout, inflating the layout directly into a caller's
 * container. inflate adds the layout's views to parent and binds parent itself, so getRoot returns
 * the container. bind finds imageView_state, progressBar, textView_answer and textView_counter in
 * that order and throws a NullPointerException naming the first one missing.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class ViewGameAnswerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageViewState;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewAnswer;

  @NonNull
  public final TextView textViewCounter;

  private ViewGameAnswerBinding(@NonNull View rootView, @NonNull ImageView imageViewState,
      @NonNull ProgressBar progressBar, @NonNull TextView textViewAnswer,
      @NonNull TextView textViewCounter) {
    this.rootView = rootView;
    this.imageViewState = imageViewState;
    this.progressBar = progressBar;
    this.textViewAnswer = textViewAnswer;
    this.textViewCounter = textViewCounter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the layout is inflated into it and it becomes the binding's
    // root; a null parent fails here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent and discards the returned view, since bind works from
    // parent directly.
    inflater.inflate(R.layout.view_game_answer, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGameAnswerBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.imageView_state;
      ImageView imageViewState = rootView.findViewById(id);
      if (imageViewState == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView_answer;
      TextView textViewAnswer = rootView.findViewById(id);
      if (textViewAnswer == null) {
        break missingId;
      }

      // If only textView_counter is missing, the three earlier lookups succeed and the error names
      // textView_counter.
      id = R.id.textView_counter;
      TextView textViewCounter = rootView.findViewById(id);
      if (textViewCounter == null) {
        break missingId;
      }

      return new ViewGameAnswerBinding(rootView, imageViewState, progressBar, textViewAnswer,
          textViewCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
