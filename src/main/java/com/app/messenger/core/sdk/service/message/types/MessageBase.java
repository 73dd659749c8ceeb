/*
 * Empty abstract type with no fields or methods of its own.
 */
package com.app.messenger.core.sdk.service.message.types;

public abstract class MessageBase {
}
