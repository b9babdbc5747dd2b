// Stand-in for MPAndroidChart 3.0.0-beta1's Highlight: the app only receives it and never reads it.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
