// Stand-in for com.bigkoo.pickerview (Android-PickerView 4.x), written from the app's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Given the caller's own picker layout (setLayoutRes) once it is inflated, to wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
