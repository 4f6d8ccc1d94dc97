/*
 * Callback that receives an int index when a view change occurs.
 */
package com.draverix.passionlife.logic;

public interface ChangeViewListener {
    void onChangeView(int index);
}
