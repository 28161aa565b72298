/*
 * Result callback of pay.
 */
package cn.bmob.pay;

/**
 * Stand-in for the Bmob pay SDK's result callback: the answers that BP.pay gives.
 */
public interface PListener {

	void succeed();

	void fail(int code, String reason);

	void unknow();
}
