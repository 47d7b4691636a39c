/*
 * Declares an empty class that has no fields or methods.
 */
package com.lorrivo.wnccc.data.model;

public class ExcellentCourse {
}
