/*
 * Callbacks for the two answers to a prompt: dismiss or confirm.
 */
package com.ixnevex.assembly.interfaces;

public interface OnUpdateClickListener {

    void onCancel();

    void onMakeSure();
}
