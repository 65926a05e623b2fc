package com.example.common

/**
 * Marks a screen that handles a logged-out state itself (the login screen): an expired-token reply
 * does not send it to the login screen again.
 */
interface ITokenInvalid
