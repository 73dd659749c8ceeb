package com.base.app.model.chat.house.request.status;

/**
 * PresenceInfo.
 */
public class PresenceInfo {
}
