/*
 * Reads a risk-control response and writes its fields into a RiskControlSink. parse unwraps the
 * data object, then sets the checksum, the diff flag, the order mappings and the recharge channel,
 * and calls fillRiskLists last. fillRiskLists turns the "rcsl" array into two collections that are
 * handed to the sink together.
 */
package com.lanvevo.f.o.a.b.d.risk;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.core.service.api.common.types.RechargeChannel;
import com.lanvevo.app.transport.core.data.mapper.RechargeOrderMapper;
import com.lanvevo.app.net.api.client.model.response.risk.RiskControlSink;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class RiskControlParser {

  /**
   * Any JsonException from the initial parseData call propagates before any setter runs; later
   * failures can leave the sink partly filled.
   */
  public static void parse(String response, RiskControlSink sink) throws JsonException {
    JsonObject data = MessageUtils.parseData(response);
    sink.setChecksum(MessageUtils.getString(data, "rcslchksm"));
    sink.setDiff(ParamsReader.getBoolean(data, "rcsldiff"));
    sink.setOrderMappings(RechargeOrderMapper.fromArray(ParamsReader.getArray(data, "rmsl")));
    sink.setRechargeChannel(RechargeChannel.fromJson(ParamsReader.getParams(data, "rmutp")));
    fillRiskLists(data, sink);
  }

  // Entries flagged "del" are collected as removed uids, all others map uid to its "mscs" value
  private static void fillRiskLists(JsonObject response, RiskControlSink sink) {
    Map<Long, Long> rscl = new HashMap<>();
    Set<Long> rsrl = new HashSet<>();
    JsonArray rcsl = ParamsReader.getArray(response, "rcsl");
    // For example, [{uid:5,del:true},{uid:7,mscs:3}] gives deleted {5} and entries {7=3}. A uid
    // repeated among kept entries keeps the last mscs, because put overwrites. A uid that is both
    // flagged and unflagged lands in both collections.
    for (int i = 0; i < rcsl.size(); i++) {
      JsonObject data = ParamsReader.getParamsAt(rcsl, i);
      if (ParamsReader.getBoolean(data, "del")) {
        rsrl.add(ParamsReader.getLong(data, "uid"));
      } else {
        long uid = ParamsReader.getLong(data, "uid");
        long mscs = ParamsReader.getLong(data, "mscs");
        rscl.put(uid, mscs);
      }
    }
    // Both collections are always set, and are empty when "rcsl" has no elements.
    sink.setRiskEntries(rscl);
    sink.setDeletedUids(rsrl);
  }

}
