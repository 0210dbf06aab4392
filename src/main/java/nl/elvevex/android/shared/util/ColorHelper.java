package nl.elvevex.android.shared.util;

import android.graphics.Color;

/**
 * Helps working with colors
 * 
 */
public abstract class ColorHelper {

  /**
   * Blend two colors over eachother and return the resulting color made up of the overlay and the background colors.
   */
  public static int blend(int backgroundColor, int overlayColor) {
    // Channels are scaled to 0..1 so the alpha compositing formulas work on fractions.
    float BA = (float) Color.alpha(backgroundColor) / 255;
    float BR = (float) Color.red(backgroundColor) / 255;
    float BG = (float) Color.green(backgroundColor) / 255;
    float BB = (float) Color.blue(backgroundColor) / 255;

    float LA = (float) Color.alpha(overlayColor) / 255;
    float LR = (float) Color.red(overlayColor) / 255;
    float LG = (float) Color.green(overlayColor) / 255;
    float LB = (float) Color.blue(overlayColor) / 255;

    // Resulting alpha of overlay over background: with BA 1 RA is always 1; with BA 0.5 and LA 0.5
    // RA is 0.75.
    float RA = (1 - BA) * LA + BA;
    // Colour is weighted by each layer's alpha and divided by RA; if both alphas are 0, RA is 0
    // and the division yields NaN.
    float RR = (LR * LA + BR * BA * (1 - LA)) / RA;
    float RG = (LG * LA + BG * BA * (1 - LA)) / RA;
    float RB = (LB * LA + BB * BA * (1 - LA)) / RA;

    return Color.argb(Math.round(RA * 255), Math.round(RR * 255), Math.round(RG * 255), Math.round(RB * 255));
  }

  /**
   * Changes the alpha value of a color.
   */
  public static int changeAlpha(int color, int alpha) {
    // Mask for the first byte
    int mask = 0x00FFFFFF;

    // Reset the first byte using the mask.
    color = color & mask;

    // Shift the given alpha to the first byte
    alpha = alpha << 24;

    // Set the new alpha value
    return alpha | color;
  }

}
