/*
 * Declares an empty public class with no fields or methods.
 */
package com.garsatix.chatim;

public class ChatImRouterModule {

}
