/*
 * Builds the incremental sync request. It has the same outer shape and section keys as
 * FullConversationParams, but a value is sent only if it is newer than a cutoff of ts minus 5000.
 * buildTimeWindowParams sends ts itself as the top-level cs and passes the cutoff down.
 * buildTimeWindowData then fills the sections in the same order as the full request, using the
 * inherited append helpers for the message lists and its own cutoff-taking put overloads for the
 * rest. Sections that nothing passes are still written, as empty objects or empty arrays.
 */
package com.lanvevo.app.message.params.conversation;

import com.lanvevo.app.message.remote.api.model.request.sync.ConversationDetail;
import com.messaging.base.model.message.data.entity.conversation.RoomMemberIchState;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;

public final class TimeWindowConversationParams extends AbstractConversationParams {

    /**
     * For example, ts 1,000,000 gives a cutoff of 995,000. A value of 996,000 is then sent, while
     * one of exactly 995,000 is not.
     */
    public JsonObject buildTimeWindowParams(ConversationDetail detail, long ts) {
        return new ParamsBuilder()
                .putLong("msuid", detail.getMsuid())
                .putString("uuid", detail.getUuid())
                .putLong("cs", ts)
                // counters are compared against a point five seconds before ts
                .putParams("data", buildTimeWindowData(detail, ts - 5000L))
                .getParams();
    }

    private JsonObject buildTimeWindowData(ConversationDetail detail, long ts) {
        JsonObject result = ParamsWriter.newParams();
        appendRmsgStates(result, detail.getRmsgStates(), ts);
        appendPmsgStates(result, detail.getPmsgStates(), ts);
        appendSrmsgStates(result, detail.getSrmsgStates(), ts);
        // In this method ts is already the shifted cutoff, not the cs sent at the top level. The
        // three-argument puts resolve to this class's overloads.
        putNmsg(result, detail.getNmsgCs(), ts);
        putRich(result, detail.getRichCs(), ts);
        putUich(result, detail.getUichCs(), ts);
        putAcich(result, detail.getAcichCs(), ts);
        putMsich(result, detail.getMsichCs(), ts);
        putMcc(result, detail.getMccCs(), ts);
        putOmcc(result, detail.getOmccCs(), ts);
        putDmc(result, detail.getDmcCs(), ts);
        putRmmich(result, detail, ts);
        putPdmsg(result);
        putSrich(result, detail.getSrichCs(), ts);
        // dlg uses the inherited two-argument buildDlgParams with the cutoff. gmrich is not
        // filtered, so every group member state is sent, just as in the full request.
        result.put("dlg", buildDlgParams(detail.getDlgCs(), ts));
        result.put("gmrich", ConversationIchParams.buildIchParams(detail.getGmrichStates()));
        return result;
    }

    /**
     * rich, uich, acich and msich check only the cutoff, so a ts below 5000 gives a negative
     * cutoff that lets a zero value through. nmsg, mcc, omcc, dmc and srich also require a
     * positive value.
     */
    private void putRich(JsonObject result, long value, long timeWindow) {
        JsonObject richParams = ParamsWriter.newParams();
        if (timeWindow < value) {
            richParams.put("cs", value);
        }
        result.put("rich", richParams);
    }

    /**
     * A state is kept only when its cs is strictly above the cutoff. Unlike the full form, ich is
     * written even when empty, giving rmmich as {ich: []}.
     */
    private void putRmmich(JsonObject result, ConversationDetail detail, long ts) {
        JsonObject rmmichParams = ParamsWriter.newParams();
        JsonArray conversations = ParamsFactory.newArray();
        for (RoomMemberIchState chatState : detail.getRmmichStates()) {
            long rts = chatState.getCs();
            if (ts < rts) {
                JsonObject conversationParams = ParamsWriter.newParams();
                conversationParams.put("rid", chatState.getRoomId());
                conversationParams.put("cs", rts);
                conversations.add(conversationParams);
            }
        }
        rmmichParams.put("ich", conversations);
        result.put("rmmich", rmmichParams);
    }

    private void putOmcc(JsonObject result, long value, long timeWindow) {
        JsonObject omccParams = ParamsWriter.newParams();
        // Both conditions must hold. With a cutoff of 995,000, a value of 996,000 is sent, while 0
        // or 995,000 leaves omcc as {}.
        if (0L < value && timeWindow < value) {
            omccParams.put("cs", value);
        }
        result.put("omcc", omccParams);
    }

    private void putMsich(JsonObject result, long value, long timeWindow) {
        JsonObject msichParams = ParamsWriter.newParams();
        if (timeWindow < value) {
            msichParams.put("cs", value);
        }
        result.put("msich", msichParams);
    }

    private void putNmsg(JsonObject result, long value, long timeWindow) {
        JsonObject nmsgParams = ParamsWriter.newParams();
        if (0L < value && timeWindow < value) {
            nmsgParams.put("cs", value);
        }
        result.put("nmsg", nmsgParams);
    }

    /**
     * pdmsg ignores the cutoff and is always an empty object, as in the full request.
     */
    private void putPdmsg(JsonObject result) {
        result.put("pdmsg", ParamsWriter.newParams());
    }

    private void putDmc(JsonObject result, long value, long timeWindow) {
        JsonObject dmcParams = ParamsWriter.newParams();
        if (0L < value && timeWindow < value) {
            dmcParams.put("cs", value);
        }
        result.put("dmc", dmcParams);
    }

    private void putSrich(JsonObject result, long value, long timeWindow) {
        ParamsBuilder builder = new ParamsBuilder();
        if (0L < value && timeWindow < value) {
            builder.putLong("cs", value);
        }
        result.put("srich", builder.getParams());
    }

    private void putMcc(JsonObject result, long value, long timeWindow) {
        JsonObject mccParams = ParamsWriter.newParams();
        if (0L < value && timeWindow < value) {
            mccParams.put("cs", value);
        }
        result.put("mcc", mccParams);
    }

    private void putUich(JsonObject result, long value, long timeWindow) {
        JsonObject uichParams = ParamsWriter.newParams();
        if (timeWindow < value) {
            uichParams.put("cs", value);
        }
        result.put("uich", uichParams);
    }

    private void putAcich(JsonObject result, long value, long timeWindow) {
        JsonObject acichParams = ParamsWriter.newParams();
        if (timeWindow < value) {
            acichParams.put("cs", value);
        }
        result.put("acich", acichParams);
    }
}
