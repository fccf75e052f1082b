package com.smart.system.advertisement.common.data;

/**
 * The SDK's client, which DataCache keeps a slot for; no member of it is used.
 */
public class Client {
}
