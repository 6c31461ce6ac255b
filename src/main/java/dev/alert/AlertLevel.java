/*
 * Three alert severities, each with a fully opaque ARGB colour used for toast accents and titles.
 */
package dev.alert;

public enum AlertLevel {
    INFO(0xFFFFFFFF),
    WARNING(0xFFFFAA00),
    DANGER(0xFFFF5555);

    private final int color;

    AlertLevel(int color) {
        this.color = color;
    }

    public int color() {
        return color;
    }
}
