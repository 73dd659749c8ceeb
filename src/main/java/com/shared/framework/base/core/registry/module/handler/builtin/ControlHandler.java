package com.shared.framework.base.core.registry.module.handler.builtin;

/**
 * ControlHandler.
 */
public class ControlHandler {
}
