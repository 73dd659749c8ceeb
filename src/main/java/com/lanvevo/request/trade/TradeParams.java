/*
 * Builds two parameter shapes that share tp, aid and ib. The first adds rs as the integer from
 * getRs().getValue(), while the second sends cr as a string instead.
 */
package com.lanvevo.request.trade;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.net.api.http.model.query.feedback.ArticleReportAltQuery;
import com.lanvevo.facade.net.api.http.model.query.feedback.ArticleReportQuery;

public final class TradeParams extends ParamsWriter {
    /**
     * Both tp and rs are sent as the integers returned by getValue(), not as names.
     */
    public static JsonObject buildTradeParams(ArticleReportQuery request){
        return new ParamsBuilder()
                .putInt("tp", request.getType().getValue())
                .putString("aid", request.getAid())
                .putInt("rs", request.getRs().getValue())
                .putInt("ib", request.getIb())
                .getParams();
    }

    /**
     * Differs from buildTradeParams only in sending cr, a string, where that method sends rs.
     */
    public static JsonObject buildCrTradeParams(ArticleReportAltQuery request){
        return new ParamsBuilder()
                .putInt("tp", request.getType().getValue())
                .putString("aid", request.getAid())
                .putString("cr", request.getCr())
                .putInt("ib", request.getIb())
                .getParams();
    }

}
