package com.dalveno.generic.response;

import com.dalveno.generic.dto.ContactTypeDTO;

/**
 * One page of contact types.
 */
public class ContactTypeListResponseData extends BaseListResponseData<ContactTypeDTO> {
}
