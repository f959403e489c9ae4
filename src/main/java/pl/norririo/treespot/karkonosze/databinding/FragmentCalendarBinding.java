/*
 * Holds typed references to the views of the calendar fragment's layout. Both inflate overloads
 * inflate that layout and pass the result to bind. bind finds the calendar and the second view by
 * ID, takes the root itself as the empty-state layout, and fails fast if a view is missing.
 * Because the fields are final and the constructor is private, an instance exists only after every
 * required view has been found.
 */
package pl.norririo.treespot.karkonosze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import pl.norririo.treespot.karkonosze.R;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final View view5;

  private FragmentCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCalendarView calendarView, @NonNull ConstraintLayout emptyLayout,
      @NonNull View view5) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.emptyLayout = emptyLayout;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so that parent only supplies layout
    // parameters; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    int id;
    // The id is updated before each lookup, so a break leaves it pointing at the first missing
    // view for the error message below.
    missingId: {
      id = R.id.calendarView;
      MaterialCalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      // No lookup is made here: the empty layout is the root view cast to ConstraintLayout, so it
      // and getRoot return the same object.
      ConstraintLayout emptyLayout = (ConstraintLayout) rootView;

      id = R.id.view5;
      View view5 = rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      return new FragmentCalendarBinding((ConstraintLayout) rootView, calendarView, emptyLayout,
          view5);
    }
    // For example, if view5 is absent, id still holds R.id.view5 and the message ends with the
    // full resource name in the form package:id/view5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
