// Stand-in for GTCmdMessage (com.igexin.sdk.message, Getui push), which no registry serves: the app
// only receives it as a parameter type and reads nothing from it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
