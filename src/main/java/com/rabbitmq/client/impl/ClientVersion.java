/*
 * Exposes the client library version string as a public constant.
 */
package com.rabbitmq.client.impl;

public class ClientVersion
{
    public static final String VERSION = "3.6.2";
}
