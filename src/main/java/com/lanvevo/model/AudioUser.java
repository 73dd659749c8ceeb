package com.lanvevo.model;

/**
 * The speaker of a recorded talk.
 */
public class AudioUser {
}
