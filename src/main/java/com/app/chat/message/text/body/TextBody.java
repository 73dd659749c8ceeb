package com.app.chat.message.text.body;

import com.chat.message.model.text.entity.Range;
import com.chat.message.model.text.entity.TextEntity;
import com.google.common.collect.ImmutableList;

/**
 * The text of a message with its entities: ranges of the text that carry a meaning, such as a
 * hyperlink. A body built from text alone has no entities.
 */
public class TextBody {

    /** One entity of the text: the range it covers and what it is. */
    public static class Entity {
        private final Range range;
        private final TextEntity entity;

        public Entity(Range range, TextEntity entity) {
            this.range = range;
            this.entity = entity;
        }

        public Range getRange() {
            return range;
        }

        public TextEntity getEntity() {
            return entity;
        }
    }

    private final String text;
    private final ImmutableList<Entity> entities;

    public TextBody(String text) {
        this(text, ImmutableList.<Entity>of());
    }

    public TextBody(String text, ImmutableList<Entity> entities) {
        this.text = text == null ? "" : text;
        this.entities = entities == null ? ImmutableList.<Entity>of() : entities;
    }

    public String getText() {
        return text;
    }

    public ImmutableList<Entity> getEntities() {
        return entities;
    }
}
