package yx.parrot.im.channel.base;

/**
 * The side channel a ChannelItem travels on.
 */
public enum ChannelType {
    AUDIO
}
