package com.dalveno.generic.response;

import com.dalveno.generic.dto.ZaltaRoDTO;

/**
 * One page of tour plan days, with the block of month-wide values (Others).
 */
public class ZaltaRoListResponseData extends BaseListResponseData<ZaltaRoDTO> {

    /**
     * Month-wide values, not per day; null when the answer omits the block.
     */
    private ZaltaRoListOthers others;

    public ZaltaRoListOthers getOthers() {
        return others;
    }

    public void setOthers(ZaltaRoListOthers others) {
        this.others = others;
    }
}
