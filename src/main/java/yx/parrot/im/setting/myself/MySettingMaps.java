/*
 * Holds five package-private hash maps, four mapping Long keys to string lists and one mapping
 * Long to Long, with no methods of its own.
 */
package yx.parrot.im.setting.myself;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySettingMaps {
    Map<Long, List<String>> entries = new HashMap<>();
    Map<Long, List<String>> backupEntries = new HashMap<>();
    Map<Long, List<String>> pendingEntries = new HashMap<>();
    Map<Long, List<String>> archivedEntries = new HashMap<>();
    Map<Long, Long> idMapping = new HashMap<>();
}
