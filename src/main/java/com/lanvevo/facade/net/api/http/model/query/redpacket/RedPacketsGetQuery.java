package com.lanvevo.facade.net.api.http.model.query.redpacket;

/**
 * RedPacketsGetQuery.
 */
public class RedPacketsGetQuery {
}
