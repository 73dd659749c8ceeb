/*
 * Plain enum without numeric codes, listing ways an audio chat or listening session ended.
 */
package com.d.a.l.b.c.a.type;

public enum ChatEndSource {
    UNKNOWN,
    INITIATIVE_END_AUDIO_CHAT,
    PASSIVE_END_AUDIO_CHAT,
    INITIATIVE_END_LISTEN,
    PASSIVE_END_LISTEN,
}
