package com.lanvevo.facade.net.api.http.model.response.redpacket;

/**
 * RedPacketsResponse.
 */
public class RedPacketsResponse {
}
