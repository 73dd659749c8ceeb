package com.im.client.model.user;

/**
 * GroupUser.
 */
public class GroupUser {
}
