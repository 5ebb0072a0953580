/*
 * Carries one name string that is set once in the constructor and only read afterwards.
 */
package com.dratetix.dirver.module;

/**
 * 车辆移动事件 (EventBus)
 */
public class CarMoveEvent {

    private String name;

    public CarMoveEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
