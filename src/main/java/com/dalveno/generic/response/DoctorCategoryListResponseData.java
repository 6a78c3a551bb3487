package com.dalveno.generic.response;

import com.dalveno.generic.dto.DoctorCategoryDTO;

/**
 * One page of doctor categories.
 */
public class DoctorCategoryListResponseData extends BaseListResponseData<DoctorCategoryDTO> {
}
