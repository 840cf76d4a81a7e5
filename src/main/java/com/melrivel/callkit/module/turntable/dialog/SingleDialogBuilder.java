/*
 * Empty base type that SingleTurnLimitDialog.Builder extends; it declares no members.
 */
package com.melrivel.callkit.module.turntable.dialog;

public class SingleDialogBuilder {
}
