// Stand-in for firebase-perf Trace (not served here): measures its own duration and attributes.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startNanos = -1;
    private long durationNanos = -1;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void start() {
        startNanos = System.nanoTime();
    }

    public void stop() {
        if (startNanos >= 0) durationNanos = System.nanoTime() - startNanos;
    }

    public long getDurationNanos() {
        return durationNanos;
    }

    public void putAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }
}
