/*
 * Decodes a rich-content push into one of four RichContent shapes. A nonzero code makes a
 * TextCard. A zero or missing code lets a kind field choose a Gallery of titled items, a Template
 * of content blocks, or an UnknownContent. Each template block embeds a serialized message, and
 * decodeContent picks the codec for it by content type. A JsonException from one block drops only
 * that block.
 */
package com.lanvevo.f.o.a.c.parser.news;

import com.chat.message.codec.storage.json.content.payload.AudioCodec;
import com.chat.message.codec.storage.json.content.payload.LocationCodec;
import com.chat.message.codec.storage.json.content.payload.MessageCodec;
import com.chat.message.codec.storage.json.content.payload.ReplyCodec;
import com.chat.message.codec.storage.json.content.payload.VideoCodec;
import com.chat.message.codec.audio.ContentParser;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.PlaceholderContent;
import com.platform.im.protocol.push.feed.kind.RichContentKinds;
import com.platform.im.protocol.push.feed.response.body.news.Gallery;
import com.lanvevo.client.service.messaging.model.gift.rich.RichContent;
import com.platform.im.protocol.push.feed.response.body.news.Template;
import com.platform.im.protocol.push.feed.response.body.news.TextCard;
import com.platform.im.protocol.push.feed.response.body.news.UnknownContent;
import com.app.core.base.common.model.media.Dimension;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.base.common.lib.util.LogUtil;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.d.g.message.content.FileContentParser;
import com.lanvevo.f.d.g.message.content.GifContentParser;
import com.lanvevo.f.d.g.message.content.ImageContentParser;
import com.lanvevo.f.d.g.message.content.StickerContentParser;

public final class RichContentParser extends ParamsWriter {
  public static RichContent parse(JsonObject params) {
    RichContent result;
    // Checking the code first means a TextCard is returned without the kind ever being read. For
    // example, code 5 gives TextCard(5, uuid), while code 0 or no code goes on to the switch.
    if (parseCode(params) == 0) {
      RichContentKinds.Kind type = RichContentKinds.Kind.from(getIntByKey("", params));
      switch (type) {
        case DIRECTORY:
          result = parseGallery(params);
          break;
        case CONTENT:
          result = parseTemplate(params);
          break;
        // Any kind other than DIRECTORY or CONTENT becomes a uuid-only UnknownContent instead of
        // failing.
        default:
          result = parseUnknown(params);
          break;
      }
    } else {
      result = parseTextCard(params);
    }
    return result;
  }

  /**
   * The msg field holds a JSON string that is decoded according to the block's content type. A
   * JsonException from decodeContent passes up to parseBlocks.
   */
  private static Template.Block parseBlock(JsonObject params) throws JsonException {
    String id = getStringOrEmpty(params, "");
    String icon = getStringOrEmpty(params, "icon");
    String title = getStringOrEmpty(params, "title");
    String description = getStringOrEmpty(params, "des");
    MessageContent content = decodeContent(getStringOrEmpty(params, "msg"),
        MessageContent.ContentType.from(getIntByKey("", params)));
    // Dimension stays null unless both width and height are present, so a block with only a width
    // gets no dimension.
    Dimension dimension = null;
    if (params.has("width") && params.has("height")) {
      int width = getIntByKey("width", params);
      int height = getIntByKey("height", params);
      dimension = new Dimension(width, height);
    }

    return new Template.Block(id, icon, dimension, title, description, content);
  }

  private static ImmutableList<Template.Block> parseBlocks(JsonObject params) {
    ImmutableList.Builder<Template.Block> builder = new ImmutableList.Builder<>();
    JsonArray array = getArray(params, "");
    for (int i = 0; i < array.size(); i++) {
      // The try sits inside the loop, so a block that fails to decode is logged and skipped while
      // the rest are kept. For example, if block 2 of 3 throws, the template gets blocks 1 and 3.
      try {
        builder.add(parseBlock(getParamsAt(array, i)));
      } catch (JsonException e) {
        LogUtil.log(e);
      }
    }
    return builder.build();
  }

  private static Template parseTemplate(JsonObject params) {
    String uuid = parseUuid(params);
    // The paging offset read from nextoffset is stored as the template's timetick; galleries do
    // the same.
    int timetick = parseNextOffset(params);
    ImmutableList<Template.Block> blocks = parseBlocks(params);
    Template.Style style = parseStyle(params);
    return new Template(uuid, timetick, blocks, style);
  }

  private static Gallery.Item parseSubItem(JsonObject params) {
    String title = getStringOrEmpty(params, "title");
    String description = getStringOrEmpty(params, "des");
    return new Gallery.Item(title, description);
  }

  private static ImmutableList<Gallery.Item> parseSubItems(JsonObject params) {
    ImmutableList.Builder<Gallery.Item> builder = new ImmutableList.Builder<>();
    JsonArray array = getArray(params, "");
    for (int i = 0; i < array.size(); i++) {
      builder.add(parseSubItem(getParamsAt(array, i)));
    }
    return builder.build();
  }

  private static Gallery parseGallery(JsonObject params) {
    String uuid = parseUuid(params);
    int timetick = parseNextOffset(params);
    ImmutableList<Gallery.Item> subItems = parseSubItems(params);
    return new Gallery(uuid, timetick, subItems);
  }

  /**
   * The code is read again rather than passed in, and the uuid field becomes the card's
   * description text.
   */
  private static RichContent parseTextCard(JsonObject params) {
    int code = parseCode(params);
    String description = parseUuid(params);
    return new TextCard(code, description);
  }

  private static int parseNextOffset(JsonObject params) {
    return getIntByKey("nextoffset", params);
  }

  // A missing code counts as 0.
  private static int parseCode(JsonObject params) {
    // Or(0) is what lets a payload with no code reach the kind switch in parse.
    return getIntOptional(params, "").or(0);
  }

  private static Template.Style parseStyle(JsonObject params) {
    return Template.Style.from(getIntByKey("style", params));
  }

  private static RichContent parseUnknown(JsonObject params) {
    return new UnknownContent(parseUuid(params));
  }

  private static String parseUuid(JsonObject params) {
    return getStringOrEmpty(params, "uuid");
  }

  /**
   * Maps each content type to its codec. The default branch wraps the raw JSON in a
   * PlaceholderContent, so unlisted types are kept rather than rejected. A JsonException from a
   * codec passes up through parseBlock.
   */
  private static MessageContent decodeContent(String json, MessageContent.ContentType type)
      throws JsonException {
    MessageContent content;
    switch (type) {
      case TEXT:
        content = ReplyCodec.parse(json);
        break;
      case IMAGE:
        content = ImageContentParser.parseImage(json);
        break;
      case SOUND:
        content = AudioCodec.parse(json);
        break;
      case LOCATION:
        content = LocationCodec.parse(json);
        break;
      case STICKER:
        content = StickerContentParser.parseSticker(json);
        break;
      case VIDEO:
        content = VideoCodec.parse(json);
        break;
      case AUDIO_CHAT:
        content = ContentParser.parse(json);
        break;
      case FILE:
        content = FileContentParser.parseFile(json);
        break;
      case AUDIO_FILE:
        content = MessageCodec.parse(json);
        break;
      case GIF:
        content = GifContentParser.parseGif(json);
        break;
      default:
        content = new PlaceholderContent(json);
        break;
    }
    return content;
  }
}
