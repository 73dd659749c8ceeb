/*
 * Lists service kinds without explicit codes, so the constants carry only their declaration order.
 */
package com.brinoro.model;

public enum ServiceType {
    UNKNOWN,
    SERVICE,
    RESOURCE_UPLOAD,
    RESOURCE_DOWNLOAD,
    ;
}
