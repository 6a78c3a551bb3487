package com.dalveno.generic.response;

import com.dalveno.generic.dto.TrainingDTO;

/**
 * One page of trainings.
 */
public class TrainingListResponseData extends BaseListResponseData<TrainingDTO> {
}
