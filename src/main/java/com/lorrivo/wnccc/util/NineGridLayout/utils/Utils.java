package com.lorrivo.wnccc.util.NineGridLayout.utils;

public class Utils {

    /**
     * The tag and transition name of one grid image: row position and image position.
     */
    public static String getNameByPosition(int itemPosition, int imagePosition) {
        return "nine_grid_image_" + itemPosition + "_" + imagePosition;
    }
}
