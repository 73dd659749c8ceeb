package com.app.chat.message.text.body;

import com.chat.message.model.text.entity.Range;
import com.chat.message.model.text.entity.TextEntity;
import com.core.model.messaging.text.span.SpanPosition;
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

    /** An entity of the text that mentions a member: its range starts with '@'. */
    public static class MentionSpan {
        private final Entity entity;

        public MentionSpan(Entity entity) {
            this.entity = entity;
        }

        public SpanPosition getPosition() {
            return new SpanPosition(entity.getRange().getOffset(), entity.getRange().getLength());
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

    /** The entities whose range in the text starts with '@', in text order. */
    public ImmutableList<MentionSpan> getMentionSpans() {
        ImmutableList.Builder<MentionSpan> spans = ImmutableList.builder();
        for (Entity entity : entities) {
            int offset = entity.getRange().getOffset();
            if (offset >= 0 && offset < text.length() && text.charAt(offset) == '@') {
                spans.add(new MentionSpan(entity));
            }
        }
        return spans.build();
    }
}
