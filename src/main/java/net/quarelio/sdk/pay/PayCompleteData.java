/*
 * Holds an item id and order id pair with plain getters and setters; nothing is validated or set
 * at construction.
 */
package net.quarelio.sdk.pay;

public class PayCompleteData {
	private String itemID;
	private String orderID;

	public String getItemID() {
		return itemID;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
}
