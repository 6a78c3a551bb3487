package com.dalveno.generic.response;

import com.dalveno.generic.dto.DoctorDTO;

/**
 * One page of doctors.
 */
public class DoctorListResponseData extends BaseListResponseData<DoctorDTO> {
}
