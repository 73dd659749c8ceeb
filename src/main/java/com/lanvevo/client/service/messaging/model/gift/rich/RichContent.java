package com.lanvevo.client.service.messaging.model.gift.rich;

/**
 * A rich content card (template, gallery, text card), as a bot's news reply or a gift's "ich"
 * carries it.
 */
public abstract class RichContent {
}
