package com.lanvevo.audio.model;

/**
 * The other side of an audio call invite.
 */
public class AudioPeer {
}
