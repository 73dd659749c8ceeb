package com.lanvevo.facade.model;

/**
 * RosterSummary.
 */
public class RosterSummary {
}
