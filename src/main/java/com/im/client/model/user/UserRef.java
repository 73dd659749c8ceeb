package com.im.client.model.user;

/**
 * UserRef.
 */
public class UserRef {
}
