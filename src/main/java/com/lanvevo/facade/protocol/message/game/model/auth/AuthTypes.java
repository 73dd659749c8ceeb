package com.lanvevo.facade.protocol.message.game.model.auth;

/**
 * AuthTypes.
 */
public class AuthTypes {
    public static class Client {
    }

}
