package yx.parrot.im.utils.sealing;

import com.core.base.common.lib.certification.model.CertificationResult;

public interface SealingCallback {
    public void onResult(SealingManager.UseResult result, CertificationResult certificationResult);
}
