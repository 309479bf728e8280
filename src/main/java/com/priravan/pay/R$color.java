package com.priravan.pay;

/**
 * Each id is 0x7f06 plus an entry index from 0x00 to 0x10. The indices do not follow name order
 * (black 0x00, dkgray 0x01, blackground 0x0d), so no code may assume sorted ids.
 */
public final class R$color {
    public static final int black = 0x7f060000;
    public static final int blackground = 0x7f06000d;
    public static final int blue = 0x7f060007;
    public static final int cyan = 0x7f060009;
    public static final int dkgray = 0x7f060001;
    public static final int gray = 0x7f060002;
    public static final int green = 0x7f060006;
    public static final int linkpay_backgroundblack = 0x7f06000f;
    public static final int linkpay_backgroundgray = 0x7f06000e;
    public static final int linkpay_textcolorwhite = 0x7f060010;
    public static final int ltgray = 0x7f060003;
    public static final int magenta = 0x7f06000a;
    public static final int orange = 0x7f06000c;
    public static final int red = 0x7f060005;
    public static final int transparent = 0x7f06000b;
    public static final int white = 0x7f060004;
    public static final int yellow = 0x7f060008;
}
