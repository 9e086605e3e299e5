/*
 * Carries one purchase order. Each setter stores its value in a field, and most also copy it into
 * the inherited key-value map, often under a different key name.
 */
package net.quarelio.sdk.pay;

import net.quarelio.sdk.data.Data;

public class PayData extends Data.BaseData {

	private String itemID;
	private String CHItemID;
	private String itemName;
	private String itemDetail;
	private int payType;
	private String price;
	private String billNumber;
	private String UID;
	private String CHorderID;

	public String getBillNumber() {
		return billNumber;
	}

	public String getCHItemID() {
		return CHItemID;
	}

	public String getCHOrderID() {
		return CHorderID;
	}

	public String getItemDetail() {
		return itemDetail;
	}

	public String getItemID() {
		return itemID;
	}

	public String getItemName() {
		return itemName;
	}

	public int getPayType() {
		return payType;
	}

	public String getPrice() {
		return price;
	}

	public String getUID() {
		return UID;
	}

	/**
	 * The channel item and order ids are kept only in fields and are never written to the map.
	 */
	public void setCHItemID(String itemId) {

		this.CHItemID = itemId;
	}

	public void setCHOrderID(String orderID) {
		this.CHorderID = orderID;
	}

	public void setItemID(String itemId) {

		this.itemID = itemId;
		SetData("itemId", this.itemID);
	}

	/**
	 * accountId is stored as UID, the price goes to both "amount" and "itemPrice", and itemNum is
	 * always "1"; payType is not set here.
	 */
	public void setPayData(String itemName, String price, String billNumber,
			String accountId, String itemDetail, String itemID) {

		this.itemID = itemID;
		this.itemName = itemName;
		this.price = price;
		this.billNumber = billNumber;
		this.UID = accountId;
		this.itemDetail = itemDetail;

		SetData("itemName", this.itemName);
		SetData("amount", this.price);
		SetData("gameOrderId", this.billNumber);
		SetData("accountId", this.UID);
		SetData("itemDetail", this.itemDetail);
		SetData("itemPrice", this.price);
		SetData("itemNum", "1");
		SetData("itemId", this.itemID);
	}

	public void setPayType(int payType) {

		this.payType = payType;
		// The int is written as its decimal string, so 7 becomes "7".
		SetData("payChannel", this.payType + "");
	}

	public void setUID(String UID) {

		this.UID = UID;
                SetData("accountId" , UID);
	}
}
