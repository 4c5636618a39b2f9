package com.ralnelor.livetalk.girlsvideocall.emojianimation;

/**
 * The edge of the holder that an emoji flies from or to.
 */
public enum Direction {
    TOP, BOTTOM
}
