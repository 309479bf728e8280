package com.priravan.pay;

/**
 * There are only two entries here: 0x7f070000 and 0x7f070001 share the type byte 0x07 and differ
 * only in the last index.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 0x7f070000;
    public static final int activity_vertical_margin = 0x7f070001;
}
