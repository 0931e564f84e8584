// Stand-in for ZM payment's order request (a billing service, not rebuilt here).
package com.zmapp.sdk;

public class PaymentInfo {

    private String amount;

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
