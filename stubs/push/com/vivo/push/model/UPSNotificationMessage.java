// Stand-in for vivo's UPSNotificationMessage: a notification the user tapped.
package com.vivo.push.model;

public class UPSNotificationMessage {
}
