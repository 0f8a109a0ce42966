/*
 * Reads a REST payment result from JSON, keeping its payment id and state. Only the id is exposed.
 */
package print.io.beans.productvariants;

import org.json.JSONObject;

public class PayPalRestApi {
    private String paymentId;
    private String state;

    public PayPalRestApi(JSONObject jsonObject) {
        // A missing key yields an empty string, not an exception.
        this.paymentId = jsonObject.optString("payment_id");
        this.state = jsonObject.optString("state");
    }

    public String getPaymentId() {
        return paymentId;
    }
}
