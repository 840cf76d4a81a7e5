/*
 * Declares an empty type with no fields or methods; instances carry no data.
 */
package com.melrivel.common.entity.friend;

public class FriendExtraInfo {
}
