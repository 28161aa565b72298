/*
 * Carries only a message.
 */
package cn.bmob;

/**
 * Replacement for the Bmob cloud store's error.
 */
public class BmobException extends Exception {

	public BmobException(String message) {
		super(message);
	}
}
