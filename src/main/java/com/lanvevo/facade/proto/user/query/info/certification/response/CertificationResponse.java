package com.lanvevo.facade.proto.user.query.info.certification.response;

import com.lanvevo.facade.model.api.bean.response.query.certification.CertificationListResponse;

/**
 * The certification answer as the callback-style queries hand it on; the same data as
 * {@link CertificationListResponse}.
 */
public class CertificationResponse extends CertificationListResponse {
}
