package com.dalveno.generic.response;

import com.dalveno.generic.dto.ModularSettingsDTO;

/**
 * One page of organization settings.
 */
public class RalbeNorListResponseData extends BaseListResponseData<ModularSettingsDTO> {
}
