// Stand-in of the host SDK (com.quicksdk): lets the plug-in compile and run without the host app.
package com.quicksdk.entity;

public class OrderInfo {
	private double amount;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
