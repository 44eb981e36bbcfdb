package org.zalvovel.BetterSurvival.Core;

import java.awt.Color;

import net.md_5.bungee.api.ChatColor;

public class ColorUtil {

    /**
     * Gives max steps running from one colour channel value to another.
     */
    @FunctionalInterface
    public interface Interpolator {
        /**
         * multiRgbGradient indexes the result from 0 to max - 1, so it needs at least max entries.
         */
        double[] interpolate(double from, double to, int max);
    }

    /**
     * Colours each character of the text; segment i runs from colors[i] to colors[i + 1] over
     * portions[i] of the text (rounded down), and the last segment runs to the end of the text.
     * @param text text to colour
     * @param colors colours the segments run between
     * @param portions share of the text each segment takes
     * @param interpolator gives the steps between two channel values
     * @param max number of steps per segment
     * @return the text with a colour code before each character
     */
    public static String multiRgbGradient(String text, Color[] colors, double[] portions, Interpolator interpolator, int max) {
        StringBuilder builder = new StringBuilder();
        int start = 0;
        // With fewer than two colours there is no segment and the result is empty.
        for (int i = 0; i < colors.length - 1; i++) {
            // The last segment takes whatever is left, so rounding down never drops trailing
            // characters. For example, 10 characters, three colours and portions[0] = 0.25 give 2
            // characters, then 8.
            int n = i == colors.length - 2 ? text.length() - start : (int) (portions[i] * text.length());
            double[] r = interpolator.interpolate(colors[i].getRed(), colors[i + 1].getRed(), max);
            double[] g = interpolator.interpolate(colors[i].getGreen(), colors[i + 1].getGreen(), max);
            double[] b = interpolator.interpolate(colors[i].getBlue(), colors[i + 1].getBlue(), max);
            for (int j = 0; j < n; j++) {
                // Because j < n, the step always stays below max, and an empty segment (n = 0)
                // never divides. For example, n = 4 and max = 10 give steps 0, 2, 5, 7.
                int step = j * max / n;
                // Channels are truncated to int, and Color rejects values outside 0-255.
                builder.append(ChatColor.of(new Color((int) r[step], (int) g[step], (int) b[step])));
                builder.append(text.charAt(start + j));
            }
            start += n;
        }
        return builder.toString();
    }
}
