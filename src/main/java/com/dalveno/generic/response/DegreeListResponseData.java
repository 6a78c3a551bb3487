package com.dalveno.generic.response;

import com.dalveno.generic.dto.AcademicDegreeDTO;

/**
 * One page of academic degrees.
 */
public class DegreeListResponseData extends BaseListResponseData<AcademicDegreeDTO> {
}
