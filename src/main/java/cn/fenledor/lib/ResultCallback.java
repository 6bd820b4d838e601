/*
 * Receives each response on the main thread with its request code; the response may be null or
 * "timeout".
 */
package cn.fenledor.lib;

public interface ResultCallback {
	void onResult(int what, String result);
}
