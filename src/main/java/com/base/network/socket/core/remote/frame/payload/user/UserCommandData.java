package com.base.network.socket.core.remote.frame.payload.user;

/**
 * UserCommandData.
 */
public class UserCommandData {
}
