package com.dalveno.generic.response;

import com.dalveno.generic.dto.SiteTypeDTO;

/**
 * One page of site types.
 */
public class SiteTypeListResponseData extends BaseListResponseData<SiteTypeDTO> {
}
