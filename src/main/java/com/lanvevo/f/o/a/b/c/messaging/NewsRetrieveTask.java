/*
 * Gives ReportBatchRequest a separate Tag name and adds no members of its own.
 */
package com.lanvevo.f.o.a.b.c.messaging;

import com.client.sdk.core.impl.annotation.Tag;
import com.sdk.client.lib.core.remote.api.request.report.ReportBatchRequest;

@Tag(name = "yxrpt/newsrtl")
public final class NewsRetrieveTask extends ReportBatchRequest {}
