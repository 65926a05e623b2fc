package com.example.common.core.exception

/**
 * A request that failed: a reply with a code other than 200, or no reply (code -1).
 */
class ApiException(val code: Int, val displayMessage: String) : Exception(displayMessage)
