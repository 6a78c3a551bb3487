package com.dalveno.generic.response;

import com.dalveno.generic.dto.SiteOwnerTypeDTO;

/**
 * One page of site owner types.
 */
public class SiteOwnerTypeListResponseData extends BaseListResponseData<SiteOwnerTypeDTO> {
}
