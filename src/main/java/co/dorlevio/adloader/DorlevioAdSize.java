/*
 * Each constant names one banner height, listed from the smallest to the largest.
 */
package co.dorlevio.adloader;

/**
 * Banner sizes by height; AdmobAdLoader and FacebookAdLoader map each to their platform's size.
 */
public enum DorlevioAdSize {
    height_50, height_90, height_100, height_250
}
