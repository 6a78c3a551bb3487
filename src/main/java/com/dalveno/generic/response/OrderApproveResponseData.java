package com.dalveno.generic.response;

/**
 * Data block of OrderApproveResponse: whether the decision was stored.
 */
public class OrderApproveResponseData extends BaseApproveResponseData {
}
