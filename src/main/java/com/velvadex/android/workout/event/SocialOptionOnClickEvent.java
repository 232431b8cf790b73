/*
 * Event object carrying the View of a clicked social option, identified by a fixed event name and
 * read back through getView.
 */
package com.velvadex.android.workout.event;

import android.view.View;

import com.velvadex.android.event.type.AbstractEvent;

public class SocialOptionOnClickEvent extends AbstractEvent {

  private View view;

  public SocialOptionOnClickEvent(View view) {
    this.view = view;
  }

  @Override
  public String getEventName() {
    return "SocialOptionOnClickEvent";
  }

  public View getView() {
    return view;
  }
}
