// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack, not Maven Central):
// the chart's description text.
package com.github.mikephil.charting.components;

/**
 * Has no text and is never drawn here, unlike MPAndroidChart's.
 */
public class Description extends ComponentBase {
}
