// Stand-in for Unity's player: prints each message and keeps each method's last one.
package com.unity3d.player;

import java.util.HashMap;
import java.util.Map;

public class UnityPlayer {
	public static final Map<String, String> messages = new HashMap<String, String>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println(gameObject + "." + method + ": " + message);
		messages.put(method, message);
	}
}
