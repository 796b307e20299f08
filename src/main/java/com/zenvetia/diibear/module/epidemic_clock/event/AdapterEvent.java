/*
 * Pairs a picture adapter with the guardian record its deletions are written to, so both can be
 * passed on as one value. The adapter and the guardian record start null, are filled through
 * setters, and are read back unchanged through the getters.
 */
package com.zenvetia.diibear.module.epidemic_clock.event;

import com.zenvetia.diibear.model.epidemic.DailyInfoModel;
import com.zenvetia.diibear.module.epidemic_clock.adapter.VisitingAddSonPictureAdapter;

public class AdapterEvent {
    private VisitingAddSonPictureAdapter visitingAddSonPictureAdapter;
    private DailyInfoModel.GuardiansBean guardiansBean;

    public DailyInfoModel.GuardiansBean getGuardiansBean() {
        return guardiansBean;
    }

    public void setGuardiansBean(DailyInfoModel.GuardiansBean guardiansBean) {
        this.guardiansBean = guardiansBean;
    }

    public VisitingAddSonPictureAdapter getVisitingAddSonPictureAdapter() {
        return visitingAddSonPictureAdapter;
    }

    public void setVisitingAddSonPictureAdapter(VisitingAddSonPictureAdapter visitingAddSonPictureAdapter) {
        this.visitingAddSonPictureAdapter = visitingAddSonPictureAdapter;
    }
}
