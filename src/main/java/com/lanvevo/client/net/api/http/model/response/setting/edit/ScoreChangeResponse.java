package com.lanvevo.client.net.api.http.model.response.setting.edit;

/**
 * ScoreChangeResponse.
 */
public class ScoreChangeResponse {
}
