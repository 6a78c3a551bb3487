package com.dalveno.generic.response;

/**
 * Answer to training/list and training/seenList: one page of trainings.
 */
public class TrainingListResponse extends BaseResponse<TrainingListResponseData> {
}
