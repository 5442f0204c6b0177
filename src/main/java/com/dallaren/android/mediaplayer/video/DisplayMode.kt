/*
 * Lists the ways the video picture can be sized inside the player window. Each mode has a numeric
 * value, and toImageLayoutOption maps each mode to a layout option code.
 */
package com.dallaren.android.mediaplayer.video

/**
 * 播放窗口显示模式
 *
 * 以窗口尺寸为基准, 决定视频画面在窗口中的尺寸
 *
 * */
enum class DisplayMode(val value: Int) {
    /**[DISPLAY_MODE_DEFAULT] 忽略画面比例, 拉伸画面填满窗口 */
    DISPLAY_MODE_DEFAULT(0),

    /**[DISPLAY_MODE_ASPECT_FILL_X] 保持画面比例不变, 宽度填满窗口 */
    DISPLAY_MODE_ASPECT_FILL_X(1),

    /**[DISPLAY_MODE_ASPECT_FILL_Y] 保持画面比例不变, 高度填满窗口 */
    DISPLAY_MODE_ASPECT_FILL_Y(2),

    /**[DISPLAY_MODE_ASPECT_FIT] 保持画面比例不变,  在窗口边缘留出与原视频不同的比例 */
    DISPLAY_MODE_ASPECT_FIT(3),

    /**[DISPLAY_MODE_ASPECT_FILL] 保持画面比例不变, 填满窗口并裁切超出的区域 */
    DISPLAY_MODE_ASPECT_FILL(4);

    fun toImageLayoutOption(): Int {
        // Three modes share option 0, while only DEFAULT gives 1 and only ASPECT_FILL gives 2, so
        // an option code cannot be mapped back to a single mode.
        return when (this) {
            DISPLAY_MODE_DEFAULT -> {
                1
            }
            DISPLAY_MODE_ASPECT_FILL_X -> {
                0
            }
            DISPLAY_MODE_ASPECT_FILL_Y -> {
                0
            }
            DISPLAY_MODE_ASPECT_FIT -> {
                0
            }
            DISPLAY_MODE_ASPECT_FILL -> {
                2
            }
        }
    }
}
