/*
 * Timed cache entry with nothing of its own; all four arguments pass to TimedEntry in order.
 */
package com.lanvevo.chat.message.placeholder;

import com.foundation.app.model.cache.TimedEntry;

public final class PlaceholderItem extends TimedEntry {
  public PlaceholderItem(long id,
                         String t,
                         long expires,
                         long updated) {
    super(id,
      t,
      expires,
      updated);
  }
}
