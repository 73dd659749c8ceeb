package com.lanvevo.facade.model.roster.account;


/**
 * RosterAccount.
 */
public class RosterAccount {
}
