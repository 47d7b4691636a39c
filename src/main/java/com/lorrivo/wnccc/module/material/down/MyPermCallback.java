/*
 * A callback with a varargs hook; the dialog calls exec with no arguments.
 */
package com.lorrivo.wnccc.module.material.down;

public interface MyPermCallback {
    void exec(Object... args);
}
