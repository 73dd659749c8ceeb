package com.lanvevo.chat.util;

/**
 * ReadSeqBuilder.
 */
public class ReadSeqBuilder {
}
