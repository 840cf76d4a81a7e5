/*
 * Empty type: no fields, no methods, and no superclass other than Object.
 */
package com.melrivel.common.entity.call;

public class SetGiftBean {
}
