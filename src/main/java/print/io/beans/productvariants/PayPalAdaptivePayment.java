/*
 * Reads an adaptive payment result from JSON, keeping its pay key and execution status. Only the
 * pay key has a getter.
 */
package print.io.beans.productvariants;

import org.json.JSONObject;

public class PayPalAdaptivePayment {
    private String payKey;
    private String paymentExecStatus;

    public PayPalAdaptivePayment(JSONObject jsonObject) {
        // Absent keys become empty strings through optString, never null.
        this.payKey = jsonObject.optString("pay_key");
        this.paymentExecStatus = jsonObject.optString("payment_exec_status");
    }

    public String getPayKey() {
        return payKey;
    }
}
