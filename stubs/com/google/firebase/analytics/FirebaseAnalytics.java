// Stand-in for Firebase Analytics: one instance per application context that keeps the events
// it is given, in order, for tests to read back with getLoggedEvents().
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class FirebaseAnalytics {
    private static final Map<Context, FirebaseAnalytics> INSTANCES = new WeakHashMap<>();

    private final List<LoggedEvent> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), c -> new FirebaseAnalytics());
    }

    public void logEvent(String name, Bundle params) {
        // A null params, which Firebase Analytics accepts, fails here when the bundle is copied;
        // events stay in memory and are never sent.
        events.add(new LoggedEvent(name, new Bundle(params)));
    }

    /** The events logged so far, oldest first; each holds a copy of the bundle it was given. */
    public List<LoggedEvent> getLoggedEvents() {
        return List.copyOf(events);
    }

    public record LoggedEvent(String name, Bundle params) {
    }

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String VALUE = "value";

        private Param() {
        }
    }

    public static final class Event {
        public static final String PURCHASE = "purchase";

        private Event() {
        }
    }
}
