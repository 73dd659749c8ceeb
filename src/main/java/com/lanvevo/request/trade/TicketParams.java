/*
 * Builds parameters with ParamsWriter's static helpers rather than ParamsBuilder. The ft, di and
 * msg entries are always put, and pt is added only when getPt() is not null.
 */
package com.lanvevo.request.trade;

import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.net.api.http.model.query.feedback.FeedbackQuery;

public class TicketParams extends ParamsWriter {

    public static JsonObject buildTicketParams(FeedbackQuery request){
        JsonObject params = newParams();
        putString(params, "ft", request.getFt());
        putString(params, "di", request.getDi());
        putString(params, "msg", request.getMsg());
        if(request.getPt() != null){
            StringBuilder sb = new StringBuilder();
            // The set's strings are joined with no separator, in the set's iteration order; for
            // example, "1" then "3" yields "13".
            for(String type : request.getPt().asSet()){
                sb.append(type);
            }
            putString(params, "pt", sb.toString());
        }
        return params;
    }
}
