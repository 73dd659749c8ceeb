package yx.parrot.im.channel.base;

/**
 * An item carried on one of the app's side channels (such as an audio call invite); each kind
 * names its channel.
 */
public abstract class ChannelItem {

    public abstract ChannelType getChannelType();
}
