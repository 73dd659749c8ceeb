/*
 * Builds the full sync request, {msuid, uuid, data}, where data holds one section per sync key
 * filled with stored values from a ConversationDetail and no time filter.
 * buildFullConversationParams is the entry point. buildConversationData fills the sections in a
 * fixed order through private put helpers, each of which adds one key to the shared result. The
 * list sections (rmsg, pmsg, srmsg, rmmich) get one entry per state and leave out their array when
 * it is empty. The scalar sections either always carry cs or carry it only when it is positive.
 */
package com.lanvevo.app.message.params.conversation;

import com.lanvevo.app.message.remote.api.model.request.sync.ConversationDetail;
import com.messaging.base.model.message.data.entity.conversation.ConversationState;
import com.messaging.base.model.message.data.entity.conversation.RoomMemberIchState;
import com.messaging.base.model.message.sync.constants.SyncConstants;
import com.messaging.base.model.message.sync.params.builder.ConversationParamsBase;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;

public final class FullConversationParams extends ConversationParamsBase {

    /**
     * The data object is fully built before it is attached. Top-level fields are added in the
     * order msuid, uuid, data.
     */
    public JsonObject buildFullConversationParams(ConversationDetail detail) {
        return new ParamsBuilder()
                .putLong("msuid", detail.getMsuid())
                .putString("uuid", detail.getUuid())
                .putParams("data", buildConversationData(detail))
                .getParams();
    }

    private JsonObject buildConversationData(ConversationDetail detail) {
        JsonObject result = ParamsFactory.newParams();
        putRmsg(result, detail);
        putPmsg(result, detail);
        putSrmsg(result, detail);
        // putNmsg and buildDlgParams are the two-argument forms inherited from
        // ConversationParamsBase. TimeWindowConversationParams adds its own cutoff-taking
        // overloads.
        putNmsg(result, detail.getNmsgCs());
        putRich(result, detail.getRichCs());
        putUich(result, detail.getUichCs());
        putAcich(result, detail.getAcichCs());
        putMsich(result, detail.getMsichCs());
        putMcc(result, detail.getMccCs());
        putOmcc(result, detail.getOmccCs());
        putDmc(result, detail.getDmcCs());
        putRmmich(result, detail);
        // pdmsg takes nothing from detail and is always sent as an empty object.
        putPdmsg(result);
        putSrich(result, detail.getSrichCs());
        result.put("dlg", buildDlgParams(detail.getDlgCs()));
        // gmrich comes from ConversationIchParams and is an empty object when detail has no group
        // member states.
        result.put("gmrich", ConversationIchParams.buildIchParams(detail.getGmrichStates()));
        return result;
    }

    /**
     * rich, uich, acich and msich always carry cs, even when it is zero or negative. mcc, omcc,
     * dmc and srich drop a value of zero or less.
     */
    private void putRich(JsonObject result, long cs) {
        JsonObject richParams = ParamsWriter.newParams();
        richParams.put("cs", cs);
        result.put("rich", richParams);
    }

    /**
     * Each room state becomes {rid, cs, tp}; only cs is sent, never orcs, ccs or urccs. An empty
     * list leaves rmsg as an empty object with neither cvs nor cvstp.
     */
    private void putRmsg(JsonObject result, ConversationDetail detail) {
        JsonObject rmsgParams = ParamsWriter.newParams();
        JsonArray conversations = ParamsFactory.newArray();
        for (ConversationState chatState : detail.getRmsgStates()) {
            JsonObject conversationParams = ParamsWriter.newParams();
            conversationParams.put("rid", chatState.getId());
            conversationParams.put("cs", chatState.getCs());
            conversationParams.put("tp", SyncConstants.SyncDirection.OLD_2_NEW);
            conversations.add(conversationParams);
        }
        if (conversations.size() > 0) {
            rmsgParams.put("cvs", conversations);
            rmsgParams.put("cvstp", SyncConstants.ConversationsType.ALL_CONVERSATIONS);
        }
        result.put("rmsg", rmsgParams);
    }

    /**
     * Each RoomMemberIchState becomes {rid, cs}. The array goes under ich only when it is
     * non-empty, so an empty list gives rmmich as {}.
     */
    private void putRmmich(JsonObject result, ConversationDetail detail) {
        JsonObject rmmichParams = ParamsWriter.newParams();
        JsonArray conversations = ParamsFactory.newArray();
        for (RoomMemberIchState chatState : detail.getRmmichStates()) {
            JsonObject conversationParams = ParamsWriter.newParams();
            conversationParams.put("rid", chatState.getRoomId());
            conversationParams.put("cs", chatState.getCs());
            conversations.add(conversationParams);
        }
        if (conversations.size() > 0) {
            rmmichParams.put("ich", conversations);
        }
        result.put("rmmich", rmmichParams);
    }

    /**
     * A value of zero or less leaves omcc empty. For example, 0 gives {} while 42 gives {cs: 42}.
     */
    private void putOmcc(JsonObject result, long value) {
        JsonObject omccParams = ParamsWriter.newParams();
        if (0 < value) {
            omccParams.put("cs", value);
        }
        result.put("omcc", omccParams);
    }

    private void putMsich(JsonObject result, long value) {
        result.put("msich", new ParamsBuilder().putLong("cs", value).getParams());
    }

    private void putPdmsg(JsonObject result) {
        result.put("pdmsg", ParamsWriter.newParams());
    }

    /**
     * Same as putRmsg, but entries are keyed by uid and the section goes under pmsg.
     */
    private void putPmsg(JsonObject result, ConversationDetail detail) {
        JsonObject pmsgParams = ParamsWriter.newParams();
        JsonArray conversations = ParamsFactory.newArray();
        for (ConversationState chatState : detail.getPmsgStates()) {
            JsonObject conversationParams = ParamsWriter.newParams();
            conversationParams.put("uid", chatState.getId());
            conversationParams.put("cs", chatState.getCs());
            conversationParams.put("tp", SyncConstants.SyncDirection.OLD_2_NEW);
            conversations.add(conversationParams);
        }
        if (conversations.size() > 0) {
            pmsgParams.put("cvs", conversations);
            pmsgParams.put("cvstp", SyncConstants.ConversationsType.ALL_CONVERSATIONS);
        }
        result.put("pmsg", pmsgParams);
    }

    private void putDmc(JsonObject result, long value) {
        JsonObject dmcParams = ParamsWriter.newParams();
        if (0 < value) {
            dmcParams.put("cs", value);
        }
        result.put("dmc", dmcParams);
    }

    /**
     * srmsg entries carry no tp, and no cvstp is written even when cvs is present.
     */
    private void putSrmsg(JsonObject result, ConversationDetail detail) {
        JsonObject srmsgParams = ParamsWriter.newParams();
        JsonArray conversations = ParamsFactory.newArray();
        for (ConversationState chatState : detail.getSrmsgStates()) {
            JsonObject conversationParams = ParamsWriter.newParams();
            conversationParams.put("rid", chatState.getId());
            conversationParams.put("cs", chatState.getCs());
            conversations.add(conversationParams);
        }
        if (conversations.size() > 0) {
            srmsgParams.put("cvs", conversations);
        }
        result.put("srmsg", srmsgParams);
    }

    /**
     * Built through ParamsBuilder rather than a direct put, but like mcc, omcc and dmc it keeps cs
     * only when it is positive.
     */
    private void putSrich(JsonObject result, long value) {
        ParamsBuilder builder = new ParamsBuilder();
        if (0 < value) {
            builder.putLong("cs", value);
        }
        result.put("srich", builder.getParams());
    }

    private void putMcc(JsonObject result, long value) {
        JsonObject mccParams = ParamsWriter.newParams();
        if (0 < value) {
            mccParams.put("cs", value);
        }
        result.put("mcc", mccParams);
    }

    private void putUich(JsonObject result, long value) {
        JsonObject uichParams = ParamsWriter.newParams();
        uichParams.put("cs", value);
        result.put("uich", uichParams);
    }

    private void putAcich(JsonObject result, long value) {
        JsonObject acichParams = ParamsWriter.newParams();
        acichParams.put("cs", value);
        result.put("acich", acichParams);
    }
}
