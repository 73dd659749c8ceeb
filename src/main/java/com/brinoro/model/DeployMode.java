/*
 * Maps deployment modes to integer codes and back.
 */
package com.brinoro.model;

public enum DeployMode {

    HYBRID(0), // 主备模式
    MASTER(1), // 主模式
    BACKUP(2), // 备模式
    ;

    private final int value;

    DeployMode(int value) {
        this.value = value;
    }

    /**
     * An unmatched code such as 5 falls back to MASTER, not the zero-valued HYBRID; the loop never
     * breaks, but distinct codes allow at most one match.
     */
    public static DeployMode from(int value) {
        DeployMode result = MASTER;
        for (DeployMode deployMode: DeployMode.values()) {
            if (deployMode.getValue() == value) {
                result = deployMode;
            }
        }
        return result;
    }

    public int getValue() {
        return value;
    }
}
