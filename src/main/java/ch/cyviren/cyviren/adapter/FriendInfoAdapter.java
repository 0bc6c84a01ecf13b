/*
 * Declares FriendInfoAdapter as an empty class with no fields or methods.
 */
package ch.cyviren.cyviren.adapter;

public class FriendInfoAdapter {}
