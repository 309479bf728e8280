package com.priravan.sdk.payments.task;

/**
 * 支付请求的发起方
 */
interface PayCallback {
}
