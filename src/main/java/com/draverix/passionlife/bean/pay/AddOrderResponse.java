package com.draverix.passionlife.bean.pay;

/**
 * Javabean
 */
public class  AddOrderResponse
{
}
