package com.lanvevo.client.net.api.http.model.response.setting.edit;

/**
 * EditNotSetResponse.
 */
public class EditNotSetResponse {
}
