/*
 * Covers the parsing of two bean types. FileResult must read only the object entries of a "Files"
 * array in order, give an empty list when the key is absent, and wrap a single path string as one
 * Image. PayPalProofOfPayment must build each nested payment part from its object, or leave that
 * part null when the part is missing or not an object.
 */
package print.io.beans.productvariants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class ProductVariantBeansTest {

	@Test
	public void fileResultReadsFileObjectsAndSkipsOthers() throws Exception {
		// The "junk" string between the two objects is dropped, and the rest keep their order,
		// with ids 11 then 12.
		List<Image> files = new FileResult(new JSONObject(
				"{\"Files\":[{\"Url\":\"http://a/1.jpg\",\"Id\":11},\"junk\",{\"Url\":\"http://a/2.jpg\",\"Id\":12}]}"))
				.getFiles();
		assertEquals(2, files.size());
		assertEquals("http://a/1.jpg", files.get(0).getUrl());
		assertEquals(11, files.get(0).getId());
		assertEquals("http://a/2.jpg", files.get(1).getUrl());
		assertEquals(12, files.get(1).getId());

		assertTrue(new FileResult(new JSONObject("{}")).getFiles().isEmpty());

		// The string constructor puts a local path into one Image's url, giving a one-element
		// list.
		files = new FileResult("/sdcard/photo.jpg").getFiles();
		assertEquals(1, files.size());
		assertEquals("/sdcard/photo.jpg", files.get(0).getUrl());
	}

	@Test
	public void proofOfPaymentReadsEachPartOrLeavesItNull() throws Exception {
		PayPalProofOfPayment proof = new PayPalProofOfPayment(new JSONObject(
				"{\"adaptive_payment\":{\"pay_key\":\"AP-1\",\"payment_exec_status\":\"COMPLETED\"},"
						+ "\"rest_api\":{\"payment_id\":\"PAY-2\",\"state\":\"approved\"}}"));
		assertEquals("AP-1", proof.getAdaptivePayment().getPayKey());
		assertEquals("PAY-2", proof.getRestApi().getPaymentId());

		// rest_api is a plain string and adaptive_payment is absent, so both getters return null
		// rather than an empty bean.
		proof = new PayPalProofOfPayment(new JSONObject("{\"rest_api\":\"PAY-2\"}"));
		assertNull(proof.getAdaptivePayment());
		assertNull(proof.getRestApi());
	}
}
