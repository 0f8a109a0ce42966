/*
 * Parses a PayPal proof-of-payment JSON object, turning its optional "adaptive_payment" and
 * "rest_api" sub-objects into typed beans read through getters.
 */
package print.io.beans.productvariants;

import org.json.JSONObject;

public class PayPalProofOfPayment {
    private PayPalAdaptivePayment adaptivePayment;
    private PayPalRestApi restApi;

    public PayPalProofOfPayment(JSONObject jsonObject) {
        JSONObject adaptivePaymentObject = jsonObject.optJSONObject("adaptive_payment");
        // A missing or non-object key leaves the field null, so either getter may return null;
        // both, one or neither may be set.
        if (adaptivePaymentObject != null) {
            this.adaptivePayment = new PayPalAdaptivePayment(adaptivePaymentObject);
        }

        JSONObject restApiObject = jsonObject.optJSONObject("rest_api");
        if (restApiObject != null) {
            this.restApi = new PayPalRestApi(restApiObject);
        }
    }

    public PayPalAdaptivePayment getAdaptivePayment() {
        return adaptivePayment;
    }

    public PayPalRestApi getRestApi() {
        return restApi;
    }

}
