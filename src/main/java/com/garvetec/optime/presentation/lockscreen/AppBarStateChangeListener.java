/*
 * Turns the app bar's continuous vertical offset into three discrete states and calls
 * onStateChanged only when the state differs from the one last stored. An offset of 0 means fully
 * expanded. An offset whose magnitude reaches the total scroll range means collapsed. Anything in
 * between is IDLE.
 */
package com.garvetec.optime.presentation.lockscreen;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so offsets in the middle of the range cause no callback until the bar first
     * reaches an end.
     */
    public State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (this.state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            this.state = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (this.state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            this.state = State.COLLAPSED;
        } else {
            if (this.state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            this.state = State.IDLE;
        }
    }

    /**
     * Notifies when the expanded state changes
     *
     * @param appBarLayout App bar layout object
     * @param state        Collapsed, Expanded or Idle
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
