package com.lanvevo.core.net.api.http.model.request.privacy;

/**
 * PrivacyUpdate.
 */
public class PrivacyUpdate {
}
