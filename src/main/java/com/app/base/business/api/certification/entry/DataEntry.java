package com.app.base.business.api.certification.entry;

/**
 * One entry of certification data that a data model carries (its kind decides the fields).
 */
public interface DataEntry {
}
