package com.shared.framework.base.core.registry.module.handler.builtin;

/**
 * SystemHandler.
 */
public class SystemHandler {
}
