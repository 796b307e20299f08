/*
 * Mutable static fields, reachable from any thread without locking; HttpManager reads token for
 * every request, and canReply and canShare start true.
 */
package com.zenvetia.diibear;

import com.zenvetia.diibear.model.Child;
import com.zenvetia.diibear.model.User;

/**
 * The signed-in state that the screens share.
 */
public class GlobalParams {
    public static String token;
    public static User currentUser;
    public static Child currentChild;
    public static boolean canReply = true;
    public static boolean canShare = true;
    public static boolean isNewCourse;
}
