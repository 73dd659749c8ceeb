package com.lanvevo.facade.net.api.http.model.query.feedback;

import com.lanvevo.report.ReportReason;
import com.lanvevo.report.ReportType;

/**
 * A report to send: what is reported ("tp"), its id ("aid"), the reason ("rs") and "ib".
 */
public class ArticleReportQuery {
    private final ReportType type;
    private final String aid;
    private final ReportReason rs;
    private final int ib;

    public ArticleReportQuery(ReportType type, String aid, ReportReason rs, int ib) {
        this.type = type;
        this.aid = aid;
        this.rs = rs;
        this.ib = ib;
    }

    public String getAid() {
        return aid;
    }

    public int getIb() {
        return ib;
    }

    public ReportReason getRs() {
        return rs;
    }

    public ReportType getType() {
        return type;
    }
}
