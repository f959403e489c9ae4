/*
 * Holds typed references to the views of the events fragment's layout: the bottom bar, the
 * empty-list text, the event list, the filter view and the calendar button. The inflate overloads
 * inflate that layout and pass its root to bind. bind resolves the views in order and uses the
 * root itself for the events root field. The first view it cannot find ends the search with a
 * NullPointerException naming that view.
 */
package pl.norririo.treespot.karkonosze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.norririo.treespot.commonUi.CollapsingFilterView;
import pl.norririo.treespot.guideCommon.event.list.EventList;
import pl.norririo.treespot.karkonosze.R;

public final class FragmentEventsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView emptyList;

  /**
   * This is the root view cast in bind, not a separate child, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout evensRoot;

  @NonNull
  public final EventList eventsEventList;

  @NonNull
  public final CollapsingFilterView filterView;

  @NonNull
  public final FloatingActionButton openCalendar;

  private FragmentEventsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView emptyList,
      @NonNull ConstraintLayout evensRoot, @NonNull EventList eventsEventList,
      @NonNull CollapsingFilterView filterView, @NonNull FloatingActionButton openCalendar) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.emptyList = emptyList;
    this.evensRoot = evensRoot;
    this.eventsEventList = eventsEventList;
    this.filterView = filterView;
    this.openCalendar = openCalendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attachment returns the layout's own root for bind; the manual addView that
    // follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsBinding bind(@NonNull View rootView) {
    int id;
    // Every step overwrites id before its lookup. If empty_list and open_calendar are both
    // missing, the message names empty_list, because the first break wins.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = rootView.findViewById(id);
      if (emptyList == null) {
        break missingId;
      }

      // The cast happens before the later lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException even when a later view is also missing.
      ConstraintLayout evensRoot = (ConstraintLayout) rootView;

      id = R.id.events_event_list;
      EventList eventsEventList = rootView.findViewById(id);
      if (eventsEventList == null) {
        break missingId;
      }

      id = R.id.filter_view;
      CollapsingFilterView filterView = rootView.findViewById(id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.open_calendar;
      FloatingActionButton openCalendar = rootView.findViewById(id);
      if (openCalendar == null) {
        break missingId;
      }

      return new FragmentEventsBinding((ConstraintLayout) rootView, bottomAppBar, emptyList,
          evensRoot, eventsEventList, filterView, openCalendar);
    }
    // getResourceName turns the stored id into a package:id/entry string that is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
