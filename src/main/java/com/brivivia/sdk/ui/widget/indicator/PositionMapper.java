/*
 * Declares one method that maps an int position to another.
 */
package com.brivivia.sdk.ui.widget.indicator;

/**
 * 位置重映射接口
 */
public interface PositionMapper {
    int mapPosition(int pos);
}
