package com.im.sdk.domain;

/**
 * Pair.
 */
public class Pair {
}
