package com.core.app.facade;

/**
 * ChatFacadeBase.
 */
public class ChatFacadeBase {
}
