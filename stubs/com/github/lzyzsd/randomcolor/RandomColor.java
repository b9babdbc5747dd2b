// Stand-in for lzyzsd's RandomColor: gives plain random opaque colours.
package com.github.lzyzsd.randomcolor;

import java.util.Random;

public class RandomColor {
    private final Random random = new Random();

    /**
     * @return count random colours as ARGB ints, each fully opaque
     */
    public int[] randomColor(int count) {
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            colors[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        return colors;
    }
}
