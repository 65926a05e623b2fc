/*
 * Subclasses the push SDK's PushService, adding no behaviour of its own.
 */
package com.example.open_main.services

import com.igexin.sdk.PushService

class MyPushService:PushService()
