/*
 * Gets the rows or an error.
 */
package cn.bmob;

import java.util.List;

/**
 * Replacement for the Bmob cloud store's query callback: the rows found, or the error.
 */
public abstract class FindCallback {

	public abstract void done(List<BmobObject> list, BmobException e);
}
