/*
 * Stateless arithmetic for net capacity, release timing and per-tick drag.
 */
package com.galtato.networth.core;

public final class NetMath {
    public static int acceptCount(int held, int incoming, int capacity) {
        if (incoming <= 0 || capacity <= 0) return 0;
        // For example, held 7, incoming 5 and capacity 9 give min(5, 2) = 2, and a negative held
        // counts as 0.
        return Math.max(0, Math.min(incoming, capacity - Math.max(0, held)));
    }

    public static boolean isFull(int held, int capacity) {
        return held >= capacity;
    }

    public static boolean shouldRelease(double remaining, double start, double releaseFraction) {
        if (start <= 0.0) return true;
        // With start 10 and fraction 0.75, release happens once remaining reaches 2.5 or less.
        return remaining <= start * (1.0 - releaseFraction);
    }

    public static double sweepSpeedAfterDrag(double speed, double drag) {
        return speed * drag;
    }

    private NetMath() {
    }
}
