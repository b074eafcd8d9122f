/*
 * Receives named screen and UI events; each implementation decides where they go.
 */
package com.jalnovia.applyse.stats;

public interface Stats {

    void postScreenEvent(String event);

    void postUiEvent(String event);
}
