// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack, not Maven Central):
// ready-made colour sets for data sets (five distinct colours each) and a blue.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /**
     * These values differ slightly from MPAndroidChart's own template colours.
     */
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(190, 230, 230), Color.rgb(140, 200, 205), Color.rgb(110, 160, 170), Color.rgb(70, 130, 140), Color.rgb(30, 90, 110)};
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(220, 70, 130), Color.rgb(250, 150, 20), Color.rgb(240, 230, 90), Color.rgb(90, 170, 120), Color.rgb(40, 180, 210)};
    public static final int[] PASTEL_COLORS = {
            Color.rgb(80, 100, 140), Color.rgb(150, 170, 120), Color.rgb(220, 180, 150), Color.rgb(190, 130, 140), Color.rgb(170, 60, 90)};
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 40, 80), Color.rgb(250, 110, 10), Color.rgb(240, 200, 10), Color.rgb(100, 150, 40), Color.rgb(170, 100, 60)};
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(180, 250, 140), Color.rgb(250, 240, 140), Color.rgb(250, 200, 140), Color.rgb(140, 220, 250), Color.rgb(250, 140, 160)};

    public static int getHoloBlue() {
        return Color.rgb(50, 180, 230);
    }
}
