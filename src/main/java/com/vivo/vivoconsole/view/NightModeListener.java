package com.vivo.vivoconsole.view;

/**
 * Implemented by views that update their look when the day/night mode changes.
 */
public interface NightModeListener {
    /**
     * 白天/夜晚模式监听
     *
     * @param mode 模式
     */
    void updateViewOnNightModeChange(int mode);
}
