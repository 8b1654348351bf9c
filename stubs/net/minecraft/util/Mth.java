// Stand-in for Minecraft's Mth: only what this mod, its example and tests call.
package net.minecraft.util;

public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float DEG_TO_RAD = PI / 180.0F;

    /**
     * Exact here; Minecraft's sin and cos read a 65536-entry table, so their values differ
     * slightly.
     */
    public static float sin(float radians) {
        return (float) Math.sin(radians);
    }

    public static float cos(float radians) {
        return (float) Math.cos(radians);
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static float rotLerp(float delta, float start, float end) {
        float turn = ((end - start) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return start + delta * turn;
    }
}
