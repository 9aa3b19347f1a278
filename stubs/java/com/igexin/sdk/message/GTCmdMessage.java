// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry here).
// The result of a command such as binding an alias; with no push server no command result is ever delivered.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
}
