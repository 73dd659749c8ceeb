/*
 * Maps a string to one of nine start/end color pairs. It sums the string's characters and takes
 * the sum modulo the palette size, so a given string gets the same pair every time. The pairs live
 * in a static map filled by the constructor, and getInstance returns a shared instance created
 * lazily through the holder class.
 */
package yx.parrot.im.widget.image;

import java.util.HashMap;

public class ColorPalette {

    private static HashMap<Integer, ColorPair> colorMap = new HashMap<>();

    public static ColorPalette getInstance() {
        return ColorPalette.InstanceHolder.INSTANCE;
    }

    /**
     * Each construction writes the same nine entries into the shared static map, so the map's size
     * stays nine.
     */
    public ColorPalette() {

        colorMap.put(0, new ColorPair(0xFFFFE689, 0xFFF87729));
        colorMap.put(1, new ColorPair(0xFFFFAF93, 0xFFFF4D74));
        colorMap.put(2, new ColorPair(0xFF99BFFF, 0xFF7F71FF));
        colorMap.put(3, new ColorPair(0xFFABFBFF, 0xFF0C98FF));
        colorMap.put(4, new ColorPair(0xFFCFA3FF, 0xFF9270FF));
        colorMap.put(5, new ColorPair(0xFFFC99F7, 0xFFC533B6));
        colorMap.put(6, new ColorPair(0xFFFFBEEF, 0xFFFF58D9));
        colorMap.put(7, new ColorPair(0xFFFFF4A5, 0xFFFAC02C));
        colorMap.put(8, new ColorPair(0xFF98FFC6, 0xFF61E89D));
    }

    public ColorPair colorFor(String element) {
        return colorMap.get(hashIndex(element));
    }

    private int hashIndex(String element) {
        // For example, "ab" sums to 97 + 98 = 195, and 195 % 9 = 6, which selects the pair stored
        // at key 6.
        return sumChars(element) % colorMap.size();
    }

    private int sumChars(String element) {
        int sum = 0;
        char[] chars = element.toCharArray();
        for (char ch : chars) {
            sum += ch;
        }
        return sum;
    }

    /**
     * An inner, non-static class, so creating a pair needs an enclosing ColorPalette instance, as
     * the constructor above supplies.
     */
    public class ColorPair {

        private final
        int startColor;
        private final
        int endColor;

        public int getStartColor() {
            return startColor;
        }

        public int getEndColor() {
            return endColor;
        }

        public ColorPair(
                int startColor,
                int endColor) {

            this.startColor = startColor;
            this.endColor = endColor;
        }
    }

    private static class InstanceHolder {
        private static final ColorPalette INSTANCE = new ColorPalette();
    }
}
