/*
 * Declares one callback that receives a type and a message when a dialog finishes.
 */
package com.draverix.passionlife.util;

public interface DialogCallback {
    void onDialogDone(String type, String message);
}
