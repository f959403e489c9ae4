/*
 * A vertical LinearLayout used as a single-choice group. Every child added gets a click listener
 * that checks that child and unchecks every other Checkable child, and getChecked scans for the
 * first checked one.
 */
package pl.norririo.treespot.commonUi.checkableText;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/** Options of which one at most is checked: tapping one checks it and unchecks the others. */
public class CheckableTextGroup extends LinearLayout {

  public CheckableTextGroup(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);
    // This replaces any click listener the child already had. The other addView overloads and
    // layout inflation all reach this three-argument form.
    child.setOnClickListener(this::check);
  }

  private void check(View checked) {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      // Children that are not Checkable are skipped, but tapping one still unchecks all the
      // others.
      if (child instanceof Checkable) {
        ((Checkable) child).setChecked(child == checked);
      }
    }
  }

  /** The checked option, or null. */
  @Nullable
  public View getChecked() {
    // Returns the first checked child in order; calling setChecked from outside could leave more
    // than one checked.
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child instanceof Checkable && ((Checkable) child).isChecked()) {
        return child;
      }
    }
    return null;
  }
}
