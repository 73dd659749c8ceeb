package com.kit.core.manager;

/**
 * PointDrawer.
 */
public interface PointDrawer {
}
