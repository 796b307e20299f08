/*
 * Shows a short toast from any caller through the application context, so no Activity is needed.
 * The int overload takes a string resource id.
 */
package com.zenvetia.diibear.util;

import android.widget.Toast;

import com.zenvetia.diibear.DiiBearApplication;

/**
 * Toasts from anywhere, on the application context.
 */
public class PromptManager {
    public static void showToast(int resId) {
        Toast.makeText(DiiBearApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        Toast.makeText(DiiBearApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
