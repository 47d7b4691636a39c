/*
 * Declares a class with no fields or methods.
 */
package com.lorrivo.wnccc.module.material.video;

public class MaterialVideoSearchFragment {
}
