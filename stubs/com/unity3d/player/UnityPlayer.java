package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player, which can't run here: it holds the game's activity and
 * prints each message sent to a game object as one line, "OBJECT.METHOD MESSAGE".
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * This stub only prints, while Unity delivers the message to the game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println(gameObject + "." + method + " " + message);
    }
}
