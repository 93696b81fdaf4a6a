/*
 * Declares two ways to report an event: by an action with a category, or by a single event name.
 */
package com.game.difference.image.find.data.repository.analytics;

public interface AnalyticsRepo {

    void sendEvent(String action, String category);

    void logEvent(String event);
}
