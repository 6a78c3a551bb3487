package com.dalveno.generic.response;

/**
 * Answer to training/{id}: one training.
 */
public class TrainingDetailsResponse extends BaseResponse<TrainingDetailsResponseData> {
}
