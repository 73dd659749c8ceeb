package com.lanvevo.facade.convert.profile;

/**
 * ProfileConverter.
 */
public class ProfileConverter {
}
