package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorInvoiceDTO;

/**
 * distributorInvoice/list: one page of distributor invoices.
 */
public class DistributorInvoiceListResponseData extends BaseListResponseData<DistributorInvoiceDTO> {
}
