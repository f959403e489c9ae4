/*
 * Inflates the article detail layout and collects its six views for typed access. Both inflate
 * overloads end in bind. bind looks each view up under the given root in field order, then either
 * builds the binding or throws, naming the first view it could not find. The root must be a
 * CoordinatorLayout.
 */
package pl.norririo.treespot.karkonosze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.karkonosze.R;

public final class FragmentArticleDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout articleDetailAppBarLayout;

  @NonNull
  public final FrameLayout articlePhotoPagerContainer;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progress;

  private FragmentArticleDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout articleDetailAppBarLayout, @NonNull FrameLayout articlePhotoPagerContainer, @NonNull BottomAppBar bottomAppBar, @NonNull TextView description, @NonNull TextView name, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.articleDetailAppBarLayout = articleDetailAppBarLayout;
    this.articlePhotoPagerContainer = articlePhotoPagerContainer;
    this.bottomAppBar = bottomAppBar;
    this.description = description;
    this.name = name;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false, so it only supplies layout
   * parameters. The view is added by hand when attachToParent is true, which needs a non-null
   * parent or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_article_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves its own id in id and breaks out of this block, skipping the views
    // still to come. For example, if name is absent, id holds R.id.name and the exception names
    // that view.
    missingId: {
      id = R.id.article_detail_app_bar_layout;
      AppBarLayout articleDetailAppBarLayout = rootView.findViewById(id);
      if (articleDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.article_photo_pager_container;
      FrameLayout articlePhotoPagerContainer = rootView.findViewById(id);
      if (articlePhotoPagerContainer == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // bind accepts any View, but this cast makes a root of another type throw
      // ClassCastException.
      return new FragmentArticleDetailBinding((CoordinatorLayout) rootView, articleDetailAppBarLayout, articlePhotoPagerContainer, bottomAppBar, description, name, progress);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
