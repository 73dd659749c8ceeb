package com.lanvevo.app.net.api.service.response.model.app;

/**
 * AppTarget.
 */
public class AppTarget {
}
