/*
 * Maps game engine types to integer codes and back.
 */
package com.brinoro.model;

public enum  GameEngine {
    COCOS(1),   // cocos2dx
    HTML5(2),   //H5
    ;

    /**
     * There is no UNKNOWN constant, so any unmatched code, such as 0, falls back to COCOS.
     */
    public static GameEngine from(int value) {
        GameEngine result = COCOS;
        for (GameEngine gameEngine: GameEngine.values()) {
            if (value == gameEngine.getValue()) {
                result = gameEngine;
                break;
            }
        }
        return result;
    }

    private final int value;

    GameEngine(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
