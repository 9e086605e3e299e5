/*
 * Contract for an analytics back end. It covers game progress events (tasks, levels, level-ups),
 * virtual currency flows (bonus, use, buy), real payment start and completion, account login and
 * logout, and custom events carrying a Bundle.
 */
package net.quarelio.sdk.core;

import android.os.Bundle;

public interface IJellySDKAnalytics {
	public void finishTask(String itemId);

	public void failTask(String itemId);

	public void startTask(String name, String itemId);

	public void finishLevel(String itemId);

	public void failLevel(String itemId);

	public void startLevel(String itemId);

	public void levelup(int newLevel);

	public void bonus(String itemId, int count, double unitPrice, int totalPrice);

	public void use(String itemId, int count, double totalPrice);

	public void buy(String itemId, int count, double totalPrice);

	public void payRequest(String orderId, String productId, double itemPrice, String currencyAmount);

	public void pay(String productId, double payAmount, String currencyUnit);

	public void logout();

	public void login(String userId);

	void logCustom(String key, Bundle data);

}
