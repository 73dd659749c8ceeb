package com.core.common.data.convert.card.member;

/**
 * MemberInfoConverter.
 */
public class MemberInfoConverter {
}
