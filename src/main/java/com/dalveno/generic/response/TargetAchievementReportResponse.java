package com.dalveno.generic.response;

import com.dalveno.generic.dto.TargetAchievementBaseDTO;

import java.util.List;

/**
 * Answer to the targetAchievement reports (sales, misc sales, product sales): the targets with
 * what was achieved against them.
 */
public class TargetAchievementReportResponse extends BaseResponse<List<TargetAchievementBaseDTO>> {
}
