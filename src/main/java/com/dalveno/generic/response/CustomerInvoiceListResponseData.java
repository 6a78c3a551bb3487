package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerInvoiceDTO;

/**
 * customerInvoice/list: one page of customer invoices.
 */
public class CustomerInvoiceListResponseData extends BaseListResponseData<CustomerInvoiceDTO> {
}
