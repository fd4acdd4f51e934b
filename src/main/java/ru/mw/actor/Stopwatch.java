/*
 * Measures wall-clock milliseconds for one labelled interval at a time; start() closes any
 * interval still open and returns its length, so consecutive start calls split time into
 * back-to-back segments.
 */
package ru.mw.actor;

/**
 * Performance stopwatch
 */
public class Stopwatch {

    private final String name;
    private long startTime;
    private String currentLabel;
    private Integer priority;
    private boolean running = false;

    public Stopwatch(String name) {
        this.name = name;
    }

    public Stopwatch(String name, Integer priority) {
        this(name);
        this.priority = priority;
    }

    public long start(String label) {
        long delta = stop();
        currentLabel = label;
        startTime = System.currentTimeMillis();
        running = true;
        return delta;
    }

    public long stop() {
        // A null label means nothing is running, so stop() returns 0; a start at 1000 ms followed
        // by a stop at 1450 ms returns 450.
        if (currentLabel != null) {
            long time = System.currentTimeMillis() - startTime;
            currentLabel = null;
            running = false;
            return time;
        }
        return 0;
    }

    public boolean isRunning() {
        return running;
    }
}
