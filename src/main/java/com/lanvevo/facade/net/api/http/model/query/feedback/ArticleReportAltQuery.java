package com.lanvevo.facade.net.api.http.model.query.feedback;

import com.lanvevo.report.ReportType;

/**
 * A report whose reason is the user's own text ("cr"), with what is reported ("tp"), its id
 * ("aid") and "ib".
 */
public class ArticleReportAltQuery {
    private final ReportType type;
    private final String aid;
    private final String cr;
    private final int ib;

    public ArticleReportAltQuery(ReportType type, String aid, String cr, int ib) {
        this.type = type;
        this.aid = aid;
        this.cr = cr;
        this.ib = ib;
    }

    public String getAid() {
        return aid;
    }

    public String getCr() {
        return cr;
    }

    public int getIb() {
        return ib;
    }

    public ReportType getType() {
        return type;
    }
}
