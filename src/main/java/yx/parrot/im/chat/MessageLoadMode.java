/*
 * Lists two message load modes: from the local store or from the network.
 */
package yx.parrot.im.chat;

public enum MessageLoadMode {

    LOAD_LOCAL_MESSAGE,

    LOAD_NETWORK_MESSAGE,
}
