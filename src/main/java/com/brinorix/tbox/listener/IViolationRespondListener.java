/*
 * Callback contract delivering a violation detail list together with the request ID it answers.
 */
package com.brinorix.tbox.listener;

import com.brinorix.tbox.model.ViolationDetailList;

public interface IViolationRespondListener {
    void onViolationInfos(int reqID, ViolationDetailList detailList);
}
